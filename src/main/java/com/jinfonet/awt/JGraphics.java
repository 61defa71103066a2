package com.jinfonet.awt;

import java.awt.Graphics;

/**
 * Prepares a Graphics for drawing report figures and JFont text.
 */
public class JGraphics {

	/**
	 * A Graphics that draws JFonts. Java 2D graphics draw any Font, a JFont included, so this
	 * is g itself.
	 */
	public static Graphics createGraphics(Graphics g) {
		return g;
	}
}
