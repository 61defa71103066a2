package jet.report.html;

import com.jinfonet.awt.JFont;
import com.jinfonet.awt.JFontEnv;
import com.jinfonet.awt.JFontMetrics;

import guitools.toolkit.IntStack;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import jet.Env;
import jet.JResource;
import jet.bean.Filenames;
import jet.bean.StopExportListener;
import jet.datastream.CommEnumeration;
import jet.datastream.CommNode;
import jet.datastream.Communicator;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSSubReport;
import jet.datastream.DataStream;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.rptengine.EngineRefreshListener;
import jet.rptengine.ExportFinishListener;
import jet.rptengine.JCommunicator;
import jet.util.FontSets;
import jet.util.MessageDigestMaker;
import jet.util.PropertySetable;
import jet.util.TreeIterater;

/**
 * The base class of creating HTML pages.
 */
public abstract class ExportToHtml0 implements Runnable, StopExportListener, EngineRefreshListener
{
  public static final int BORDERLINECOUNT = 4;

  public static final int TOP = 0;
  public static final int LEFT = 1;
  public static final int BOTTOM = 2;
  public static final int RIGHT = 3;
  public static final int ALIGNLEFT = 0;
  public static final int ALIGNCENTER = 1;
  public static final int ALIGNRIGHT = 2;
  public static final int ALIGNJUSTIFY = 3;
  public static final String TEMP = ".tmp";
  public static final String EXP = ".html";
  public static final String CSSEXP = ".css";
  public static final String GIFEXP = ".gif";
  public static final String JPEGEXP = ".jpg";
  public static final String DATAEXP = ".dat";
  public static final String alignments[] = {
    "left",
    "center",
    "right",
    "justify"
  };
  
