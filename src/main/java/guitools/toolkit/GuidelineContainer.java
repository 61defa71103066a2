package guitools.toolkit;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A lightweight container on a TPaintBoard (tpb, found when it is added) that guidelines are
 * placed against: it maps its coordinates to the board's and back. One that is a Grid paints
 * its grid under its children.
 */
public class GuidelineContainer extends Container implements GlContainerPeer {
	TPaintBoard tpb;

	public void addNotify() {
		super.addNotify();
		tpb = TComponent.boardOf(this);
	}

	public void removeNotify() {
		super.removeNotify();
		tpb = null;
	}

	public Point mapToBoard(int x, int y) {
		Point p = new Point(x, y);
		for (Container c = this; c != null && c != tpb; c = c.getParent())
			p.translate(c.getX(), c.getY());
		return p;
	}

	public Point mapToComp(int x, int y) {
		Point origin = mapToBoard(0, 0);
		return new Point(x - origin.x, y - origin.y);
	}

	public void paint(Graphics g) {
		if (this instanceof Grid)
			((Grid) this).paintGrid(g);
		super.paint(g);
	}
}
