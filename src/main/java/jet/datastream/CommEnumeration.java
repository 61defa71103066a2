package jet.datastream;

import java.util.Enumeration;

import jet.util.TreeIterater;

/**
 * Enumerates the pages of a report and then those of its linked reports, in the order the
 * report tree is walked.
 */
public class CommEnumeration implements Enumeration
{
  TreeIterater nodes;
  Communicator current;
  Communicator next;
  int nextPage = 1;

  public CommEnumeration(Communicator comm)
  {
    nodes = new TreeIterater(new CommNode(comm), false);
    next = ((CommNode)nodes.next()).getComm();
    current = comm;
  }

  public boolean hasMoreElements()
  {
    while(next != null && nextPage > next.getPageNum())
    {
      CommNode node = (CommNode)nodes.next();
      next = node == null ? null : node.getComm();
      nextPage = 1;
    }
    return next != null;
  }

  /**
   * Returns the next DSPage.
   */
  public Object nextElement()
  {
    if(!hasMoreElements())
      throw new java.util.NoSuchElementException();
    current = next;
    return current.getPage(nextPage++);
  }

  /**
   * The report of the page last returned; before the first, the report enumerated.
   */
  public Communicator getCurrentCommunicator()
  {
    return current;
  }
}
