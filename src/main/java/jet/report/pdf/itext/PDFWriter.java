/*
 * Draws report content onto PDF pages through iText. The constructor opens the output file, sets
 * each page's size and background from the paper size, opens the document and takes the direct
 * content that every drawing method then writes to. Callers give positions with the origin at the
 * top left, and convertY flips them against the paper height. drawString splits text into
 * single-byte and multi-byte runs and draws each with a font obtained from PdfExt, drawImage
 * caches converted images by digest, and the outline and link methods attach page or URL actions.
 * setFont must be called before drawString, and dispose finishes the PDF.
 */
package jet.report.pdf.itext;

import com.jinfonet.awt.JFont;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfDestination;
import com.lowagie.text.pdf.PdfOutline;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import jet.util.JpegEncoder;
import jet.util.MessageDigestMaker;
import jet.util.Tree;

public class PDFWriter implements PDFConstants {
    /**
     * Shared AWT toolkit, used only to get metrics for fonts that are not JFont.
     */
    static Toolkit toolkit = Toolkit.getDefaultToolkit();
    /**
     * Direct content of the writer, assigned at the end of the constructor; every drawing, outline
     * and link call goes through it.
     */
    PdfContentByte contentBytes;
    Font font;
    /**
     * True while a dash pattern is in effect, so that setBorderStyle emits the solid-line operator
     * only when leaving a dashed style; initPdfPage clears it because a new page starts with a
     * solid line.
     */
    boolean bDashed = false;
    boolean embedded = false;
    Dimension paperSize;
    PdfExt pdf;
    /**
     * -1 makes drawImage let iText convert the AWT image itself; any other value sends the image
     * through JpegEncoder with this value as its second argument.
     */
    int isCompress = -1;
    Color bgColor = Color.white;
    boolean isTrans = false;
    MessageDigestMaker mdmaker;
    /**
     * Maps an image digest to the iText image built from it, so repeated images are converted
     * once; dispose clears it.
     */
    Hashtable imgs;
    PdfWriter writer;
    boolean bIsChinese;

    public PDFWriter(String fileName, Dimension paperSize, int isCompress, boolean isTrans, Color bgColor) throws IOException, DocumentException {
        this.pdf = new PdfExt();
        this.writer = PdfWriter.getInstance(this.pdf, new FileOutputStream(fileName));
        this.paperSize = paperSize;
        this.isCompress = isCompress;
        this.isTrans = isTrans;
        this.bgColor = bgColor == null ? Color.white : bgColor;
        // Reads the encoding that the document holds at construction time; a later setEncoding
        // call does not update this flag.
        this.bIsChinese = this.pdf.encoding != -1;
        this.imgs = new Hashtable();
        this.mdmaker = new MessageDigestMaker();
        // The page size must be set before open so that the first page already uses it.
        this.initPages();
        this.pdf.open();
        // The writer hands out its direct content only once the document is open.
        this.contentBytes = this.writer.getDirectContent();
    }

    /**
     * Adds a root outline entry titled "Report" that targets page 1, then adds each child of the
     * tree beneath it; the tree's own root object is never read.
     */
    void drawToc(Tree tree) {
        // Type 0 is an XYZ destination, and a top of 10000 lies above any normal page height, so
        // the view opens at the top of the target page.
        PdfAction action = PdfAction.gotoLocalPage(1, new PdfDestination(0, -1.0F, 10000.0F, 0.0F), this.writer);
        PdfOutline root = new PdfOutline(this.contentBytes.getRootOutline(), action, "Report");
        this.contentBytes.addOutline(root);
        // The "Report" entry is added even when the tree is null or has no children.
        if (tree == null) {
            return;
        }

        Vector children = tree.getChildren();
        if (children == null || children.size() <= 0) {
            return;
        }

        for(int i = 0; i < children.size(); ++i) {
            Tree child = (Tree)children.elementAt(i);
            this.drawTocNodes(root, child);
        }

    }

