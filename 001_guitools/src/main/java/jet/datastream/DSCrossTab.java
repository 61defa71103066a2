package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * A crosstab (type 34): its cells and their background grid.
 */
public class DSCrossTab extends JRVisiableResult implements Containable
{
  Vector children = new Vector();

  public DSCrossTab(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }

  public Vector getChildren()
  {
    return children;
  }

  /**
   * Adds an object inside this one and makes this its parent.
   */
  public void add(JRObjectResult obj)
  {
    children.addElement(obj);
    obj.parent = this;
  }

  Vector gridInfos = new Vector();

  /** The CTGridInfos: background cells. */
  public Vector getGridInfos()
  {
    return gridInfos;
  }
}
