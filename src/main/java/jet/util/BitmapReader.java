package jet.util;

import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads a Windows bitmap into memory pixels.
 */
public class BitmapReader
{
  int width;
  int height;
  int[] pixels;

  BitmapReader(BufferedImage image)
  {
    width = image.getWidth();
    height = image.getHeight();
    pixels = image.getRGB(0, 0, width, height, null, 0, width);
  }

  /**
   * Reads a bitmap from the stream; null when the data is not a bitmap.
   */
  public static BitmapReader loadFromBMP(DataInputStream in)
  {
    try
    {
      in.mark(2);
      boolean bmp = in.read() == 'B' && in.read() == 'M';
      in.reset();
      if(!bmp)
        return null;
      BufferedImage image = ImageIO.read(in);
      return image == null ? null : new BitmapReader(image);
    }
    catch(IOException e)
    {
      return null;
    }
  }

  /**
   * Returns an image producer over the pixels.
   */
  public ImageProducer getMemImgSrc()
  {
    return new MemoryImageSource(width, height, pixels, 0, width);
  }
}
