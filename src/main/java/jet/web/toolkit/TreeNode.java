package jet.web.toolkit;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * A node of a Tree: an icon that opens and closes its children, and a label that runs scripts
 * when clicked.
 */
public class TreeNode
{
  static final String[] CURSORS = {"auto", "default", "text", "pointer", "move", "wait", "help"};

  String id;
  String label;
  int width;
  int fontSize;
  boolean underline;
  int labelCursor;
  String collapsedImg;
  String expandedImg;
  boolean collapsed = true;
  boolean active;
  Execute execute;
  Execute dblExec;
  Vector children = new Vector();

  /**
   * @param id The element id; an empty id is given one by the tree.
   */
  public TreeNode(String id, String label)
  {
    this.id = id;
    this.label = label;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public void setFontSize(int fontSize)
  {
    this.fontSize = fontSize;
  }

  public void setUnderline(boolean underline)
  {
    this.underline = underline;
  }

  /**
   * The mouse cursor over the label: 0 auto, 1 default, 2 text, 3 pointer, 4 move, 5 wait,
   * 6 help.
   */
  public void setLabelCursor(int labelCursor)
  {
    this.labelCursor = labelCursor;
  }

  public void setCollapsedImg(String collapsedImg)
  {
    this.collapsedImg = collapsedImg;
  }

  public void setExpandedImg(String expandedImg)
  {
    this.expandedImg = expandedImg;
  }

  /** Closes (true) or opens the node's children. */
  public void collapse(boolean collapsed)
  {
    this.collapsed = collapsed;
  }

  public void setExecute(Execute execute)
  {
    this.execute = execute;
  }

  public void setDblExec(Execute dblExec)
  {
    this.dblExec = dblExec;
  }

  public void add(TreeNode node)
  {
    children.addElement(node);
  }

  /** An active node shows its label in bold. */
  public void activate(boolean active)
  {
    this.active = active;
  }

  /**
   * The number of node lines shown: this node and its open children.
   */
  int countLines()
  {
    int n = 1;
    if(!collapsed)
      for(int i = 0; i < children.size(); i++)
        n += ((TreeNode)children.elementAt(i)).countLines();
    return n;
  }

  int assignIds(String prefix, int next)
  {
    if(id == null || id.length() == 0)
      id = prefix + next++;
    for(int i = 0; i < children.size(); i++)
      next = ((TreeNode)children.elementAt(i)).assignIds(prefix, next);
    return next;
  }

  void export(String indent, PrintWriter out, int interval)
  {
    out.print(indent + "<div id=\"" + id + "\" style=\"width:" + width + "px; font-size:" + fontSize + "px; line-height:" + interval + "px; white-space:nowrap;\">");
    String img = collapsed ? collapsedImg : expandedImg;
    out.print(indent + "\t<img id=\"" + id + "_img\" src=\"" + (img == null ? "" : img) + "\" width=9 height=9 alt=\"\"");
    if(!children.isEmpty())
      out.print(" style=\"cursor:pointer\" onclick='jrToggle(\"" + id + "\",\"" + collapsedImg + "\",\"" + expandedImg + "\")'");
    out.print(">");
    out.print(indent + "\t<span style=\"cursor:" + CURSORS[labelCursor < 0 || labelCursor >= CURSORS.length ? 0 : labelCursor] + "; text-decoration:" + (underline ? "underline" : "none") + "; font-weight:" + (active ? "bold" : "normal") + ";\"");
    if(execute != null)
      out.print(" onclick='" + execute.toScript() + "'");
    if(dblExec != null)
      out.print(" ondblclick='" + dblExec.toScript() + "'");
    out.print(">" + label + "</span>");
    out.print(indent + "\t<div id=\"" + id + "_children\" style=\"margin-left:16px; display:" + (collapsed ? "none" : "block") + ";\">");
    for(int i = 0; i < children.size(); i++)
      ((TreeNode)children.elementAt(i)).export(indent + "\t\t", out, interval);
    out.print(indent + "\t</div>");
    out.print(indent + "</div>");
  }
}
