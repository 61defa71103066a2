/*
 * An iText Document that turns report fonts into iText fonts and caches them for each instance.
 * getFont chooses a fixed CJK CID font when a unicode font is requested and setEncoding selected a
 * CJK encoding; otherwise it maps the AWT font to a standard PDF font name through fontTable and
 * convertFont. getUserFont loads a JFont from the file path that FontSets gives for its base font
 * name. Both paths store fonts by name in one of two tables, chosen by whether the charset is
 * Cp1252. toHex is a separate helper that writes bytes as hex text.
 */
package jet.report.pdf.itext;

import com.jinfonet.awt.JFont;
import com.jinfonet.awt.JFontEnv;
import com.jinfonet.awt.JFontHeader;
import com.jinfonet.awt.JFontMetrics;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;

import java.awt.Font;
import java.io.IOException;
import java.util.Hashtable;

import jet.util.FontSets;

public class PdfExt extends Document implements PDFConstants {
    /**
     * Style suffixes: index 0 for bold, 1 (Oblique) for Helvetica and Courier italics, and 2
     * (Italic) for Times italics.
     */
    private static final String[] bolditalic = new String[]{"Bold", "Oblique", "Italic"};
    /**
     * Fonts for any charset other than Cp1252, keyed by font name.
     */
    Hashtable unicodeFonts = new Hashtable(10);
    /**
     * Cp1252 fonts, keyed by PDF font name or user font name.
     */
    Hashtable enFonts = new Hashtable(10);
    /**
     * Code from getEncoding; it holds 0 until setEncoding is called.
     */
    int encoding;
    String enc;
    static Hashtable fontTable = new Hashtable();
    private static final char[] hexalph;

    public void setEncoding(String enc) {
        this.enc = enc;
        this.encoding = getEncoding(this.enc);
    }

