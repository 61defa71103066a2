package com.jinfonet.awt;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A Font that measures itself without a screen, so layout works headless.
 */
public class JFont extends Font implements JFontEnv {

	public JFont(String name, int style, int size) {
		super(name, style, size);
	}

	public JFont(Font font) {
		super(font);
	}

	/**
	 * Metrics of this font.
	 */
	public FontMetrics getFontMetrics() {
		return new JFontMetrics(this);
	}

	/**
	 * Metrics of this font in the given environment; the result is a JFontMetrics.
	 */
	public FontMetrics getFontMetrics(JFontEnv env) {
		return new JFontMetrics(this);
	}

	/**
	 * The header naming the font file's font this one is drawn with: its face name, such as
	 * "DejaVu Sans Bold".
	 */
	public JFontHeader getFontHeader() {
		return new JFontHeader(getFontName());
	}

	/**
	 * The name of the real font this one is drawn with.
	 */
	public String getMapFontName() {
		return getFontName();
	}
}