  public static final String BORDERLINENAME[] = {
    "TopLine",
    "LeftLine",
    "BottomLine",
    "RightLine"
  };
  /**
   * Indexed by the BorderStyle property value. Indices 3 and 4 both map to "dotted".
   */
  public static final String borderStyle[] = {
    "none",
    "solid",
    "dashed",
    "dotted",
    "dotted",
    "double"
  };
  public static final String IDSEPARATOR = "\n\t";
  public static final String STYLESEPARATOR = " ";
  public static final String FIRST;
  public static final String PREV;
  public static final String NEXT;
  public static final String LAST;
  public static final String BACK;
  public static final String REFRESH;
  static final Hashtable fontname = new Hashtable();
  static final Hashtable encodings;
  public static final int INDEXHEIGHT;
  public static final int NOJFONT = -1;
  public static final int BASEFONTSIZE = 12;
  public static final int IE = 0;
  public static final int NETSCAPE = 1;
  public static final int BROWSERCOUNT = 2;
  public static final String BROWSER[] = {
    "IE", "Netscape"
  };
  /**
   * Stops creating the HTML pages.
   * @param mode The stop mode.
   */
  public void stop(int mode)
  {
    stop = mode;
  }
  /**
   * Adds a ExportFinishListener.
   * @param listener A ExportFinishListener.
   */
  public void addListener(ExportFinishListener listener)
  {
    // Duplicate listeners are ignored, so each is notified once.
    if(!listeners.contains(listener))
      listeners.addElement(listener);
  }
  /**
   * Blocks until the image is fully loaded so its size is known before it is written out. A null
   * image is ignored, and an interrupt only prints the trace and returns early.
   */
  void waitImage(Image image)
  {
    MediaTracker mediatracker = new MediaTracker(frame);
    if(image != null)
    {
      mediatracker.addImage(image, 0);
      try
      {
        mediatracker.waitForID(0);
      }
      catch(InterruptedException interruptedexception)
      {
        interruptedexception.printStackTrace();
      }
    }
  }
  void writeTail()
  {
    pagewriter.print("\n</body>\n</html>");
  }
  boolean isPJAToolkit()
  {
    return Toolkit.getDefaultToolkit().getClass().getName().equals("com.eteks.awt.PJAToolkit");
  }
  void writeHead(String title)
  {
    StringBuffer sb = new StringBuffer(512);
    String enc = commu.getEncoding();
    enc = mapEncoding(enc);
    sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD html 4.0 Transitional//en\">").append("\n<html>\n<head>\n\t<meta name=\"GENERATOR\" Content=\"JReport\">").append("\n\t<meta http-equiv=\"Content-Style-Type\" content=\"text/css\" charset=\"").append(enc).append("\">").append("\n\t<meta http-equiv=\"Content-Type\" content=\"text/html\" charset=\"").append(enc).append("\">").append("\n\t<title>").append(title).append("</title>");
    // Multi-file output links the shared .css file and opens the body here. Single-file output
    // leaves a <style> block open, which the caller must fill and close.
    if(multifile)
    {
      sb.append("\n\t<link rel=STYLESHEET type=\"text/css\" href=\"").append(filename).append(".css\">").append("\n</head>").append("\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0");
      Color bak = commu.getHeaderInfo(0).background;
      if(bak != null)
      {
        sb.append(" bgcolor=#").append(getColor(bak));
      }
      sb.append('>');
    }
    else
    {
      sb.append("\n\t<style type=\"text/css\">\n");
    }
    pagewriter.print(sb.toString());
  }
  void writePageIndex(String name, boolean top)
  {
    StringBuffer sb = new StringBuffer(512);
    if(!multifile)
    {
      String anchor = "";
      String fname = "";
      // The name must contain at least two '_' characters. Example: "rpt_3_2" links to file "rpt"
      // with anchor "rpt_3" in single-file mode, and to file "rpt_3" in multi-file mode.
      int index = name.indexOf("_");
      anchor = name.substring(0, name.indexOf("_", index + 1));
      fname = name.substring(0, index);
      sb.append("\n<div id=index").append(top ? '1' : '3').append('>');
      sb.append("\n\t<a href=\"").append(fname).append(exp).append("#").append(anchor).append("\">").append(BACK).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    }
    else
    {
      String fname = "";
      int index = name.indexOf("_");
      int idx = name.indexOf("_", index + 1);
      fname = name.substring(0, idx);
      sb.append("\n<div id=index").append(top ? '1' : '3').append('>');
      sb.append("\n\t<a href=\"").append(fname).append(exp).append("\">").append(BACK).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    }
    sb.append("\n</div>\n");
    if(sb.length() > 0)
      pagewriter.print(sb.toString());
  }
  static 
  {
    BACK = JResource.getMessage("HTML_BACK");
    REFRESH = JResource.getMessage("HTML_REFRESH");

    fontname.put("Default", "Arial");
    fontname.put("Dialog", "Arial");
    fontname.put("SansSerif", "Arial");
    fontname.put("Serif", "'Times New Roman'");
    fontname.put("Monospaced", "'Courier New'");
    fontname.put("Helvetica", "sansserif");
    fontname.put("TimesRoman", "serif");
    fontname.put("Courier", "'Courier New'");
    fontname.put("DialogInput", "'Courier New'");
    fontname.put("ZapfDingbats", "WingDings");
    encodings = new Hashtable();
    encodings.put("MS932", "Shift-JIS");
    encodings.put("EUC_JP", "EUC-JP");
    encodings.put("SJIS", "Shift-JIS");
    encodings.put("ISO2022JP", "ISO2022JP");
    encodings.put("UTF8", "utf-8");
    FIRST = JResource.getMessage("HTML_FIRST");
    PREV = JResource.getMessage("HTML_PREV");
    NEXT = JResource.getMessage("HTML_NEXT");
    LAST = JResource.getMessage("HTML_LAST");

    // Height of the navigation bar, a quarter inch in report units.
    INDEXHEIGHT = Unit.convertInchToUnit(0.25D);
  }

