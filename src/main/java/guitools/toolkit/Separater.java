/*
 * Paints a toolbar gap as a two-tone etched line across its middle, horizontal when it is at least
 * as wide as it is tall and vertical otherwise; an empty one paints nothing.
 */
package guitools.toolkit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * A gap between the buttons of a Toolbar, drawn as an etched line unless it is empty.
 */
public class Separater extends Component {
	boolean empty;

	public Separater(boolean empty) {
		this.empty = empty;
	}

	public Dimension getPreferredSize() {
		return new Dimension(6, 6);
	}

	public void paint(Graphics g) {
		if (empty)
			return;
		Dimension d = getSize();
		// At 6 by 20, the vertical branch draws shadow at x 2 and highlight at x 3, from y 2 to
		// 17.
		if (d.width >= d.height) {
			g.setColor(SystemColor.controlShadow);
			g.drawLine(2, d.height / 2 - 1, d.width - 3, d.height / 2 - 1);
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(2, d.height / 2, d.width - 3, d.height / 2);
		} else {
			g.setColor(SystemColor.controlShadow);
			g.drawLine(d.width / 2 - 1, 2, d.width / 2 - 1, d.height - 3);
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(d.width / 2, 2, d.width / 2, d.height - 3);
		}
	}
}
