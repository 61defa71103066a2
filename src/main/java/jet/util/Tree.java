package jet.util;

import java.util.Vector;

/**
 * A node holding an object and its child nodes, in the order they were added.
 */
public class Tree
{
  Object object;
  Vector children;

  public Tree(Object object)
  {
    this.object = object;
  }

  public Object getObject()
  {
    return object;
  }

  /**
   * Returns the child nodes, or null when none was added.
   */
  public Vector getChildren()
  {
    return children;
  }

  public void addChild(Tree child)
  {
    if(children == null)
      children = new Vector();
    children.addElement(child);
  }
}