    // 0 = simplified Chinese, 1 = traditional Chinese, 2 = Korean, 3 = Japanese, -1 = other
    public static final int getEncoding(String name) {
        // Any name starting with "GB", such as "GBK", or "UTF8" maps to 0.
        if (!name.startsWith("GB") && !name.equals("UTF8")) {
            if (!name.equals("MS950") && !name.equals("Big5")) {
                if (!name.equals("KSC5601") && !name.equals("MS949") && !name.equals("EUC_KR") && !name.equals("ISO2022KR")) {
                    return !name.equals("MS932") && !name.equals("EUC_JP") && !name.equals("EUC_JP_LINUX") && !name.equals("SJIS") && !name.equals("ISO2022JP") ? -1 : 3;
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Derives a PDF standard font name. For example, "Times New Roman" bold italic gives
     * "Times-BoldItalic", SansSerif italic gives "Helvetica-Oblique", Serif plain stays
     * "Times-Roman", and an unknown name becomes "Helvetica".
     */
    public static final String convertFont(Font font) {
        String name = font.getName();
        String psName = (String) fontTable.get(name);
        if (psName == null) {
            psName = "Helvetica";
        }

        String suffix = "-";
        if (font.isBold()) {
            // Bold or italic Times must drop "-Roman" so that the suffix can be appended to the
            // "Times" family name.
            if (psName.startsWith("Times")) {
                psName = "Times";
            }

            suffix = suffix + bolditalic[0];
        }

        if (font.isItalic()) {
            if (psName.startsWith("Times")) {
                psName = "Times";
                suffix = suffix + bolditalic[2];
            } else {
                suffix = suffix + bolditalic[1];
            }
        }

        // The suffix is longer than "-" only when the font is bold or italic.
        if (suffix.length() > 1) {
            psName = psName + suffix;
        }

        return psName;
    }

    /**
     * Writes two uppercase hex digits per byte, a newline before every 32nd byte after the first,
     * and then '>' (62) followed by a newline. For example, 40 bytes give 80 digits, 1 newline and
     * 2 trailing bytes, filling all 83 slots.
     */
    public static final byte[] toHex(byte[] data) {
        byte[] hex = new byte[data.length * 2 + data.length / 32 + 2];
        int pos = 0;

        for (int i = 0; i < data.length; ++i) {
            if (i != 0 && i % 32 == 0) {
                hex[pos++] = 10;
            }

            // Masking with 15 removes the sign extension, so byte 0xAB gives high digit 'A' rather
            // than a negative index.
            int high = data[i] >> 4 & 15;
            hex[pos++] = (byte) hexalph[high];
            int low = data[i] & 15;
            hex[pos++] = (byte) hexalph[low];
        }

        hex[pos++] = 62;
        hex[pos++] = 10;
        return hex;
    }

    private com.lowagie.text.Font getFontFromCache(String charset, String name) {
        if (charset.equals("Cp1252")) {
            return (com.lowagie.text.Font) this.enFonts.get(name);
        }

        return (com.lowagie.text.Font) this.unicodeFonts.get(name);
    }

    /**
     * With unicode set and encoding 3, this returns HeiseiMin-W3 with UniJIS-UCS2-H; with encoding
     * -1, or with unicode unset, it falls back to convertFont with Cp1252.
     */
    public com.lowagie.text.Font getFont(Font font, boolean unicode) throws IOException, DocumentException {
        String name = null;
        String charset = null;
        BaseFont baseFont = null;
        com.lowagie.text.Font cachedFont = null;
        if (unicode) {
            switch (this.encoding) {
                case 0:
                    name = "STSong-Light";
                    charset = "UniGB-UCS2-H";
                    break;
                case 1:
                    name = "MSung-Light";
                    charset = "UniCNS-UCS2-H";
                    break;
                case 2:
                    name = "HYGoThic-Medium";
                    charset = "UniKS-UCS2-H";
                    break;
                case 3:
                    name = "HeiseiMin-W3";
                    charset = "UniJIS-UCS2-H";
                    break;
                default:
                    break;
            }
        }

        if (name == null) {
            name = convertFont(font);
            charset = "Cp1252";
        }

        cachedFont = this.getFontFromCache(charset, name);
        if (cachedFont == null) {
            baseFont = this.createBaseFont(name, charset, false);
            // The cached font has size 12 and plain style; drawString uses only its BaseFont and
            // sets the size itself.
            cachedFont = new com.lowagie.text.Font(baseFont, 12.0F, 0);
            this.putFontToCache(charset, name, cachedFont);
        }

        return cachedFont;
    }

    private void putFontToCache(String charset, String name, com.lowagie.text.Font font) {
        if (charset.equals("Cp1252")) {
            this.enFonts.put(name, font);
        } else {
            this.unicodeFonts.put(name, font);
        }

    }

    /**
     * Uses Identity-H only when the font is both embedded and unicode, and Cp1252 otherwise. The
     * cache is checked under the header's base font name and then under that name with spaces
     * replaced by dashes.
     */
    public com.lowagie.text.Font getUserFont(JFont font, boolean embedded, boolean unicode) throws IOException, DocumentException {
        BaseFont baseFont = null;
        com.lowagie.text.Font cachedFont = null;
        JFontHeader header = font.getFontHeader();
        JFontMetrics metrics = (JFontMetrics) font.getFontMetrics((JFontEnv) font);
        String fontName = header.getBaseFont();
        String charset = embedded && unicode ? "Identity-H" : "Cp1252";
        cachedFont = this.getFontFromCache(charset, fontName);
        if (cachedFont == null) {
            cachedFont = this.getFontFromCache(charset, fontName.replace(' ', '-'));
        }

        if (cachedFont == null) {
            try {
                FontFactory.register(FontSets.getFontPath(fontName));
                baseFont = this.createBaseFont(FontSets.getFontPath(fontName), embedded && unicode ? "Identity-H" : "Cp1252", embedded);
            } catch (Exception e) {
                e.printStackTrace();
                // retry with spaces in the font name replaced by dashes
                fontName = fontName.replace(' ', '-');
                baseFont = this.createBaseFont(FontSets.getFontPath(fontName), charset, embedded);
            }

            cachedFont = new com.lowagie.text.Font(baseFont);
            // The font is stored under the name that was actually loaded, which is the dashed form
            // after a retry.
            this.putFontToCache(charset, fontName, cachedFont);
        }

        return cachedFont;
    }

    BaseFont createBaseFont(String name, String encoding, boolean embedded) throws IOException, DocumentException {
        // Delegates to iText's BaseFont.createFont with the given name or path, encoding and
        // embedding flag.
        return BaseFont.createFont(name, encoding, embedded);
    }

    static {
        // Maps AWT logical names and common family names to PDF standard font names; convertFont
        // uses Helvetica for any name not listed here.
        fontTable.put("Dialog", "Helvetica");
        fontTable.put("SansSerif", "Helvetica");
        fontTable.put("Helvetica", "Helvetica");
        fontTable.put("Serif", "Times-Roman");
        fontTable.put("TimesRoman", "Times-Roman");
        fontTable.put("Times New Roman", "Times-Roman");
        fontTable.put("DialogInput", "Courier");
        fontTable.put("Monospaced", "Courier");
        fontTable.put("Courier", "Courier");
        fontTable.put("ZapfDingbats", "ZapfDingbats");
        fontTable.put("Default", "Times-Roman");
        hexalph = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }
}