    /**
     * Walks the tree depth first, so each node's outline exists before its children are attached
     * under it.
     */
    private void drawTocNodes(PdfOutline parent, Tree node) {
        if (node != null) {
            // entry[0] is the outline title, entry[1] the target page number
            String[] entry = (String[])node.getObject();
            int page = 1;
            PdfOutline outline = null;

            // A page string that is missing, null or not numeric falls back to page 1; for example
            // "abc" or a one-element entry both give page 1.
            try {
                page = Integer.valueOf(entry[1]);
            } catch (Exception e) {
                page = 1;
            }

            PdfAction action = PdfAction.gotoLocalPage(page, new PdfDestination(0, -1.0F, 10000.0F, 0.0F), this.writer);
            outline = new PdfOutline(parent, action, entry[0]);
            this.contentBytes.addOutline(outline);
            Vector children = node.getChildren();
            if (children != null && children.size() > 0) {
                for(int i = 0; i < children.size(); ++i) {
                    Tree child = (Tree)children.elementAt(i);
                    this.drawTocNodes(outline, child);
                }

            }
        }
    }

    void initPdfPage() throws DocumentException {
        // The content stream of a new page starts with a solid line, so the flag is reset to match
        // it.
        this.bDashed = false;
        ((Document)this.pdf).newPage();
    }

    private void initPages() {
        // The page spans from the origin to the paper width and height, used directly as PDF
        // units.
        Rectangle pageSize = new Rectangle(0.0F, 0.0F, (float)this.paperSize.width, (float)this.paperSize.height);
        pageSize.setBackgroundColor(this.bgColor);
        ((Document)this.pdf).setPageSize(pageSize);
    }

    /**
     * Draws the runs from left to right, and each run starts where the previous one ended. For
     * example, with "ab中", "ab" is drawn at x and "中" at x plus the width of "ab" in the font
     * chosen for it.
     */
    public void drawString(String text, double x, double y, Color color) throws IOException, DocumentException {
        Vector segments = new Vector();
        Vector latinFlags = new Vector();
        this.encodeString(text, segments, latinFlags);
        // A JFont goes through getUserFont with the embedding flag; any other font goes through
        // getFont.
        boolean bEn = !(this.font instanceof JFont);
        int count = segments.size();
        // Empty text returns before the fill colour is changed, so no operators are written.
        if (count == 0) {
            return;
        }

        this.setColor(color);
        double curX = x;
        // Every run uses the same integer point size from the current font.
        int size = this.font.getSize();

        for(int i = 0; i < count; ++i) {
            boolean isLatin = (Boolean)latinFlags.elementAt(i);
            String segment = (String)segments.elementAt(i);
            // Multi-byte runs ask for a unicode font (isLatin false), so a CJK encoding can supply
            // a CID font for them.
            BaseFont baseFont = bEn ? this.pdf.getFont(this.font, !isLatin).getBaseFont() : this.pdf.getUserFont((JFont)this.font, this.embedded, !isLatin).getBaseFont();
            this.contentBytes.beginText();
            this.contentBytes.setFontAndSize(baseFont, size);
            // y is used as the text baseline after flipping.
            this.contentBytes.setTextMatrix(this.convertX(curX), this.convertY(y));
            this.contentBytes.showText(segment);
            this.contentBytes.endText();
            // The width is measured in the same base font and size that the run was drawn with, so
            // the next run joins it without a gap.
            curX += (double)baseFont.getWidthPoint(segment, (float)size);
        }

    }

    /**
     * Turns a value into a string, replacing values within 0.001 of zero by ±0.000001; for example
     * 0.0004 gives "0.000001" and -0.0002 gives "-0.000001".
     */
    private static final String reduce(double value) {
        return Math.abs(value) < 0.001D ? (value < 0.0D ? "-0.000001" : "0.000001") : String.valueOf(value);
    }

    public void setEncoding(String encoding) {
        this.pdf.setEncoding(encoding);
    }

    public static FontMetrics getFontMetrics(Font font) {
        // A JFont supplies its own metrics; any other font is measured by the AWT toolkit.
        return font instanceof JFont ? ((JFont)font).getFontMetrics() : toolkit.getFontMetrics(font);
    }

