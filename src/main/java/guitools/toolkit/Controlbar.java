package guitools.toolkit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * A bar docked at one side (Toolbar.TOP .. RIGHT) of a StdFrame, painted as a raised panel.
 */
public class Controlbar extends Container implements Trigger {
	int attach;

	public Controlbar(int attach) {
		this.attach = attach;
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(SystemColor.control);
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(0, 0, d.width - 1, 0);
		g.drawLine(0, 0, 0, d.height - 1);
		g.setColor(SystemColor.controlShadow);
		g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
		g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
		super.paint(g);
	}
}
