package com.jinfonet.image.encoder;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;

import javax.imageio.ImageIO;

/**
 * Writes an image as GIF when it has at most 256 colours, else as JPEG.
 */
public class ImageEncoder
{
  public static final int GIF = 1;
  public static final int JPEG = 2;

  /**
   * Writes the image to the stream.
   * @return GIF or JPEG, the format written.
   */
  public int encode(Image image, OutputStream out) throws IOException
  {
    int w = image.getWidth(null);
    int h = image.getHeight(null);
    if(w <= 0 || h <= 0)
      throw new IOException("image not loaded");
    int[] pixels = new int[w * h];
    PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, pixels, 0, w);
    try
    {
      pg.grabPixels();
    }
    catch(InterruptedException e)
    {
      throw new IOException("interrupted");
    }
    HashSet colors = new HashSet();
    for(int i = 0; i < pixels.length && colors.size() <= 256; i++)
      colors.add(new Integer(pixels[i]));
    boolean gif = colors.size() <= 256;
    BufferedImage bi = new BufferedImage(w, h, gif ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    bi.setRGB(0, 0, w, h, pixels, 0, w);
    if(!ImageIO.write(bi, gif ? "gif" : "jpeg", out))
      throw new IOException("no writer");
    out.flush();
    return gif ? GIF : JPEG;
  }
}
