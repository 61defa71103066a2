package jet.util;

import java.util.Stack;
import java.util.Vector;

import jet.datastream.CommNode;

/**
 * Walks a tree of communicator nodes depth first, each node before its children, or after them
 * when childrenFirst is set.
 */
public class TreeIterater
{
  Stack stack = new Stack();
  boolean childrenFirst;

  public TreeIterater(CommNode root, boolean childrenFirst)
  {
    this.childrenFirst = childrenFirst;
    stack.push(new Object[] {root, null});
  }

  /**
   * Returns the next node, or null after the last.
   */
  public Object next()
  {
    while(!stack.empty())
    {
      Object[] entry = (Object[])stack.peek();
      CommNode node = (CommNode)entry[0];
      if(entry[1] == null)
      {
        // First visit: lay out the children, last on the bottom so the first comes out first.
        Vector children = node.getChildren();
        entry[1] = children;
        for(int i = children.size(); --i >= 0;)
          stack.push(new Object[] {children.elementAt(i), null});
        if(!childrenFirst)
        {
          stack.removeElement(entry);
          return node;
        }
      }
      else
      {
        stack.pop();
        return node;
      }
    }
    return null;
  }
}