  /**
   * Returns the mapping name of the specified face name.
   * @param faceName Font face name.
   * @return Font name.
   */
  public static String getFontName(String faceName)
  {
    // Results are cached in the static table, so a face is resolved through FontSets only once.
    // Unknown faces are quoted in single quotes for CSS, with a leading '*' removed.
    String value = (String)fontname.get(faceName);
    if(value == null || value.length() == 0)
    {
      Font font = FontSets.getFont(faceName,0,16);
      String realname;
      if((font instanceof JFont))
      {
        realname = ((JFont)font).getMapFontName();
        if(realname == null || realname.length() == 0)
        {
          realname = faceName;
          if(realname.length() > 0 && realname.charAt(0) == '*')
            realname = realname.substring(1);
        }
      }
      else
      {
        realname = faceName;
      }
      value = (new StringBuffer()).append("'").append(realname).append('\'').toString();
      fontname.put(faceName, value);
    }
    return value;
  }
  /**
   * Sets the target browser.
   * @param b IE or NETSCAPE.
   */
  public void setBrowser(int b)
  {
    // Values outside IE..NETSCAPE are ignored and the previous browser is kept.
    if(b >= 0 && b < BROWSERCOUNT)
      browser = b;
  }
  void exportColor(StringBuffer sb, Color color)
  {
    // Colors are written as signed ARGB ints ending in '^'. Null and opaque white (getRGB() == -1,
    // 0xFFFFFFFF) are both written as -2.
    if(color == null)
      sb.append("-2").append('^');
    else if(Integer.toString(color.getRGB()).equals("-1"))
      sb.append("-2").append('^');
    else
      sb.append(Integer.toString(color.getRGB())).append('^');
  }
  boolean applet;
  boolean multifile;
  boolean chartjar;
  boolean hyperlink;
  boolean pageno;
  boolean absolute;
  boolean noMargin;
  int pageNumbers;
  int browser;
  int countnames;
  int refreshedPage = -1;
  int curPage;
  int nextPage;
  int findex;
  int prev;
  int stop;
  int lastPage;
  /** Working directory */
  String path;
  String filename;
  /** The file suffix of the HTML pages. */
  String exp;
  /** The base name of the HTML page. */
  String title;
  String url;
  String uri;
  Vector subtemp;
  /** The HTML pages. */
  public Stack files;

  Stack anchors;
  Stack offsets;
  Stack subrptsecs;
  Stack secoffsets;
  /** The HTML files produced by the HTML exporter.*/
  Stack filenames;
  Stack drilldownFiles;
  Hashtable stylepool;
  Hashtable imagepool;
  Hashtable pages = new Hashtable();
  Hashtable allpages = new Hashtable();
  Hashtable drilldownIndex = new Hashtable();
  Hashtable groupValues = new Hashtable();
  PrintWriter pagewriter;
  PrintWriter csswriter;
  IntStack subrptcount;
  DecimalFormat format = new DecimalFormat("####.###");
  Communicator commu;
  DataStream dataStream;
  CommEnumeration ce;
  DSPage dspage;
  Frame frame;
  Window window;
  Filenames fn;
  Vector listeners = new Vector();
  Vector drillPages = new Vector();
  Vector dirtyPages = new Vector();
  Vector refreshPages = new Vector();
  Vector chartPages = new Vector();
  boolean olap;
  MessageDigestMaker maker;
  boolean isHtmlMail = false;
  String lastPageURL;

