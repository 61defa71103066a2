/*
 * Tests that PDFWriter writes pages, text, shapes, images, links and bookmarks that iText's
 * PdfReader reads back as expected, and that PdfExt maps AWT fonts and charsets. Each writing test
 * makes a file in a per-test temporary folder, calls dispose, then reopens the file with
 * PdfReader. It then checks the content stream as text, the page resources, the annotations or the
 * bookmark tree. Two helpers build small test images and fetch a page's XObject dictionary.
 */
package jet.report.pdf.itext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jinfonet.awt.JFont;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import jet.util.Tree;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PDFWriterTest {

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the fixed file
     * names cannot clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds an 8x8 RGB image in the given colour with a black diagonal where x equals y. Two
     * calls with the same colour give identical pixels, which the first test uses to check that an
     * image is embedded once.
     */
    static BufferedImage image(Color color) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, x == y ? 0 : color.getRGB());
            }
        }
        return img;
    }

    /**
     * Follows the page's /Resources entry to its /XObject dictionary; getPdfObject resolves
     * indirect references at each step.
     */
    static PdfDictionary xObjects(PdfReader reader, int page) {
        PdfDictionary resources = (PdfDictionary) PdfReader.getPdfObject(reader.getPageN(page).get(PdfName.RESOURCES));
        return (PdfDictionary) PdfReader.getPdfObject(resources.get(PdfName.XOBJECT));
    }

    @Test
    public void writesTwoPagesWithTextShapesImageLinksAndBookmarks() throws Exception {
        String file = tmp.newFile("t.pdf").getPath();
        PDFWriter w = new PDFWriter(file, new Dimension(400, 300), -1, false, Color.yellow);
        w.setEncoding("Cp1252");
        w.setFont(new Font("Serif", Font.BOLD, 12), false);
        w.drawString("Hello", 10, 20, Color.black);
        w.drawRect(10, 30, 50, 20, 1, 2, Color.red);
        w.fillOval(70, 30, 20, 20, Color.blue);
        BufferedImage img = image(Color.green);
        assertTrue(w.drawImage(img, 100, 30, 16, 16));
        assertTrue(w.drawImage(image(Color.green), 120, 30, 16, 16));
        w.drawURLLink("http://localhost/", 10, 60, 40, 10);
        w.drawLocalLink(2, 10, 80, 40, 10);
        // Starts the second page, so the next drawString and its "Second" text land on page 2.
        w.initPdfPage();
        w.drawString("Second", 10, 20, Color.black);
        // Each child's data is a title and a page number string; "x" is not a number, which the
        // last assertion checks.
        Tree toc = new Tree(null);
        Tree part = new Tree(new String[] {"Part", "2"});
        part.addChild(new Tree(new String[] {"Sub", "x"}));
        toc.addChild(part);
        w.drawToc(toc);
        w.dispose();

        PdfReader reader = new PdfReader(file);
        assertEquals(2, reader.getNumberOfPages());
        assertEquals(300f, reader.getPageSize(1).getHeight(), 0.01f);
        // ISO-8859-1 maps every byte to one char, so the raw content stream can be searched as a
        // string.
        String page1 = new String(reader.getPageContent(1), "ISO-8859-1");
        // "Hello" 20pt below the top: a baseline of 280
        assertTrue(page1, page1.contains("10 280 Tm") && page1.contains("(Hello)Tj"));
        assertTrue(new String(reader.getPageContent(2), "ISO-8859-1").contains("(Second)Tj"));
        // the same pixels drawn twice are embedded once
        assertEquals(1, xObjects(reader, 1).size());
        PdfArray annots = (PdfArray) PdfReader.getPdfObject(reader.getPageN(1).get(PdfName.ANNOTS));
        // One annotation for the URL link and one for the local link.
        assertEquals(2, annots.size());

        List marks = SimpleBookmark.getBookmark(reader);
        Map root = (Map) marks.get(0);
        assertEquals("Report", root.get("Title"));
        Map partMark = (Map) ((List) root.get("Kids")).get(0);
        assertEquals("Part", partMark.get("Title"));
        // SimpleBookmark gives "Page" as the page number, a space, then the destination, so the "2
        // " prefix checks page 2.
        assertTrue(((String) partMark.get("Page")).startsWith("2 "));
        // a page number that is not a number goes to page 1
        assertTrue(((String) ((Map) ((List) partMark.get("Kids")).get(0)).get("Page")).startsWith("1 "));
    }

    @Test
    public void compressedImagesAreEmbeddedAsJpeg() throws Exception {
        String file = tmp.newFile("j.pdf").getPath();
        PDFWriter w = new PDFWriter(file, new Dimension(200, 200), 50, false, null);
        assertTrue(w.drawImage(image(Color.red), 10, 10, 20, 20));
        w.dispose();

        PdfReader reader = new PdfReader(file);
        PdfDictionary xobjects = xObjects(reader, 1);
        // The page holds only the one image, so the first key of the XObject dictionary is that
        // image.
        PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(xobjects.get((PdfName) xobjects.getKeys().iterator().next()));
        // DCTDecode is the PDF filter for JPEG data, which is expected when the third constructor
        // argument is 50 rather than -1.
        assertEquals(PdfName.DCTDECODE, image.get(PdfName.FILTER));
    }

    @Test
    public void fillArcFillsAPieSlice() throws Exception {
        String file = tmp.newFile("a.pdf").getPath();
        PDFWriter w = new PDFWriter(file, new Dimension(200, 200), -1, false, null);
        // The bounding box is 100 by 60 at (20, 20), so its centre is at x = 20 + 50 = 70 and y =
        // 20 + 30 = 50. PDF's bottom-up axis on a 200-high page turns y = 50 into 150.
        w.fillArc(20, 20, 100, 60, 0, 90, Color.red);
        w.dispose();

        String content = new String(new PdfReader(file).getPageContent(1), "ISO-8859-1");
        // after the arc's curves the path goes to the centre (70, 200 - 50) before it is filled
        assertTrue(content, content.matches("(?s).* c\\s+70 150 l\\s+f.*"));
    }

    @Test
    public void retriedFontIsMadeInTheCharsetItIsCachedUnder() throws Exception {
        final String[] retryEncoding = new String[1];
        // Overrides createBaseFont to keep the encoding of its latest call and return Helvetica,
        // so that call succeeds.
        PdfExt pdf = new PdfExt() {
            BaseFont createBaseFont(String name, String encoding, boolean embedded) throws IOException, DocumentException {
                retryEncoding[0] = encoding;
                return BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            }
        };
        // no font file has this name, so the first attempt fails and the dashed name is tried
        JFont font = new JFont("Some Font", Font.PLAIN, 10);
        com.lowagie.text.Font first = pdf.getUserFont(font, true, false);
        // The retry is made in Cp1252.
        assertEquals("Cp1252", retryEncoding[0]);
        // cached under the dashed name, so no new attempt is made
        assertTrue(first == pdf.getUserFont(font, true, false));
    }

    @Test
    public void awtFontsMapToBase14NamesAndCharsetsToCjkClasses() {
        // Serif and TimesRoman map to Times, SansSerif to Helvetica and Monospaced to Courier,
        // with the bold and italic style suffixes added. An unknown face falls back to plain
        // Helvetica.
        assertEquals("Times-BoldItalic", PdfExt.convertFont(new Font("Serif", Font.BOLD | Font.ITALIC, 10)));
        assertEquals("Times-Roman", PdfExt.convertFont(new Font("TimesRoman", Font.PLAIN, 10)));
        assertEquals("Helvetica-Oblique", PdfExt.convertFont(new Font("SansSerif", Font.ITALIC, 10)));
        assertEquals("Courier-Bold", PdfExt.convertFont(new Font("Monospaced", Font.BOLD, 10)));
        assertEquals("Helvetica", PdfExt.convertFont(new Font("NoSuchFace", Font.PLAIN, 10)));
        // getEncoding gives 0 to 3 for the Chinese, Korean and Japanese charsets shown, and -1 for
        // Cp1252.
        assertEquals(0, PdfExt.getEncoding("GBK"));
        assertEquals(1, PdfExt.getEncoding("Big5"));
        assertEquals(2, PdfExt.getEncoding("MS949"));
        assertEquals(3, PdfExt.getEncoding("SJIS"));
        assertEquals(-1, PdfExt.getEncoding("Cp1252"));
    }
}
