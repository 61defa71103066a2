package com.jinfonet.awt;

/**
 * The header of a JFont: the name of the font file's font it is drawn with.
 */
public class JFontHeader {

	String baseFont;

	public JFontHeader(String baseFont) {
		this.baseFont = baseFont;
	}

	public String getBaseFont() {
		return baseFont;
	}
}