  /**
   * Converts a Java encoding to a MIME name.
   * @param enc Java encoding.
   * @return A MIME name.
   */
  public String mapEncoding(String enc)
  {
    String result = enc;
    // Lookup is by upper case, so "utf8" maps to "utf-8". Names not in the table, such as "UTF-8",
    // pass through unchanged.
    String key = enc.toUpperCase();
    if(encodings.get(key) != null)
    {
      result = (String)encodings.get(key);
    }
    return result;
  }
  /**
   * Clips a string based on the passed align mode.
   * @param val The original input string.
   * @param xfont Used to calculate the width of the input string.
   * @param align Align mode
   * @param width The allowed length.
   * @return A clipped string.
   */
  String clipString(String val, Font xfont, int align, int width)
  {
    return clipString(val, xfont, align, width, false);
  }
  /**
   * Clips a string based on the passed align mode.
   * @param val The original string.
   * @param xfont Used to calculate the width of the input string.
   * @param align Align mode
   * @param width The allowed length.
   * @param rtl Is RTL or not.
   * @return A clipped string.
   */
  String clipString(String val,Font xfont,int align,int width,boolean rtl)
  {
    // Drops characters one at a time until the string fits. Left (0) and justify (3) trim from the
    // end, right (2) trims from the start, and center (1) alternates end, start, end using flag.
    // Any other align value returns the string unclipped.
    int wholesize;
    int flag = 0;
    boolean jfont = xfont instanceof JFont;
    FontMetrics fm = null;
    JFontMetrics jfm = null;
    if(jfont)
      jfm = (JFontMetrics)((JFont)xfont).getFontMetrics((JFontEnv)xfont);
    else
      fm = Toolkit.getDefaultToolkit().getFontMetrics(xfont);
    wholesize = jfont ? jfm.stringWidth(val) : fm.stringWidth(val);
    while(wholesize > width)
    {
      if(align == ALIGNLEFT || align == ALIGNJUSTIFY || align == ALIGNCENTER && flag == 0)
      {
        int lastcharwidth = jfont ? jfm.charWidth(val.charAt(val.length() - 1)) : fm.charWidth(val.charAt(val.length() - 1));
        // Tolerance: when the overflow is at most half the width of the character about to go, the
        // string counts as fitting. Example: 3px over with a 7px last character keeps the
        // character.
        if((double)(wholesize - width) <= 0.5D * (double)lastcharwidth)
          wholesize = width;
        else if(!rtl)
        {
          wholesize -= lastcharwidth;
          val = val.substring(0, val.length() - 1);
        } else
        {
          // RTL text that would be trimmed at the end is returned as it stands, without further
          // clipping.
          return val;
        }
      }
      else if(align == ALIGNRIGHT || align == ALIGNCENTER && flag != 0)
      {
        int firstcharwidth = jfont ? jfm.charWidth(val.charAt(0)) : fm.charWidth(val.charAt(0));
        if((double)(wholesize - width) <= 0.5D * (double)firstcharwidth)
          wholesize = width;
        else
        {
          wholesize -= firstcharwidth;
          val = val.substring(1);
        }
      }
      else
      {
        return val;
      }
      flag = flag == 0 ? 1 : 0;
    }

    return val;
  }
  /**
   * Splits a string into lines that fit in the given width.
   */
  public Vector lineBreaker(String value, int length, FontMetrics fm)
  {
    String val;
    Vector newvalues;
    val = value;
    newvalues = new Vector();
    int newwidth;
    if(val.length() <= 1 || fm.stringWidth(val) <= length)
    {
      newvalues.addElement(val);
      return newvalues;
    }
    // Average glyph width over the 256 metrics entries gives a first guess at how many characters
    // fit. If the average is 0, the double division gives Infinity, which casts to
    // Integer.MAX_VALUE, so the whole remainder is tried first.
    int widths[] = fm.getWidths();
    int size = 0;
    for(int i = 0; i < widths.length; i++)
      size += widths[i];

    int averwidth = size / 256;
    int estimate = (int)((double)length / (double)averwidth);
    int len;
    do
    {
      int valuesize = val.length();
      len = estimate < valuesize ? estimate : valuesize;
      // Grow, then shrink, so len ends as the longest prefix whose pixel width is at most length.
      while(fm.stringWidth(val.substring(0, len)) < length && len < valuesize) 
        len++;
      while(fm.stringWidth(val.substring(0, len)) > length && len > 0) 
        len--;
      newwidth = len;
      // Move back to just after the last break character. With no break character in the prefix,
      // the line is cut hard at len.
      while(newwidth > 0 && !isBreakChar(val.charAt(newwidth - 1)))
        newwidth--;
      if(newwidth == 0)
        newwidth = len;
      int newwidth1 = newwidth;
      boolean firstchar = true;
      int valuesize1 = val.length();
      // Pull following characters that may not start a line (whitespace, dash, closing or other
      // punctuation, paragraph separator) onto this line. Whitespace is absorbed even past the
      // width. Any other such character that would overflow stops this and sets firstchar false.
      do
      {
        if(newwidth1 >= valuesize1 || !canNotBeginChar(val.charAt(newwidth1)))
          break;
        newwidth1++;
        if(fm.stringWidth(val.substring(0, newwidth1)) <= length || Character.isWhitespace(val.charAt(newwidth1 - 1)))
          continue;
        newwidth1--;
        firstchar = false;
        break;
      } while(true);
      if(!firstchar)
      {
        newwidth1 = newwidth;
        // Fallback: search backwards from the original cut for an earlier break character, so the
        // non-starting character moves down together with the text before it.
        do
        {
          if(newwidth1 <= 0 || isBreakChar(val.charAt(newwidth1)))
            break;
          newwidth1--;
        } while(true);
        if(newwidth1 > 0)
          newwidth = newwidth1;
      }
      else
      {
        newwidth = newwidth1;
      }
      // Forces at least one character per line so the loop always makes progress.
      if(newwidth == 0)
        newwidth = 1;
      newvalues.addElement(val.substring(0, newwidth));
      val = val.substring(newwidth);
    } while(fm.stringWidth(val) > length && val.length() > 1);
    if(val.length() > 0)
      newvalues.addElement(val);
    return newvalues;
  }
  private boolean canNotBeginChar(char c)
  {
    // Type codes are Character.getType constants: 20 DASH_PUNCTUATION, 22 END_PUNCTUATION, 24
    // OTHER_PUNCTUATION, 14 PARAGRAPH_SEPARATOR.
    int type = Character.getType(c);
    boolean result = false;
    if(Character.isWhitespace(c) || type == 20 || type == 22 || type == 24 || type == 14)
      result = true;
    return result;
  }
  private boolean isBreakChar(char c)
  {
    int type = Character.getType(c);
    boolean result = false;
    // Besides whitespace and paragraph separators, a break is allowed after any character strictly
    // inside U+4E00..U+9FFF (CJK ideographs), since such text has no spaces.
    if(Character.isWhitespace(c) || type == 14 || c > '\u4E00' && c < '\u9FFF')
      result = true;
    return result;
  }
  /**
   * Specifies whether the font size is absolute or relative.
   * An relative font size 'em' is the font size of an element is relative to the size of the current default font.
   * @param flag true or false.
   */
  public void setAbsoluteFontSize(boolean flag)
  {
    absolute = flag;
  }
  /**
   * Cancels a specific ExportFinishListener.
   * @param listener A ExportFinishListener.
   */
  public void removeListener(ExportFinishListener listener)
  {
    if(listeners.contains(listener))
      listeners.removeElement(listener);
  }

