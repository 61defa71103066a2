package com.jinfonet.awt;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * An off-screen image that shares the pixels of the image it is made from, so drawing into
 * either shows in both, and that Graphics.drawImage can always draw. An image that is not a
 * BufferedImage (or none) gives a new blank image of its size (1x1 if unknown).
 */
public class JImage extends BufferedImage {

	public JImage(Image image) {
		this(buffer(image));
	}

	private JImage(BufferedImage b) {
		super(b.getColorModel(), b.getRaster(), b.isAlphaPremultiplied(), null);
	}

	private static BufferedImage buffer(Image image) {
		if (image instanceof BufferedImage)
			return (BufferedImage) image;
		int w = image == null ? -1 : image.getWidth(null);
		int h = image == null ? -1 : image.getHeight(null);
		return new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
	}
}
