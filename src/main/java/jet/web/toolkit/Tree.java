package jet.web.toolkit;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * A tree of nodes under a title, written as HTML whose icons and labels call the functions of
 * tree.js and util.js.
 */
public class Tree
{
  Label title;
  int x;
  int y;
  int nodeInterval = 20;
  int titleInterval = 20;
  int width;
  int height;
  Vector nodes = new Vector();

  public Tree(Label title)
  {
    this.title = title;
  }

  public void setX(int x)
  {
    this.x = x;
  }

  public void setY(int y)
  {
    this.y = y;
  }

  /** The height of a node line, in pixels. */
  public void setNodeInterval(int nodeInterval)
  {
    this.nodeInterval = nodeInterval;
  }

  /** The space from the top of the title to the first node, in pixels. */
  public void setTitleInterval(int titleInterval)
  {
    this.titleInterval = titleInterval;
  }

  public void add(TreeNode node)
  {
    nodes.addElement(node);
  }

  /**
   * Works out the tree's size from the title and the node lines shown.
   */
  public void updateSize()
  {
    int lines = 0;
    width = title.getWidth();
    for(int i = 0; i < nodes.size(); i++)
    {
      TreeNode n = (TreeNode)nodes.elementAt(i);
      lines += n.countLines();
      width = Math.max(width, n.width);
    }
    height = titleInterval + lines * nodeInterval;
  }

  /**
   * Writes the tree, each line starting with indent.
   */
  public void export(String indent, PrintWriter out)
  {
    int next = 1;
    for(int i = 0; i < nodes.size(); i++)
      next = ((TreeNode)nodes.elementAt(i)).assignIds("node", next);
    out.print(indent + "<div style=\"position:absolute; left:" + x + "px; top:" + y + "px; width:" + width + "px; min-height:" + height + "px;\">");
    title.export(indent + "\t", out);
    out.print(indent + "\t<div style=\"margin-top:" + Math.max(0, titleInterval - title.getHeight()) + "px;\">");
    for(int i = 0; i < nodes.size(); i++)
      ((TreeNode)nodes.elementAt(i)).export(indent + "\t\t", out, nodeInterval);
    out.print(indent + "\t</div>");
    out.print(indent + "</div>");
  }
}