  void exportFont(StringBuffer sb, PropertySetable ps)
  {
    String TERMINAL = "^";
    // Writes "face^style^pixels^". The style bits are 1 for bold and 2 for italic, so bold italic
    // gives 3.
    sb.append((String)ps.getPropertyByName("FontFace").getObject()).append(TERMINAL);
    int value = 0;
    if(((Boolean)ps.getPropertyByName("Bold").getObject()).booleanValue())
      value = 1;
    if(((Boolean)ps.getPropertyByName("Italic").getObject()).booleanValue())
      value |= 2;
    sb.append(Integer.toString(value)).append(TERMINAL);
    sb.append(Integer.toString(Unit.convertUnitToPixel(((Integer)ps.getPropertyByName("FontSize").getObject()).intValue()))).append(TERMINAL);
  }

  String replaceChars(String value, char c, String other)
  {
    String str = value;
    int index = 0;
    // Returns the same string when c does not occur. Example: replacing ' ' with "&nbsp;" turns "a
    // b" into "a&nbsp;b".
    if((index = str.indexOf(c)) != -1)
    {
      StringBuffer sb = new StringBuffer(str.length() + other.length());
      int lastindex = 0;
      do
      {
        sb.append(str.substring(lastindex, index++));
        sb.append(other);
        lastindex = index;
      } while((index = str.indexOf(c, index)) != -1);
      sb.append(str.substring(lastindex));
      str = sb.toString();
    }
    return str;
  }
  void readwrite(String name, FileOutputStream out) throws IOException
  {
    byte buf[] = new byte[4096];
    File f = new File(path,name);
    FileInputStream is = new FileInputStream(f);
    int len = 0;
    try
    {
      while((len = is.read(buf)) != -1) 
        out.write(buf,0,len);
      is.close();
      f.delete();
    }
    catch(IOException e)
    {
      is.close();
      throw e;
    }
  }
  String updateStrPara(String name)
  {
    String val = name;
    // Empty values become one space, so the result is never empty.
    if(val.length() == 0)
      val = (new StringBuffer()).append(val).append(' ').toString();
    return val;
  }
  /**
   * Returns the font style of the specified font.
   * @param faceName Font face name.
   * @return Font style.
   */
  public static int getFontStyle(String faceName)
  {
    Font font = FontSets.getFont(faceName,0,16);
    int style;
    if((font instanceof JFont))
      style = font.getStyle();
    else
      style = -1;
    return style;
  }
  /**
   * Converts a RGB color to a hex String. The output format is "rrggbb".
   * @param color A RGB color.
   * @return A hex String.
   */
  public static String getColor(Color color)
  {
    // Drops the alpha byte of the ARGB value and pads to six hex digits. Example: opaque red is
    // "ffff0000", which gives "ff0000".
    return Integer.toHexString((color.getRGB() & 0xFFFFFF) | 0x1000000).substring(1);
  }
  /**
   * Returns the real page order of a DSField.
   * @param comm Communicator.
   * @param dsField Field.
   * @return Page order.
   */

