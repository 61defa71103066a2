/*
 * Builds a one-page report result in memory and exports it with five HTML exporters, then exports
 * it again page by page. buildResult assembles the data stream, page, section, field, picture and
 * box, and marks the engine finished, so the result is complete before any export reads it. main
 * hands that one JCommunicator to every exporter and prints the list of files each publish()
 * returns through print. It then calls start(), which returns a Filenames, and reads the file
 * names from it one index at a time.
 */
package examples;

import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Stack;

import jet.bean.Filenames;
import jet.datastream.DSField;
import jet.datastream.DSLeafGroup;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSTemplatible;
import jet.datastream.DataStream;
import jet.datastream.GroupModel;
import jet.report.html.ExportPageToHtml;
import jet.report.html.ExportPageToHtml1;
import jet.report.html.ExportToDhtml;
import jet.report.html.ExportToHtml;
import jet.report.html.ExportToHtml1;
import jet.rptengine.JCommunicator;

/**
 * Builds a one-page report result in code (a section with a text field and a picture, and a box)
 * and exports it with each HTML exporter, and page by page with start(). Needs a display (Xvfb).
 * Arguments: [output directory] [report home holding javascripts/ and images/en/; by default
 * the reporthome folder of the resources].
 */
public class HtmlExportExample
{
  /**
   * Every position and size in buildResult goes through this, so the layout is written in inches
   * and converted to the toolkit's unit by Unit.convertInchToUnit.
   */
  static int u(double inch)
  {
    return Unit.convertInchToUnit(inch);
  }

  /**
   * A letter page with half-inch margins holding a group header section (a field and a picture)
   * and a box in the section. The engine is marked finished.
   */
  public static JCommunicator buildResult(String text)
  {
    // The first rectangle is the letter page, 8.5 by 11 inches. The second is the area inside the
    // half-inch margins: 0.5 + 7.5 = 8 leaves 0.5 inch on the right, and 0.5 + 10 = 10.5 leaves
    // 0.5 inch at the bottom.
    DataStream ds = new DataStream(new Rectangle(0, 0, u(8.5), u(11)), new Rectangle(u(0.5), u(0.5), u(7.5), u(10)), 0);
    JCommunicator comm = new JCommunicator(ds, "UTF8");
    DSPage page = new DSPage();

    // Each set returns the template, so the calls chain. "Group" names "Region", the same group
    // the section's groupValue belongs to.
    DSTemplatible sectionTpl = new DSTemplatible().set("Invisible", Boolean.FALSE, false).set("Underlay", Boolean.FALSE, false)
      .set("Background", null, false).set("ShowBottomLine", Boolean.FALSE, false).set("Group", "Region", false);
    // The group header of region East; the table of contents lists the region under the report.
    DSSection section = new DSSection(515, sectionTpl, 0, 0, 0, u(7.5), u(2));
    section.groupLevel = 1;
    section.groupValue = "East";
    // The root group is built first so the East leaf can name it as its parent. The root has no
    // parent and no group field.
    DSLeafGroup all = new DSLeafGroup(new GroupModel(false, null), null, "All regions", null);
    comm.addGroup(all);
    comm.addGroup(new DSLeafGroup(new GroupModel(true, null), all, "East", "Region"));

    DSTemplatible fieldTpl = new DSTemplatible();
    // All four border lines get the same value, so they are set in a loop instead of four chained
    // calls.
    String[] lines = {"TopLine", "LeftLine", "BottomLine", "RightLine"};
    for(int i = 0; i < lines.length; i++)
      fieldTpl.set(lines[i], new Integer(0), false);
    fieldTpl.set("BorderWidth", new Integer(0), false).set("BorderColor", Color.black, false).set("Shadow", Boolean.FALSE, false)
      .set("Background", new Color(255, 255, 204), false).set("Foreground", Color.blue, false).set("FontFace", "Dialog", false)
      .set("FontSize", new Integer(u(14 / 72.0)), false).set("Bold", Boolean.TRUE, false).set("Italic", Boolean.FALSE, false)
      .set("StrikeOut", Boolean.FALSE, false).set("Underline", Boolean.FALSE, false).set("Alignment", new Integer(4), false)
      .set("TransWhileToHtml", Boolean.FALSE, false).set("WordWrap", Boolean.FALSE, false).set("Invisible", Boolean.FALSE, false);
    // The field sits 0.25 inch in from the section's corner and is 4 by 0.4 inches, well inside
    // the 7.5 by 2 inch section.
    DSField field = new DSField(256, fieldTpl, 1, u(0.25), u(0.25), u(4), u(0.4), text);
    field.setTextobjFieldable(true);
    section.add(field);

    // The picture is drawn in memory, a red circle inset 4 pixels on a white 48-pixel square, so
    // no image file is needed. dispose releases the Graphics2D before the image is used.
    BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 48, 48);
    g.setColor(Color.red);
    g.fillOval(4, 4, 40, 40);
    g.dispose();
    DSTemplatible pictureTpl = new DSTemplatible().set("PictureName", img, false).set("Alt", null, false).set("Invisible", Boolean.FALSE, false);
    // The picture starts 5 inches across and is 0.5 inch wide, so its right edge at 5.5 inches
    // stays inside the 7.5 inch section.
    section.add(new DSPicture(128, pictureTpl, 2, u(5), u(0.25), u(0.5), u(0.5)));
    page.add(section);

