package guitools.toolkit;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * The status line at the bottom of a StdFrame. It shows one text, the prompt of the trigger
 * under the mouse; a StdFrame finds it by the id it is registered under ("prompt").
 */
public class Statusbar extends Controlbar {
	String text = "";

	public Statusbar() {
		super(Toolbar.BOTTOM);
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth(text) + 8, fm.getHeight() + 6);
	}

	public void paint(Graphics g) {
		super.paint(g);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(SystemColor.controlText);
		g.drawString(text, 4, 3 + fm.getAscent());
	}
}