  int getPageNumber(Communicator comm, DSField dsField)
  {
    // Returns -1 when the field has no link, the linked communicator is absent, or no page matches
    // the link condition.
    int comp = -1;
    int linkedCommID = dsField.getLinkComm();
    if(linkedCommID != -1)
    {
      Communicator linkedComm = comm.getLinkedComm(linkedCommID);
      if(linkedComm != null)
      {
        int page = linkedComm.getLinkedPage(dsField.getLinkCondition());
        if(page >= 0)
        {
          comp = getPageNumber(comm, linkedCommID, page);
        }
      }
    }
    return comp;
  }
  /**
   * Returns the real page number.
   * @param comm Communicator.
   * @param link Linked Communicator number.
   * @param page Page number.
   * @return Computed page number.
   */

  int getPageNumber(Communicator comm, int link, int page)
  {
    int comp = page;
    if(link == -1 && page == -1)
      return comp;
    // Walks the communicator tree from commu in iteration order, adding the page count of every
    // communicator before the target. This turns a local page into an overall one. Example: 5
    // pages ahead plus local page 2 gives 7. If the target is never reached, every page count is
    // added.
    TreeIterater ti = new TreeIterater(new CommNode(commu), false);
    CommNode n = null;
    Communicator tp = comm.getLinkedComm(link);
    do
    {
      if((n = (CommNode)ti.next()) == null)
        break;
      Communicator c = n.getComm();
      if(c == tp)
        break;
      comp += c.getPageNum();
    } while(true);
    return comp;
  }
  String getFontSize(int point)
  {
    if(absolute)
    {
      return (new StringBuffer()).append(Unit.convertUnitToPixel(point)).append("px;").toString();
    }
    else
    {
      // Relative sizes use typographic points (inch × 72). IE gets em relative to BASEFONTSIZE, so
      // 18pt gives "1.5em;". Netscape gets whole points. Any other browser value gives "12pt"
      // without a semicolon.
      double fontSize = Unit.convertUnitToInch(point) * 72D;
      switch(browser)
      {
      case IE:
        return (new StringBuffer()).append(format.format(fontSize / BASEFONTSIZE)).append("em;").toString();
      case NETSCAPE:
        return (new StringBuffer()).append((int)fontSize).append("pt;").toString();
      }
      return "12pt";
    }
  }
  /**
   * Converts the "\\","/",":","*","?","\"","<",">","|" to "-". 
   * @param fname A file name.
   * @return A new file name supported by NT file system.
   */

  String escapeFileName(String fname)
  {
    String newStr = null;
    int totallen = fname.length();
    StringBuffer sb = new StringBuffer();
    byte tempb = 45;
    int i = 0;
    do
    {
      if(i >= totallen)
        break;
      char temp = fname.charAt(i);
      // Replaces the nine characters not allowed in Windows file names with '-'.
      if(temp == '\\' || temp == '/' || temp == ':' || temp == '*' || temp == '?' || temp == '"' || temp == '<' || temp == '>' || temp == '|')
        sb.append('-');
      else
        sb.append(temp);
      i++;
    } while(true);
    newStr = sb.toString();
    byte tmpb[] = new byte[512];
    try
    {
      // Re-reads the ISO8859-1 bytes in the report encoding; a name with characters above U+00FF
      // is already decoded and is kept. If the encoding is unsupported, the dash-replaced name is
      // returned untrimmed.
      byte tmp[] = newStr.getBytes("ISO8859-1");
      if(new String(tmp, "ISO8859-1").equals(newStr))
        newStr = new String(tmp, commu.getEncoding());
      newStr = newStr.trim();
    }
    catch(UnsupportedEncodingException dummy)
    {
    }
    return newStr;
  }

