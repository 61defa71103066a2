package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * One page of a result: the objects placed on it, in drawing order.
 */
public class DSPage implements Containable
{
  int pageNum;
  DataStream dataStream;
  Vector children = new Vector();

  public int size()
  {
    return children.size();
  }

  public JRObjectResult getObject(int i)
  {
    return (JRObjectResult)children.elementAt(i);
  }

  public Vector getChildren()
  {
    return children;
  }

  /**
   * Adds an object to the page and makes the page its parent.
   */
  public void add(JRObjectResult obj)
  {
    children.addElement(obj);
    obj.parent = this;
  }

  /** The page number, 1-based, given when the page joins a data stream. */
  public int getPageNum()
  {
    return pageNum;
  }

  public DataStream getDataStream()
  {
    return dataStream;
  }

  /** False: a page, once added, is not changed by the engine. */
  public boolean isDirty()
  {
    return false;
  }

  /** False: a page is added with its final values. */
  public boolean isIgnore()
  {
    return false;
  }
}
