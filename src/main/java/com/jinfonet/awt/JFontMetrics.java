/*
 * Gives FontMetrics for a font without a screen. It asks a Graphics2D of a 1x1 off-screen image
 * for the metrics once, in the constructor, and forwards each measuring method to the result.
 */
package com.jinfonet.awt;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * FontMetrics taken from an off-screen image, so they need no display.
 */
public class JFontMetrics extends FontMetrics {

	/**
	 * One image is shared by every instance. Each constructor creates and disposes of its own
	 * Graphics on it.
	 */
	private static final BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

	private final FontMetrics fm;

	public JFontMetrics(Font font) {
		super(font);
		Graphics2D g = scratch.createGraphics();
		fm = g.getFontMetrics(font);
		g.dispose();
	}

	public int getAscent() {
		return fm.getAscent();
	}

	public int getDescent() {
		return fm.getDescent();
	}

	public int getLeading() {
		return fm.getLeading();
	}

	public int getMaxAdvance() {
		return fm.getMaxAdvance();
	}

	public int charWidth(char ch) {
		return fm.charWidth(ch);
	}

	public int charWidth(int codePoint) {
		return fm.charWidth(codePoint);
	}

	public int stringWidth(String str) {
		return fm.stringWidth(str);
	}

	public int charsWidth(char[] data, int off, int len) {
		return fm.charsWidth(data, off, len);
	}

	public int[] getWidths() {
		return fm.getWidths();
	}
}
