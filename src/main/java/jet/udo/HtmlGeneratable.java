package jet.udo;

import java.awt.Rectangle;

/**
 * A user-defined object that writes its own HTML.
 */
public interface HtmlGeneratable
{
  /** The HTML, or null to be drawn as an image instead. */
  public String toHTML();

  /** Extra CSS for the object's block. */
  public String getStyle();

  /** Image-map areas, in pixels of the object. */
  public Rectangle[] getHyperLinkAreas();

  /** The link of each area. */
  public String[] getHyperLinks();
}
