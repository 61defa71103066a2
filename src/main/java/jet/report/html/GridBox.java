package jet.report.html;

import java.awt.Color;

/**
 * A filled cell of a crosstab's background grid, in pixels.
 */
class GridBox
{
  int x;
  int y;
  int width;
  int height;
  Color bgcolor;

  GridBox(int x, int y, int width, int height, Color bgcolor)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.bgcolor = bgcolor;
  }
}