    /**
     * The stored font and flag apply to every later drawString call; the flag is read only for
     * JFont.
     */
    public void setFont(Font font, boolean embedded) {
        this.font = font;
        this.embedded = embedded;
    }

    public final float convertX(double x) {
        return reduceF(x);
    }

    // PDF page coordinates start at the bottom edge
    public final float convertY(double y) {
        // For example, on paper 792 high, y = 100 becomes 692.
        return reduceF(this.paperSize.height - y);
    }

    private void setLineJoin(int join) {
        this.contentBytes.setLineJoin(join);
    }

    private void setLineCap(int cap) {
        this.contentBytes.setLineCap(cap);
    }

    /**
     * Styles 2 and 4 give 8-on, 8-off dashes and style 3 gives 1-on, 8-off dots, all with phase 0;
     * any other value leaves the current pattern unchanged.
     */
    private void setDash(int style) {
        switch(style) {
            case 2:
                this.contentBytes.setLineDash(8.0F, 8.0F, 0.0F);
                break;
            case 3:
                this.contentBytes.setLineDash(1.0F, 8.0F, 0.0F);
                break;
            case 4:
                this.contentBytes.setLineDash(8.0F, 8.0F, 0.0F);
        }

    }

    public void setSolid() {
        this.contentBytes.setLineDash(0.0F);
    }

    private void setBorderWidth(float width) {
        this.contentBytes.setLineWidth(width);
    }

    /**
     * The width is set on every call. Style 1 writes a solid pattern only after a dashed style, so
     * the sequence 2, 1, 1 emits dash, solid and then nothing. Styles 0 or below change only the
     * width.
     */
    public void setBorderStyle(int width, int style) {
        this.setBorderWidth(width);
        if (style > 1) {
            this.setDash(style);
            this.bDashed = true;
        }

        if (style == 1 && this.bDashed) {
            this.setSolid();
            this.bDashed = false;
        }

    }

    public void drawLine(int x1, int y1, int x2, int y2, int borderWidth, int borderStyle, Color color) {
        // With a null colour, the previous stroke colour stays in effect; the same holds for the
        // other shape methods.
        if (color != null) {
            this.setStrokeColor(color);
        }

        this.setBorderStyle(borderWidth, borderStyle);
        // Only y values are flipped; x is used as given.
        this.contentBytes.moveTo((float)x1, this.convertY(y1));
        this.contentBytes.lineTo((float)x2, this.convertY(y2));
        this.contentBytes.stroke();
    }

    public void fillRect(int x, int y, int width, int height, Color color) {
        if (color != null) {
            this.setColor(color);
        }

        // PDF rectangles are anchored at their lower-left corner, so the bottom edge y + height is
        // flipped. With paper 792 high, y = 100 and height = 50, the corner lands at 642 and the
        // top edge at 692.
        this.contentBytes.rectangle((float)x, this.convertY(y + height), (float)width, (float)height);
        this.contentBytes.fill();
    }

    public void fillRect(java.awt.Rectangle rect, Color color) {
        this.fillRect(rect.x, rect.y, rect.width, rect.height, color);
    }

    public void drawRect(int x, int y, int width, int height, int borderWidth, int borderStyle, Color color) {
        if (color != null) {
            this.setStrokeColor(color);
        }

        this.setBorderStyle(borderWidth, borderStyle);
        this.contentBytes.rectangle((float)x, this.convertY(y + height), (float)width, (float)height);
        this.contentBytes.stroke();
    }

    public void drawRect(java.awt.Rectangle rect, int borderWidth, int borderStyle, Color color) {
        this.drawRect(rect.x, rect.y, rect.width, rect.height, borderWidth, borderStyle, color);
    }

    public void fillOval(int x, int y, int width, int height, Color color) {
        if (color != null) {
            this.setColor(color);
        }

        // The bounding box is passed as two corners, the flipped top and the flipped bottom edges.
        this.contentBytes.ellipse((float)x, this.convertY(y), (float)x + (float)width, this.convertY(y + height));
        this.contentBytes.fill();
    }

