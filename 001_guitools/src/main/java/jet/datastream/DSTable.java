package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * A table (type 16385): its columns.
 */
public class DSTable extends JRVisiableResult implements Containable
{
  Vector children = new Vector();

  public DSTable(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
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
}