    // The attach points match the shape's bounds given below: the top point is at (0.1, 0.1) and
    // the bottom point at (6, 1). That gives a width of 6 − 0.1 = 5.9 and a height of 1 − 0.1 =
    // 0.9 inches. The border is 2 points wide.
    DSTemplatible boxTpl = new DSTemplatible().set("TopAttachPosX", new Integer(u(0.1)), false).set("TopAttachPosY", new Integer(u(0.1)), false)
      .set("BottomAttachPosX", new Integer(u(6)), false).set("BottomAttachPosY", new Integer(u(1)), false).set("BorderColor", Color.green, false)
      .set("BorderStyle", new Integer(1), false).set("BorderWidth", new Integer(u(2 / 72.0)), false).set("Background", null, false)
      .set("Invisible", Boolean.FALSE, false);
    DSShape box = new DSShape(23, boxTpl, 3, u(0.1), u(0.1), u(5.9), u(0.9));
    box.setAttachIndexes(0, 0);
    page.add(box);

    comm.addPage(page);
    comm.setEngineFinished();
    return comm;
  }

  public static void main(String[] args) throws Exception
  {
    // The output directory defaults to html-out. mkdirs also creates missing parents, and its
    // result is ignored when the directory already exists.
    File dir = new File(args.length > 0 ? args[0] : "html-out");
    dir.mkdirs();
    String out = dir.getPath();
    JCommunicator comm = buildResult("Hello from the HTML export");
    // The two ExportToHtml calls differ only in the last flag, which the printed labels call one
    // file versus a file a page.
    print("ExportToHtml, one file", new ExportToHtml(comm, out, "report.html", false, false).publish());
    print("ExportToHtml, a file a page", new ExportToHtml(comm, out, "multi.html", false, true).publish());
    print("ExportToHtml1", new ExportToHtml1(comm, out, "table.html", false, false).publish());
    print("ExportPageToHtml", new ExportPageToHtml(comm, comm.getPage(1), out, "page_p1.html", false, false, false).publish());
    print("ExportPageToHtml1", new ExportPageToHtml1(comm, comm.getPage(1), out, "page_p_1.html", false, false, false).publish());
    ExportToDhtml dhtml = new ExportToDhtml(comm, out, "dhtml.html", false, false);
    // The report home is two levels above tree.js (tree.js, then javascripts, then reporthome).
    // The lookup runs always, but home is only used when no second argument is given. It must then
    // be found as a plain file, because new File(URI) rejects a URI that points inside a jar.
    java.net.URL home = HtmlExportExample.class.getResource("/reporthome/javascripts/tree.js");
    dhtml.setReportHome(args.length > 1 ? args[1] : new File(home.toURI()).getParentFile().getParent());
    print("ExportToDhtml", dhtml.publish());

    ExportToHtml pipe = new ExportToHtml(comm, out, "pipe.html", false, true);
    Filenames names = pipe.start(comm);
    System.out.println("start(), page by page:");
    // getFilename waits for the page; past the last one it ends (null or an exception).
    try
    {
      // The loop stops at the first null name. The catch below ends it the other way.
      for(int i = 0; names.getFilename(i) != null; i++)
        System.out.println("  " + names.getFilename(i));
    }
    catch(ArrayIndexOutOfBoundsException end)
    {
    }
    System.out.println("  finished: " + names.isFinished());
    // Ends the process whatever threads are still running.
    System.exit(0);
  }

  /**
   * A Stack is a Vector, so elementAt walks the names from the bottom up, in the order they were
   * pushed.
   */
  static void print(String what, Stack files)
  {
    System.out.println(what + ":");
    for(int i = 0; i < files.size(); i++)
      System.out.println("  " + files.elementAt(i));
  }
}