  public abstract Stack publish() throws IOException;

  /**
   * Sets the URL of the last page.
   * @param lastPgURL URL. 
   */
  public void setLastPage(String lastPgURL)
  {
    lastPageURL = lastPgURL;
  }

  void writeDrilldownHead(String title)
  {
    StringBuffer sb = new StringBuffer(512);
    String enc = commu.getEncoding();
    enc = mapEncoding(enc);
    sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD html 4.0 Transitional//en\">").append("\n<html>\n<head>\n\t<meta name=\"GENERATOR\" Content=\"JReport\">").append("\n\t<meta http-equiv=\"Content-Style-Type\" content=\"text/css\" charset=\"").append(enc).append("\">").append("\n\t<meta http-equiv=\"Content-Type\" content=\"text/html\" charset=\"").append(enc).append("\">").append("\n\t<title>").append(title).append("</title>");
    sb.append("\n\t<style type=\"text/css\">\n");
    pagewriter.print(sb.toString());
  }
  int getY(JRVisiableResult jrresult, int y)
  {
    // Objects directly on a page keep their own Y. Objects with start position 0 are made relative
    // to y.
    if(jrresult.getParent() instanceof DSPage)
    {
      return jrresult.getY();
    }
    if(jrresult.getStartYPos() == 0)
    {
      return jrresult.getY() - y;
    }
    else
    {
      int result = 0;
      if(jrresult instanceof DSSection)
      {
        int lastRptHdHeight = -1;
        JRObjectResult father = (JRObjectResult)((DSSection)jrresult).getParent();
        // For sections of an embedded subreport (type 33), the larger of the header height and the
        // offset from the subreport start is used, never below 0. Other continued objects get 0.
        if(father.getObjectType() == 33 && ((Boolean)((DSSubReport)father).getPropertyByName("Embedded").getObject()).booleanValue())
        {
          lastRptHdHeight = Math.max(0, ((DSSubReport)father).getPPHeaderH());
          result = Math.max(0, ((DSSection)jrresult).getY() - ((DSSubReport)father).getStartYPos());
        }
        int max = Math.max(lastRptHdHeight, result);
        return max <= 0 ? 0 : max;
      }
      else
      {
        return 0;
      }
    }
  }
  void exportBorder(StringBuffer sb, PropertySetable ps)
  {
    String TERMINAL = "^";
    int size = Unit.convertUnitToPixel(((Integer)ps.getPropertyByName("BorderSize").getObject()).intValue());
    int style = ((Integer)ps.getPropertyByName("BorderStyle").getObject()).intValue();
    // Packs the border style above bit 16 and the pixel size into the low bits. Example: 2px with
    // style 1 gives 65538.
    size |= style << 16;
    sb.append(Integer.toString(size)).append(TERMINAL);
  }
  /**
   * Sets the URL.
   * @param newURL A new url.
   */
  public void setURL(String newURL)
  {
    url = newURL;
  }
  /**
   * Sets the image URI.
   * @param newURI An image URI.
   */
  public void setURI(String newURI)
  {
    uri = newURI;
  }

  /**
   * Refresh events are not handled by this class.
   * @param pageNum A page number.
   */
  public void refresh(int pageNum)
  {
  }

