package jet.util;

import java.util.Stack;
import java.util.Vector;

import jet.datastream.CommNode;

/**
 * Walks a tree of communicator nodes depth first, each node before its children. The order with
 * the children first (childrenFirst true) is not asked for by any caller and is not given.
 */
public class TreeIterater
{
  Stack stack = new Stack();

  public TreeIterater(CommNode root, boolean childrenFirst)
  {
    stack.push(root);
  }

  /**
   * Returns the next node, or null after the last.
   */
  public Object next()
  {
    if(stack.empty())
      return null;
    CommNode node = (CommNode)stack.pop();
    // the last child goes on the bottom, so the first comes out first
    Vector children = node.getChildren();
    for(int i = children.size(); --i >= 0;)
      stack.push(children.elementAt(i));
    return node;
  }
}
