package jet.util;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes a digest of bytes or of an image's pixels, so equal contents give equal keys.
 */
public class MessageDigestMaker
{
  MessageDigest md;

  public MessageDigestMaker()
  {
    try
    {
      md = MessageDigest.getInstance("MD5");
    }
    catch(NoSuchAlgorithmException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the first four bytes of the MD5 digest of the bytes as an Integer.
   */
  public synchronized Integer generate(byte[] data)
  {
    md.reset();
    byte[] d = md.digest(data);
    return new Integer((d[0] & 0xff) << 24 | (d[1] & 0xff) << 16 | (d[2] & 0xff) << 8 | (d[3] & 0xff));
  }

  /**
   * Returns the digest of the image's size and pixels, or null when they can't be read.
   */
  public Integer generate(Image image)
  {
    int w = image.getWidth(null);
    int h = image.getHeight(null);
    if(w < 0 || h < 0)
    {
      // a toolkit image still loading: this grabber waits until its size is known
      PixelGrabber sizer = new PixelGrabber(image, 0, 0, -1, -1, true);
      try
      {
        sizer.grabPixels();
      }
      catch(InterruptedException e)
      {
        return null;
      }
      w = sizer.getWidth();
      h = sizer.getHeight();
    }
    if(w < 0 || h < 0)
      return null;
    int[] pixels = new int[w * h];
    PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
    try
    {
      if(!pg.grabPixels())
        return null;
    }
    catch(InterruptedException e)
    {
      return null;
    }
    byte[] data = new byte[pixels.length * 4 + 8];
    putInt(data, 0, w);
    putInt(data, 4, h);
    for(int i = 0; i < pixels.length; i++)
      putInt(data, 8 + i * 4, pixels[i]);
    return generate(data);
  }

  static void putInt(byte[] data, int off, int v)
  {
    data[off] = (byte)(v >>> 24);
    data[off + 1] = (byte)(v >>> 16);
    data[off + 2] = (byte)(v >>> 8);
    data[off + 3] = (byte)v;
  }
}
