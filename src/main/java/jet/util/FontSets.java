package jet.util;

import com.jinfonet.awt.JFont;

import java.awt.Font;
import java.io.File;
import java.util.Hashtable;

/**
 * Shared fonts, one per face, style and pixel size.
 */
public class FontSets
{
  static final Hashtable fonts = new Hashtable();

  static Hashtable fontPaths;

  /**
   * Returns the path of the TrueType or OpenType file whose face name, PostScript name or file
   * name without extension is the given name (case ignored), or null when none is installed.
   */
  public static synchronized String getFontPath(String baseFontName)
  {
    if(fontPaths == null)
    {
      fontPaths = new Hashtable();
      String[] dirs = {System.getProperty("java.home") + "/lib/fonts", "/usr/share/fonts", "/usr/local/share/fonts",
        System.getProperty("user.home") + "/.fonts", "/Library/Fonts", "/System/Library/Fonts", "C:/Windows/Fonts"};
      for(int i = 0; i < dirs.length; i++)
        addFontFiles(new File(dirs[i]));
    }
    return (String)fontPaths.get(baseFontName.toLowerCase());
  }

  static void addFontFiles(File dir)
  {
    File[] files = dir.listFiles();
    if(files == null)
      return;
    for(int i = 0; i < files.length; i++)
    {
      String name = files[i].getName();
      String lower = name.toLowerCase();
      if(files[i].isDirectory())
        addFontFiles(files[i]);
      else if(lower.endsWith(".ttf") || lower.endsWith(".otf"))
      {
        String path = files[i].getPath();
        putFontPath(name.substring(0, name.length() - 4), path);
        try
        {
          Font font = Font.createFont(Font.TRUETYPE_FONT, files[i]);
          putFontPath(font.getFontName(), path);
          putFontPath(font.getPSName(), path);
        }
        catch(Exception e)
        {
          // not a font Java can read; the file name still finds it
        }
      }
    }
  }

  static void putFontPath(String name, String path)
  {
    if(!fontPaths.containsKey(name.toLowerCase()))
      fontPaths.put(name.toLowerCase(), path);
  }

  /**
   * Returns the font of the face, style and size in pixels.
   */
  public static synchronized Font getFont(String face, int style, int size)
  {
    String key = face + '-' + style + '-' + size;
    Font font = (Font)fonts.get(key);
    if(font == null)
    {
      font = new JFont(face, style, size);
      fonts.put(key, font);
    }
    return font;
  }
}
