/*
 * Holds a title line's text, pixel size and font settings. Tree reads its width and height through
 * the getters to lay itself out, and writes it as one styled div.
 */
package jet.web.toolkit;

import java.io.PrintWriter;

/**
 * A title line of a web page widget.
 */
public class Label
{
  String text;
  int width;
  int height;
  /**
   * In export only 1 gives bold, and every other value gives normal, including the default 0.
   */
  int fontWeight;
  int fontSize;

  public Label(String text)
  {
    this.text = text;
  }

  public void setWidth(int width)
  {
    this.width = width;
  }

  public void setHeight(int height)
  {
    this.height = height;
  }

  /**
   * 0 normal, 1 bold.
   */
  public void setFontWeight(int fontWeight)
  {
    this.fontWeight = fontWeight;
  }

  /** In pixels. */
  public void setFontSize(int fontSize)
  {
    this.fontSize = fontSize;
  }

  int getHeight()
  {
    return height;
  }

  int getWidth()
  {
    return width;
  }

  void export(String indent, PrintWriter out)
  {
    // Width, height and font size all print as pixel values, so one never set is written as 0px.
    out.print(indent + "<div style=\"width:" + width + "px; height:" + height + "px; font-size:" + fontSize + "px; font-weight:" + (fontWeight == 1 ? "bold" : "normal") + ";\">" + text + "</div>");
  }
}
