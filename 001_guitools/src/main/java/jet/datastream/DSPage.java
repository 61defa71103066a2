package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * One page of a result: the objects placed on it, in drawing order.
 */
public class DSPage implements Containable
{
  int pageNum;
  boolean dirty;
  boolean ignore;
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

  /** True when the engine has changed the page since it was first served. */
  public boolean isDirty()
  {
    return dirty;
  }

  public void setDirty(boolean dirty)
  {
    this.dirty = dirty;
  }

  /** True when the page's values are not final yet. */
  public boolean isIgnore()
  {
    return ignore;
  }

  public void setIgnore(boolean ignore)
  {
    this.ignore = ignore;
  }
}