    public void drawOval(int x, int y, int width, int height, int borderWidth, int borderStyle, Color color) {
        if (color != null) {
            this.setStrokeColor(color);
        }

        this.setBorderStyle(borderWidth, borderStyle);
        this.contentBytes.ellipse((float)x, this.convertY(y), (float)x + (float)width, this.convertY(y + height));
        this.contentBytes.stroke();
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int extent, int borderWidth, int borderStyle, Color color) {
        if (color != null) {
            this.setStrokeColor(color);
        }

        this.setBorderStyle(borderWidth, borderStyle);
        // startAngle and extent are passed unchanged, in degrees, to iText's arc over the flipped
        // bounding box.
        this.contentBytes.arc((float)x, this.convertY(y), (float)x + (float)width, this.convertY(y + height), startAngle, extent);
        this.contentBytes.stroke();
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int extent, Color color) {
        if (color != null) {
            this.setColor(color);
        }

        this.contentBytes.arc((float)x, this.convertY(y), (float)x + (float)width, this.convertY(y + height), startAngle, extent);
        // Closing the arc through the centre fills a pie slice, as AWT's fillArc does.
        this.contentBytes.lineTo((float)x + (float)width / 2.0F, this.convertY(y + height / 2.0D));
        this.contentBytes.fill();
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, int borderWidth, int borderStyle, Color color) {
        if (color != null) {
            this.setStrokeColor(color);
        }

        this.setBorderStyle(borderWidth, borderStyle);
        // The corner radius is half of arcWidth, so arcWidth 20 gives radius 10; arcHeight is not
        // passed on.
        this.contentBytes.roundRectangle((float)x, this.convertY(y + height), (float)width, (float)height, (float)arcWidth / 2.0F);
        this.contentBytes.stroke();
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight, Color color) {
        if (color != null) {
            this.setColor(color);
        }

        this.contentBytes.roundRectangle((float)x, this.convertY(y + height), (float)width, (float)height, (float)arcWidth / 2.0F);
        this.contentBytes.fill();
    }

    /**
     * Returns true only when the image was added; a null image or a failure to build the iText
     * image returns false.
     */
    public boolean drawImage(Image image, int x, int y, int width, int height) {
        boolean drawn = false;
        if (image == null) {
            return drawn;
        } else {
            ByteArrayOutputStream stream = null;
            com.lowagie.text.Image pdfImage = null;
            byte[] bytes = null;
            // images are cached by their digest so identical images are embedded once
            Integer key = this.mdmaker.generate(image);
            pdfImage = (com.lowagie.text.Image)this.imgs.get(key);

            try {
                if (pdfImage == null) {
                    // With -1, iText converts the AWT image with no transparency colour; otherwise
                    // the image is JPEG-encoded into memory first.
                    if (this.isCompress == -1) {
                        pdfImage = com.lowagie.text.Image.getInstance(image, (Color)null);
                    } else {
                        stream = new ByteArrayOutputStream();
                        JpegEncoder encoder = new JpegEncoder(image, this.isCompress, stream);
                        encoder.Compress();
                        bytes = stream.toByteArray();
                        stream.close();
                        pdfImage = com.lowagie.text.Image.getInstance(bytes);
                    }

                    // The cached object is shared by every draw of the same image, so its position
                    // and scale are set again just before each addImage.
                    this.imgs.put(key, pdfImage);
                }

                // The image's lower-left corner is the flipped bottom edge y + height.
                pdfImage.setAbsolutePosition((float)x, this.convertY((double)(y + height)));
                pdfImage.scaleAbsolute((float)width, (float)height);
                this.contentBytes.addImage(pdfImage);
                drawn = true;
            } catch (IOException e) {
                System.out.println("Exception " + e);
            } catch (DocumentException e) {
                System.out.println("Exception " + e);
            }

            return drawn;
        }
    }

    public void drawURLLink(String url, int x, int y, int width, int height) {
        PdfAction action = new PdfAction(url);
        // The link area runs from (x, flipped y - height) to (x + width, flipped y), which is the
        // same box that fillRect covers for those arguments.
        this.contentBytes.setAction(action, (float)x, this.convertY((double)y) - (float)height, (float)(x + width), this.convertY((double)y));
    }

