package jet.datastream;

import java.util.Vector;

/**
 * A node of the tree of a report and the reports it links to.
 */
public class CommNode
{
  Communicator comm;

  public CommNode(Communicator comm)
  {
    this.comm = comm;
  }

  public Communicator getComm()
  {
    return comm;
  }

  /**
   * The nodes of the linked reports, by link id from 0 up to the first missing one.
   */
  public Vector getChildren()
  {
    Vector children = new Vector();
    Communicator c;
    for(int i = 0; (c = comm.getLinkedComm(i)) != null; i++)
      children.addElement(new CommNode(c));
    return children;
  }
}
