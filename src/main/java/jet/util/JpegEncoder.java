/*
 * Encodes an AWT image as JPEG by grabbing its pixels into an RGB BufferedImage and writing that
 * through the ImageIO JPEG writer at the stored quality when Compress is called.
 */
package jet.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a JFIF stream at a quality of 1 (smallest) to 100 (best).
 */
public class JpegEncoder
{
  Image image;
  int quality;
  OutputStream out;

  public JpegEncoder(Image image, int quality, OutputStream out)
  {
    this.image = image;
    this.quality = quality;
    this.out = out;
  }

  public void Compress() throws IOException
  {
    // A width and height of -1 grab the whole image, and true asks for default RGB ints, so
    // getPixels below returns an int[].
    PixelGrabber pg = new PixelGrabber(image, 0, 0, -1, -1, true);
    try
    {
      if(!pg.grabPixels())
        throw new IOException("image cannot be read");
    }
    catch(InterruptedException e)
    {
      throw new IOException("image reading interrupted");
    }
    int w = pg.getWidth();
    int h = pg.getHeight();
    // This RGB type has no alpha, so any transparency is dropped before the writer sees it.
    BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    rgb.setRGB(0, 0, w, h, (int[])pg.getPixels(), 0, w);

    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam param = writer.getDefaultWriteParam();
    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    // Clamped to 1..100 and then scaled: 75 gives 0.75, 0 gives 0.01 and 150 gives 1.0.
    param.setCompressionQuality(Math.max(1, Math.min(100, quality)) / 100f);
    ImageOutputStream ios = ImageIO.createImageOutputStream(out);
    try
    {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(rgb, null, null), param);
    }
    finally
    {
      // Runs even when writing fails; out itself is left for the caller to close.
      writer.dispose();
      ios.close();
    }
  }
}