    public void drawLocalLink(int page, int x, int y, int width, int height) {
        PdfAction action = PdfAction.gotoLocalPage(page, new PdfDestination(0, -1.0F, 10000.0F, 0.0F), this.writer);
        this.contentBytes.setAction(action, (float)x, this.convertY((double)y) - (float)height, (float)(x + width), this.convertY((double)y));
    }

    public void drawFileLink(String file, int x, int y, int width, int height) {
        // A remote go-to action that opens the named file at its page 1.
        PdfAction action = new PdfAction(file, 1);
        this.contentBytes.setAction(action, (float)x, this.convertY((double)y) - (float)height, (float)(x + width), this.convertY((double)y));
    }

    // Splits the text into runs of single-byte and multi-byte characters; the flag of each run is true for single-byte runs.
    private boolean encodeString(String text, Vector segments, Vector flags) {
        // Runs are never empty: a multi-byte run always holds the character that started it, and
        // single-byte runs are flushed only when non-empty, so a non-empty text yields at least
        // one run. For example, "ab中c" gives "ab" (true), "中" (false) and "c" (true).
        boolean hasUnicode = false;
        int length = text.length();
        // true while the buffer holds a single-byte run.
        boolean latin = true;
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < length; ++i) {
            char ch = text.charAt(i);
            switch(ch) {
                case '\b':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("\b");
                    break;
                case '\t':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("\t");
                    break;
                case '\n':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("\n");
                    break;
                case '\f':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("\f");
                    break;
                case '\r':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("\r");
                    break;
                // Control characters, '(' and '\\' end any pending multi-byte run before being
                // appended, so they always fall into a single-byte run.
                case '(':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("(");
                    break;
                case ')':
                    // ')' is appended before the multi-byte run is closed, so in "中)" the
                    // parenthesis stays in the multi-byte run "中)".
                    buffer.append(")");
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }
                    break;
                case '\\':
                    if (!latin) {
                        segments.addElement(buffer.toString());
                        flags.addElement(new Boolean(false));
                        buffer = new StringBuffer();
                        latin = true;
                    }

                    buffer.append("\\");
                    break;
                default:
                    // Characters above 255, which lie outside Latin-1, start or extend a
                    // multi-byte run and flush any pending single-byte text.
                    if ((ch & '\uffff') > 255) {
                        hasUnicode = true;
                        if (latin) {
                            if (buffer.length() > 0) {
                                segments.addElement(buffer.toString());
                                flags.addElement(new Boolean(true));
                                buffer = new StringBuffer();
                            }

                            latin = false;
                        }

                        buffer.append(ch);
                    } else {
                        if (!latin) {
                            segments.addElement(buffer.toString());
                            flags.addElement(new Boolean(false));
                            buffer = new StringBuffer();
                            latin = true;
                        }

                        buffer.append(ch);
                    }
            }
        }

        // The last run takes its flag from the run type still open at the end.
        if (buffer.length() != 0) {
            segments.addElement(buffer.toString());
            flags.addElement(new Boolean(latin));
        }

        // true if any character above 255 was seen; drawString does not use this result.
        return hasUnicode;
    }

    public final void setColor(Color color) {
        this.contentBytes.setRGBColorFill(color.getRed(), color.getGreen(), color.getBlue());
    }

    public final void setStrokeColor(Color color) {
        this.contentBytes.setRGBColorStroke(color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * Closing the document finishes the PDF; the image cache is then dropped, so no drawing may
     * follow.
     */
    public void dispose() {
        ((Document)this.pdf).close();
        this.imgs.clear();
        this.imgs = null;
    }

    // Keeps values near zero away from exactly zero
    private static final float reduceF(double value) {
        // For example, 0.0004 gives 1.0E-6, -0.0005 gives -1.0E-6, and 0.002 is returned unchanged
        // as a float.
        return Math.abs(value) < 0.001D ? (value < 0.0D ? -1.0E-6F : 1.0E-6F) : (float)value;
    }
}
