package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * A subreport (types 33 and 37): its sections.
 */
public class DSSubReport extends JRVisiableResult implements Containable
{
  Vector children = new Vector();

  public DSSubReport(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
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

  /** The height of the subreport's page header, repeated on each page: 0, none. */
  public int getPPHeaderH()
  {
    return 0;
  }
}