  /**
   * Sets as the OLAP report or not.
   * @param flag OLAP or not.
   */
  public void setOlap(boolean flag)
  {
    olap = flag;
  }
  /**
   * The main method of ExportToHtml0.
   */
  public abstract void run();
  void init()
  {
    frame = new Frame();
    frame.setFont(FontSets.getFont("Dialog", 0, Env.isSolaris ? 13 : 11));
    // Creates the frame's peer so it can serve MediaTracker and font queries without being shown.
    frame.addNotify();
    maker = new MessageDigestMaker();
  }
  /**
   * Appends a color style entry when the color is set.
   */
  void putColorStyle(StringBuffer sb, String prefix, String name, Color color)
  {
    if(color != null)
      sb.append(prefix).append(name).append(":#").append(getColor(color)).append(';');
  }
  public ExportToHtml0(Communicator c, String path, String fileName, boolean applet, boolean multifile)
  {
    commu = c;
    this.path = path;
    // The suffix starts at the first ".htm". Example: "report.html" gives filename "report" and
    // exp ".html". Without ".htm", ".html" is assumed.
    int index = fileName.indexOf(".htm");
    if(index == -1)
    {
      exp = ".html";
      filename = fileName;
    }
    else
    {
      exp = fileName.substring(index);
      filename = fileName.substring(0, index);
    }
    this.applet = applet;
    this.multifile = multifile;
    hyperlink = true;
    pageno = true;
    absolute = true;
    noMargin = false;
    // title has no initializer, so it is still null here and always becomes filename.
    if(title == null)
      title = filename;
    else
      title = title;
    init();
  }
  public ExportToHtml0(DSPage dspage, String path, String fileName, boolean applet, boolean multifile)
  {
    this.dspage = dspage;
    this.path = path;
    // Unlike the other constructor, this one splits at the first '.'. Example: "my.report.html"
    // gives "my" and ".report.html".
    int index = fileName.indexOf(".");
    if(index == -1)
    {
      exp = ".html";
      filename = fileName;
    }
    else
    {
      exp = fileName.substring(index);
      filename = fileName.substring(0, index);
    }
    this.applet = applet;
    this.multifile = multifile;
    hyperlink = true;
    pageno = true;
    absolute = true;
    if(title == null)
      title = filename;
    else
      title = title;
    init();
  }

  /**
   * Starts the export to HTML process.
   * @param c Communicator.
   * @return A Filenames.
   */
  public Filenames start(JCommunicator c)
  {
    commu = c;
    return start();
  }
  /**
   * Starts the export to HTML process.
   * @return A Filenames.
   */
  public Filenames start()
  {
    // The stop listener is registered before the thread starts, so a stop request can reach this
    // exporter from the first moment. Filenames is returned immediately while export runs on its
    // own thread.
    fn = new Filenames();
    fn.addStopListener(this);
    (new Thread(this)).start();
    return fn;
  }
  /**
   * Specifies the HTML page title.
   * Since one report may be splited into several HTML pages, each page may has a number to indicate its order.
   * The way of indicating the number depends on the ExportToHtml implementation.
   * @param title
   */
  public void setTitle(String title)
  {
    if(title != null)
    {
      this.title = title;
    }
  }
  /**
   * Returns the title of the page.
   * @param defaultStr
   * @return The title without the part after its last '_', or defaultStr when no title is set.
   */
  public String getTitle(String defaultStr)
  {
    if(title == null)
      return defaultStr;
    // Drops the part after the last '_'. Example: "rpt_3" gives "rpt".
    if(title.lastIndexOf('_') != -1)
      return title.substring(0, title.lastIndexOf('_'));
    else
      return title;
  }
  /**
   * Specifies the seperator between HTML page navigation bars.
   * Those anchors provides the navigation ability between the HTML pages generated from the same report page,
   * or the HTML pages generated from different report pages.
   * @param link Between the HTML pages generated from the same report page.
   * @param page Between the HTML pages generated from different report pages.
   */
  public void setSeparator(boolean link, boolean page)
  {
    hyperlink = link;
    pageno = page;
  }
  /**
   * Reports a fault to the Filenames object.
   * @param t A Throwable object
   */
  public void fault(Throwable t)
  {
    // Mode 2 marks a fault, so exit() takes the non-stop path.
    stop = Filenames.EXIT;
    if(fn != null)
      fn.fault(t);
  }

  public void exit()
  {
    // Requires start() to have created fn. Stop mode 1 notifies stopReport and keeps the
    // listeners, while any other mode notifies exit, clears the listeners and finishes with 2.
    if(stop == Filenames.STOP)
    {
      for(int i = 0; i < listeners.size(); i++)
        ((ExportFinishListener)listeners.elementAt(i)).stopReport();

      fn.finish(Filenames.STOP);
    }
    else
    {
      for(int i = 0; i < listeners.size(); i++)
        ((ExportFinishListener)listeners.elementAt(i)).exit();

      listeners.removeAllElements();
      fn.finish(Filenames.EXIT);
    }
  }
  
  /**
   * Returns the OLAP report indicator.
   * @return OLAP or not.
   */
  public boolean isOlap()
  {
    return olap;
  }
}
