package jet.datastream;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * A filled cell area of a crosstab, in units relative to the crosstab.
 */
public class CTGridInfo
{
  public Color fillColor;
  public Rectangle bgRect;

  public CTGridInfo(Color fillColor, Rectangle bgRect)
  {
    this.fillColor = fillColor;
    this.bgRect = bgRect;
  }
}
