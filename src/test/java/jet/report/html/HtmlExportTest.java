/*
 * Runs each HTML exporter on the one-page result the example builds and checks the files it writes
 * to a temporary folder. Helpers read a file back, find a div's top offset, collect the widths of
 * the images named in src attributes, and check for the text plus a 48-pixel-wide picture. Many
 * tests change the result before exporting, by adding drill-down fields and pages, a second group
 * section, a media picture or a section property. JUnit makes a new instance per test method, so
 * each test gets its own freshly built comm.
 */
package jet.report.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import examples.HtmlExportExample;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Stack;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import jet.bean.Filenames;
import jet.connect.ColDesc;
import jet.connect.DbBinary;
import jet.connect.DbNumber;
import jet.connect.DbRecord;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSSection;
import jet.datastream.DSTemplatible;
import jet.datastream.DataStream;
import jet.rptengine.JCommunicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each exporter on the example's one-page result: a group header with a field and a picture,
 * and a box. Needs a display (Xvfb).
 */
public class HtmlExportTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Built per test instance, so changes one test makes to the pages never reach another test.
   */
  JCommunicator comm = HtmlExportExample.buildResult("Hello HTML");

  static int u(double inch)
  {
    // Converts inches to the report's internal units, used to place the added fields and sections.
    return guitools.toolkit.Unit.convertInchToUnit(inch);
  }

  String read(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
  }

  /** The top of the first div whose id starts so, in pixels. */
  static int top(String html, String id)
  {
    // Looks for top: only after the div's opening tag, then parses the digits up to px.
    int i = html.indexOf("top:", html.indexOf("<div id=" + id));
    return Integer.parseInt(html.substring(i + 4, html.indexOf("px", i)));
  }

  /** The widths of the images the page shows. */
  TreeSet<Integer> imageWidths(String name) throws Exception
  {
    TreeSet<Integer> widths = new TreeSet<>();
    // Each src value names a file in the output folder. The TreeSet keeps distinct widths in
    // sorted order, so two images of equal width count once.
    Matcher m = Pattern.compile("src=\"([^\"]+)\"").matcher(read(name));
    while(m.find())
      widths.add(ImageIO.read(new File(tmp.getRoot(), m.group(1))).getWidth());
    return widths;
  }

  /** The page shows the text and an image that was written. */
  void assertTextAndPicture(String html, String image) throws Exception
  {
    assertTrue(html, html.contains("Hello HTML"));
    assertTrue(html, html.contains("src=\"" + image + "\""));
    // 48 pixels is the width the example's picture is expected to have once written.
    assertEquals(48, ImageIO.read(new File(tmp.getRoot(), image)).getWidth());
  }

  @Test
  public void oneFileHoldsStylesTextPictureAndBox() throws Exception
  {
    // Differs from multiFileLinksItsStyleSheet only in the fifth argument. Here it is false, so
    // styles are inline in r.html, no .css or .tmp file remains, and the returned stack holds the
    // HTML path.
    Stack files = new ExportToHtml(comm, tmp.getRoot().getPath(), "r.html", false, false).publish();
    String html = read("r.html");
    // The picture file name begins with the base name and the page number, r_1.
    assertTextAndPicture(html, "r_1_picture_2_0.gif");
    assertTrue(html.contains("<style type=\"text/css\">") && html.contains("border-style:solid;") && html.contains("<div id=box"));
    assertTrue(html, html.contains("Evaluation&nbsp;Copy"));
    assertFalse(new File(tmp.getRoot(), "r.css").exists() || new File(tmp.getRoot(), "r.tmp").exists());
    assertTrue(files.contains(new File(tmp.getRoot(), "r.html").getPath()));
  }

  @Test
  public void multiFileLinksItsStyleSheet() throws Exception
  {
    // With the fifth argument true, pages go to numbered files such as m_1.html that link a shared
    // m.css.
    new ExportToHtml(comm, tmp.getRoot().getPath(), "m.html", false, true).publish();
    String html = read("m_1.html");
    assertTextAndPicture(html, "m_1_picture_2_0.gif");
    assertTrue(html.contains("href=\"m.css\"") && read("m.css").contains("#field"));
  }

  @Test
  public void startHandsOutPagesThroughFilenamesAndFinishes() throws Exception
  {
    // The resolution is changed first so the last assert can show that start leaves it as it found
    // it.
    comm.setResolution(300);
    Filenames names = new ExportToHtml(comm, tmp.getRoot().getPath(), "p.html", false, true).start(comm);
    assertEquals("p_1.html", names.getFilename(0));
    assertTextAndPicture(read("p_1.html"), "p_1_picture_2_0.gif");
    // Blocks until the export ends. After that, isFinished is true and one page has a name.
    names.getLastPage();
    assertTrue(names.isFinished());
    assertEquals(1, names.size());
    assertEquals(300, comm.getResolution());
  }

  @Test(timeout = 10000)
  public void startWaitsForTheEngineToMakeThePage() throws Exception
  {
    // Borrows the example's datastream so its page can be fed later to an engine that starts with
    // no pages.
    JCommunicator live = new JCommunicator((DataStream)comm.getDataStream(0), "UTF8");
    // Page and margin rectangles in report units, with no pages yet.
    DataStream empty = new DataStream(new Rectangle(0, 0, 48960, 63360), new Rectangle(2880, 2880, 43200, 57600), 0);
    // The engine finishes only after the exporter has asked whether its page was the last.
    JCommunicator engine = new JCommunicator(empty, "UTF8")
    {
      public synchronized boolean isLastPage(int i)
      {
        // setEngineFinished runs on a new thread, so the finish does not happen inside this call.
        new Thread(this::setEngineFinished).start();
        return super.isLastPage(i);
      }
    };
    Filenames names = new ExportToHtml(engine, tmp.getRoot().getPath(), "w.html", false, true).start(engine);
    // While no page exists, the exporter must neither name a page nor finish.
    Thread.sleep(300);
    assertEquals(0, names.size());
    assertFalse(names.isFinished());
    // Adding page 1 lets the exporter write w_1.html, and getLastPage returns it once the engine
    // has finished.
    engine.addPage(live.getPage(1));
    assertEquals("w_1.html", names.getLastPage());
    assertTrue(read("w_1.html").contains("Hello HTML"));
  }

  @Test
  public void pageExporterPutsImagesUnderTheUri() throws Exception
  {
    ExportPageToHtml e = new ExportPageToHtml(comm, comm.getPage(1), tmp.getRoot().getPath(), "x_1_1.html", false, false, false);
    // Image src values get the URI and a slash in front.
    e.setURI("img");
    e.publish();
    String html = read("x_1_1.html");
    assertTrue(html, html.contains("Hello HTML") && html.contains("src=\"img/x_1_1_picture_2_0.gif\"") && html.contains("Evaluation&nbsp;Copy"));
    new ExportToHtml(comm, tmp.getRoot().getPath(), "x.html", false, false).publish();
    // The vertical gap between the box and the field must equal the gap in the full-report export.
    assertEquals(top(read("x.html"), "box") - top(read("x.html"), "field"), top(html, "box") - top(html, "field"));
  }

  @Test
  public void tableLayoutExportersWriteTextAndPicture() throws Exception
  {
    // The table-layout exporters name pictures without the picture_ part and carry a different
    // notice text.
    new ExportToHtml1(comm, tmp.getRoot().getPath(), "t.html", false, false).publish();
    assertTextAndPicture(read("t.html"), "t_1_2_0.gif");
    assertTrue(read("t.html").contains("Evaluation&nbsp;Version"));
    new ExportPageToHtml1(comm, comm.getPage(1), tmp.getRoot().getPath(), "t_p_1.html", false, false, false).publish();
    assertTextAndPicture(read("t_p_1.html"), "t_p_1_2_0.gif");
  }

  @Test
  public void pageTableExporterLeavesOutAnInvisibleSection() throws Exception
  {
    ((DSSection)comm.getPage(1).getObject(0)).getTemplate().set("Invisible", Boolean.TRUE, false);
    // With the first section marked Invisible, its field text must not appear on the page.
    new ExportPageToHtml1(comm, comm.getPage(1), tmp.getRoot().getPath(), "i_p_1.html", false, false, false).publish();
    assertFalse(read("i_p_1.html").contains("Hello HTML"));
  }

  @Test
  public void dhtmlTableOfContentsLinksToItsPage() throws Exception
  {
    ExportToDhtml e = new ExportToDhtml(comm, tmp.getRoot().getPath(), "d.html", false, false);
    // The report home is the folder two levels above tree.js on the test classpath. d_tree.js must
    // then contain that script's jrExec function.
    e.setReportHome(new File(getClass().getResource("/reporthome/javascripts/tree.js").toURI()).getParentFile().getParent());
    e.publish();
    // The frame page d.html holds two frames, d_11.html and d_12.html.
    assertTrue(read("d.html").contains("<FRAME src=\"d_11.html\"") && read("d.html").contains("<FRAME src=\"d_12.html\""));
    String toc = read("d_11.html");
    // A contents entry calls jrExec to jump to the d_12_1 anchor in d_12.html, and the group
    // header shows Region: East with a non-breaking space.
    assertTrue(toc, toc.contains("jrExec(1,[1],\"document.URL=\\\"d_12.html#d_12_1\\\"\")") && toc.contains("Region:&nbsp;East"));
    assertTrue(read("d_12.html").contains("<a name=\"d_12_1\">"));
    assertTrue(read("d_tree.js").contains("function jrExec"));
  }

  @Test
  public void tableDrillDownLinkGoesToUrlAndPageIndex() throws Exception
  {
    DSSection section = (DSSection)comm.getPage(1).getObject(0);
    DSField f = (DSField)section.getChildren().elementAt(0);
    // Adds a numeric field for the Region column to the group section, and the drill-down link is
    // expected on it.
    section.add(new DSDBField(258, f.getTemplate(), 1, f.getX(), u(1), f.getWidth(), f.getHeight(), new DbNumber(new ColDesc("Region", true), new Integer(7))));
    DSPage detail = new DSPage();
    detail.add(new DSSection(516, section.getTemplate(), 0, 0, 0, section.getWidth(), section.getHeight()));
    comm.setDrillDownPage(0, 1, 0, 0, detail);
    // The extra true argument turns drill-down links on, and setURL makes each link the URL plus a
    // page index.
    ExportToHtml1 e = new ExportToHtml1(comm, tmp.getRoot().getPath(), "dd.html", false, false, true);
    e.setURL("view?page=");
    e.publish();
    String html = read("dd.html");
    // The link is the URL followed by page index 1, and the detail page is written as
    // dd_1_Region_East.html.
    assertTrue(html, html.contains("<a href=\"view?page=1\">"));
    assertTrue(new File(tmp.getRoot(), "dd_1_Region_East.html").exists());
  }

  @Test
  public void drillDownPageAndItsPictureAreAmongTheReturnedFiles() throws Exception
  {
    DSSection section = (DSSection)comm.getPage(1).getObject(0);
    DSField f = (DSField)section.getChildren().elementAt(0);
    DSPicture p = (DSPicture)section.getChildren().elementAt(1);
    section.add(new DSDBField(258, f.getTemplate(), 1, f.getX(), u(1), f.getWidth(), f.getHeight(), new DbNumber(new ColDesc("Region", true), new Integer(7))));
    DSSection detail = new DSSection(516, section.getTemplate(), 0, 0, 0, section.getWidth(), section.getHeight());
    detail.add(new DSPicture(128, p.getTemplate(), 2, p.getX(), p.getY(), p.getWidth(), p.getHeight()));
    DSPage page = new DSPage();
    page.add(detail);
    comm.setDrillDownPage(0, 1, 0, 0, page);
    Stack files = new ExportToHtml(comm, tmp.getRoot().getPath(), "dd.html", false, false, true).publish();
    // Every written file whose name starts with dd_East must be in the returned stack, the
    // drill-down page and its picture alike.
    for(String name : tmp.getRoot().list((dir, n) -> n.startsWith("dd_East")))
      assertTrue(name + " " + files, files.contains(new File(tmp.getRoot(), name).getPath()));
  }

  @Test
  public void drillDownPageNamedInChineseKeepsItsName() throws Exception
  {
    DSSection section = (DSSection)comm.getPage(1).getObject(0);
    DSField f = (DSField)section.getChildren().elementAt(0);
    // A group value in a non-Latin script must appear unchanged in the link target.
    section.groupValue = "\u6771\u90e8";
    section.add(new DSDBField(258, f.getTemplate(), 1, f.getX(), u(1), f.getWidth(), f.getHeight(), new DbNumber(new ColDesc("Region", true), new Integer(7))));
    DSPage page = new DSPage();
    page.add(new DSSection(516, section.getTemplate(), 0, 0, 0, section.getWidth(), section.getHeight()));
    comm.setDrillDownPage(0, 1, 0, 0, page);
    new ExportToHtml(comm, tmp.getRoot().getPath(), "dd.html", false, false, true).publish();
    assertTrue(read("dd.html"), read("dd.html").contains("href=\"dd_\u6771\u90e8"));
  }

  @Test
  public void eachGroupSectionsFieldsLinkItsOwnDetailPage() throws Exception
  {
    DSSection east = (DSSection)comm.getPage(1).getObject(0);
    // A second group section, West, with record index 1, placed two inches down.
    DSSection west = new DSSection(515, east.getTemplate(), 0, 0, u(2), u(7.5), u(2));
    west.groupLevel = 1;
    west.groupValue = "West";
    west.recordIndex = 1;
    comm.getPage(1).add(west);
    DSField f = (DSField)east.getChildren().elementAt(0);
    DSSection[] sections = {east, west};
    // Gives each section two Region fields holding r, plus its own detail page registered under
    // row r.
    for(int r = 0; r < 2; r++)
    {
      for(int k = 0; k < 2; k++)
        sections[r].add(new DSDBField(258, f.getTemplate(), 1, u(2 * k), u(1), u(1), f.getHeight(), new DbNumber(new ColDesc("Region", true), new Integer(r))));
      DSPage detail = new DSPage();
      detail.add(new DSSection(516, east.getTemplate(), 0, 0, 0, u(7.5), u(1)));
      ((DSSection)detail.getObject(0)).add(new DSField(256, f.getTemplate(), 1, 0, 0, u(4), f.getHeight(), sections[r].groupValue + " detail"));
      comm.setDrillDownPage(0, 1, r, 0, detail);
    }
    ExportToHtml e = new ExportToHtml(comm, tmp.getRoot().getPath(), "dd.html", false, true, true);
    e.setURL("view?p=");
    Filenames names = e.start(comm);
    names.getLastPage();
    // Three names: the main page, then dd_East.html and dd_West.html.
    assertEquals(3, names.size());
    assertEquals("dd_West.html", names.getFilename(2));
    assertTrue(read("dd_East.html").contains("East detail") && read("dd_West.html").contains("West detail"));
    String html = read("dd_1.html");
    // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the number
    // of links: two to page 1 and two to page 2.
    assertEquals(html, 2, html.split("<a href=\"view\\?p=1\">", -1).length - 1);
    assertEquals(html, 2, html.split("<a href=\"view\\?p=2\">", -1).length - 1);
  }

  @Test
  public void mediaFieldShowsThePictureInItsColumn() throws Exception
  {
    DSSection section = (DSSection)comm.getPage(1).getObject(0);
    DSTemplatible tpl = new DSTemplatible();
    // Copies the first field's template properties, then marks the copy as media for the Photo
    // column with no Alt text.
    tpl.getProperties().putAll(((DSField)section.getChildren().elementAt(0)).getTemplate().getProperties());
    tpl.set("ColumnName", "Photo", false).set("MediaType", new Integer(2), false).set("Alt", null, false);
    DSPicture media = new DSPicture(129, tpl, 4, u(6), u(0.25), u(0.5), u(0.5));
    ByteArrayOutputStream gif = new ByteArrayOutputStream();
    // A 32-pixel GIF becomes the Photo cell. Each exporter must show it beside the 48-pixel
    // picture, giving widths [32, 48].
    ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "gif", gif);
    media.record = new DbRecord();
    media.record.setCell("Photo", new DbBinary(new ColDesc("Photo", false), gif.toByteArray()));
    section.add(media);
    new ExportToHtml(comm, tmp.getRoot().getPath(), "me.html", false, false).publish();
    new ExportToHtml1(comm, tmp.getRoot().getPath(), "mt.html", false, false).publish();
    new ExportPageToHtml1(comm, comm.getPage(1), tmp.getRoot().getPath(), "mp_p_1.html", false, false, false).publish();
    for(String name : new String[]{"me.html", "mt.html", "mp_p_1.html"})
      assertEquals(name, "[32, 48]", imageWidths(name).toString());
  }

  @Test
  public void htmlMailRefersToImagesByContentId() throws Exception
  {
    // The final true argument makes images referred to by content id instead of by file name.
    new ExportToHtml(comm, tmp.getRoot().getPath(), "mail.html", false, false, false, false, true).publish();
    assertTrue(read("mail.html").contains("src=\"cid:mail_1_picture_2_0.gif.mail@"));
  }

  @Test
  public void transparentBackgroundIsWrittenAsSixHexDigits() throws Exception
  {
    ((DSSection)comm.getPage(1).getObject(0)).getTemplate().set("Background", new Color(0, 0, 0, 0), false);
    // A fully transparent black background must come out as #000000, six hex digits with no alpha.
    new ExportToHtml(comm, tmp.getRoot().getPath(), "c.html", false, false).publish();
    assertTrue(read("c.html").contains("#000000;"));
  }

  @Test
  public void helpersMapColoursFontsAndEncodings() throws Exception
  {
    // Colours become lowercase hex with no #, the logical Serif font maps to a quoted family name,
    // and utf8 becomes utf-8.
    assertEquals("ff0000", ExportToHtml0.getColor(java.awt.Color.red));
    assertEquals("'Times New Roman'", ExportToHtml0.getFontName("Serif"));
    assertEquals("utf-8", new ExportToHtml(comm, tmp.getRoot().getPath(), "h.html", false, false).mapEncoding("utf8"));
  }
}
