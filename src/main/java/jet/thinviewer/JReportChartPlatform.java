/*
 * Draws a chart result as plain bars in an AWT container and gives the same bars as HTML image-map
 * areas. bars() yields nothing until setProperty has stored the platform and createChildren has
 * added the Plot child. Painting and toHtml each recompute the bars from the plot's current size.
 */
package jet.thinviewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import jet.chart.graphBorderLayout;
import jet.connect.DbNumber;
import jet.datastream.DSChartDataset;
import jet.datastream.DSChartPlatform;

/**
 * Draws a chart result as bars, one a category (the first series of a 3D chart), and gives the
 * bars as image-map areas.
 */
public class JReportChartPlatform extends Container
{
  DSChartPlatform platform;
  Plot plot;

  public JReportChartPlatform()
  {
    setLayout(new graphBorderLayout());
  }

  /**
   * Takes the chart's data and colours.
   */
  public void setProperty(DSChartPlatform platform)
  {
    this.platform = platform;
    // A missing property or a non-Color value falls back to a white background.
    Object bg = platform.getPropertyByName("Background") == null ? null : platform.getPropertyByName("Background").getObject();
    setBackground(bg instanceof Color ? (Color)bg : Color.white);
  }

  /**
   * Makes the plot part.
   */
  public void createChildren(DSChartPlatform platform)
  {
    removeAll();
    plot = new Plot();
    add(plot, graphBorderLayout.CENTER);
  }

  public void paint(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    if(plot != null)
    {
      Rectangle r = plot.getBounds();
      // paint does not call super, so the Plot child is drawn here through a graphics translated
      // and clipped to its bounds.
      Graphics pg = g.create(r.x, r.y, r.width, r.height);
      plot.paint(pg);
      pg.dispose();
    }
  }

  /**
   * Lays the chart out and paints it into a new image of its size.
   */
  public Image getMemImage()
  {
    doLayout();
    // At least 1 by 1, since BufferedImage rejects a zero width or height.
    BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
    Graphics g = image.getGraphics();
    paint(g);
    g.dispose();
    return image;
  }

  /**
   * One area a bar: {@code <AREA href="prefix_value.html" alt="value" shape=rect coords=...>}.
   */
  public String[] toHtml(String prefix)
  {
    Vector bars = bars();
    String[] areas = new String[bars.size()];
    for(int i = 0; i < areas.length; i++)
    {
      Object[] bar = (Object[])bars.elementAt(i);
      Rectangle r = (Rectangle)bar[1];
      // bars() gives plot-relative rectangles; the map needs container coordinates, so each shifts
      // by the plot's offset.
      if(plot != null)
        r.translate(plot.getX(), plot.getY());
      String text = String.valueOf(bar[0]).replace("\"", "&quot;");
      // coords are left,top,right,bottom: r = (10, 20, 5, 30) gives 10,20,15,50.
      areas[i] = "<AREA href=\"" + prefix + '_' + text + ".html\" alt=\"" + text + "\" shape=rect coords=\"" + r.x + ',' + r.y + ',' + (r.x + r.width) + ',' + (r.y + r.height) + "\">";
    }
    return areas;
  }

  /**
   * The bars in plot coordinates: {category text, Rectangle}.
   */
  Vector bars()
  {
    Vector bars = new Vector();
    DSChartDataset ds = platform == null ? null : platform.getChartDataset();
    if(ds == null || plot == null)
      return bars;
    Object[] x = ds.getX();
    float[] y = new float[x.length];
    float max = 0;
    for(int i = 0; i < x.length; i++)
    {
      // A 3D chart takes the first value of each category's row; otherwise the categories are the
      // entries of the first series.
      Object v = ds.is3D() ? ds.getY(i)[0] : ds.getY(0)[i];
      y[i] = v == null ? 0 : ((DbNumber)v).floatValue();
      // NaN and negative values become empty bars, keeping heights within 0 to max.
      if(Float.isNaN(y[i]) || y[i] < 0)
        y[i] = 0;
      max = Math.max(max, y[i]);
    }
    int w = plot.getWidth();
    int h = plot.getHeight();
    // Each category gets an equal slot: w=200 with 4 categories gives slot 50, so bar i starts at
    // 50i+12 and is 25 wide.
    int slot = x.length == 0 ? 0 : w / x.length;
    for(int i = 0; i < x.length; i++)
    {
      // Scaled to the tallest bar with 4 pixels spare: h=104, max 10, y=5 gives bh=50 and a top at
      // 54.
      int bh = max == 0 ? 0 : (int)(y[i] / max * (h - 4));
      bars.addElement(new Object[] {x[i].toString(), new Rectangle(i * slot + slot / 4, h - bh, Math.max(1, slot / 2), bh)});
    }
    return bars;
  }

  class Plot extends Component
  {
    public void paint(Graphics g)
    {
      Vector bars = bars();
      for(int i = 0; i < bars.size(); i++)
      {
        Rectangle r = (Rectangle)((Object[])bars.elementAt(i))[1];
        // The hue wraps at 1, so colours repeat every seven bars.
        g.setColor(Color.getHSBColor(i / 7f, 0.6f, 0.9f));
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.black);
        g.drawRect(r.x, r.y, r.width, r.height);
      }
      g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
  }
}
