package guitools.toolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A tab stop on a TabRuler, of one of the kinds of TabButton (LEFT, CENTER, RIGHT, DOTALIGN).
 * It sits in the lower half of the ruler and is drawn as the tab mark of its kind.
 */
public class TabCursor extends RulerCursor {
	int tab;

	public TabCursor(int tab) {
		super(BOTTOMRIGHT);
		this.tab = tab;
	}

	public int getTab() {
		return tab;
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		int h = getHotPoint(), b = d.height - 2;
		g.setColor(Color.black);
		g.drawLine(h, 1, h, b);
		if (tab == TabButton.LEFT)
			g.drawLine(h, b, d.width - 1, b);
		else if (tab == TabButton.RIGHT)
			g.drawLine(0, b, h, b);
		else
			g.drawLine(0, b, d.width - 1, b);
		if (tab == TabButton.DOTALIGN)
			g.fillRect(h + 2, b / 2, 2, 2);
	}
}
