package guitools;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * Makes the greyed look of a disabled image of w x h pixels: transparent pixels and pixels of
 * the background colour stay; every other pixel becomes its grey level, halfway towards the
 * background.
 */
public class DisableFilter extends RGBImageFilter {
	private final int width, height;
	private final Color background;

	public DisableFilter(int w, int h, Color background) {
		this.width = w;
		this.height = h;
		this.background = background == null ? Color.lightGray : background;
		canFilterIndexColorModel = false;
	}

	public int filterRGB(int x, int y, int rgb) {
		if (x >= width || y >= height || (rgb >>> 24) == 0 || (rgb & 0xffffff) == (background.getRGB() & 0xffffff))
			return rgb;
		int grey = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
		int r = (grey + background.getRed()) / 2;
		int g = (grey + background.getGreen()) / 2;
		int b = (grey + background.getBlue()) / 2;
		return (rgb & 0xff000000) | (r << 16) | (g << 8) | b;
	}
}
