package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * A result object that holds other objects, in drawing order.
 */
public abstract class JRContainerResult extends JRVisiableResult implements Containable
{
  Vector children = new Vector();

  public JRContainerResult(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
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
