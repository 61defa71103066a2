package jet.datastream;

import java.awt.Color;

/**
 * Report-wide settings of a data stream.
 */
public class HeaderInfo
{
  /** The page background, or null for none. */
  public Color background;

  public HeaderInfo(Color background)
  {
    this.background = background;
  }
}
