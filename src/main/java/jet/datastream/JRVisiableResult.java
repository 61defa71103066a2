package jet.datastream;

import guitools.toolkit.Unit;

import java.awt.Rectangle;

import jet.util.Containable;

/**
 * A result object with a place, in report units relative to its parent.
 */
public abstract class JRVisiableResult extends JRObjectResult
{
  int x;
  int y;
  int width;
  int height;

  public JRVisiableResult(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex);
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }

  /** Above 0 when the object continues from the previous page: 0, objects here start on their page. */
  public int getStartYPos()
  {
    return 0;
  }

  /** The place in pixels at the current resolution. */
  public Rectangle getBounds()
  {
    return new Rectangle(Unit.convertUnitToPixel(x), Unit.convertUnitToPixel(y), Unit.convertUnitToPixel(width), Unit.convertUnitToPixel(height));
  }

  /** The section the object lies in, or null. */
  public DSSection getSection()
  {
    Containable p = parent;
    while(p instanceof JRObjectResult && !(p instanceof DSSection))
      p = ((JRObjectResult)p).parent;
    return p instanceof DSSection ? (DSSection)p : null;
  }
}
