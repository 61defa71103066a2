package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

/**
 * A ruler along a board (orientation 0 horizontal, 1 vertical) that holds RulerCursors. A
 * press catches a cursor (catchInCursor) and a drag moves its hot point along the ruler; the
 * ruler is told before, during and after each move.
 */
public class Ruler extends Container {
	protected boolean enableMargin;
	protected RulerCursor catchIn;
	int orientation;

	public Ruler(int orientation) {
		this.orientation = orientation;
		setLayout(null);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Turns a point of the board into one of the ruler, in place: the ruler's 0 is the board's,
	 * so the point stays as it is.
	 */
	public void mapToComp(Point p) {
	}

	/**
	 * Moves the cursor so that its hot point is at pos along the ruler.
	 */
	public void updatePosition(RulerCursor cur, int pos) {
		Point l = cur.getLocation();
		if (orientation == 1)
			cur.setLocation(l.x, pos - cur.getHotPoint());
		else
			cur.setLocation(pos - cur.getHotPoint(), l.y);
		repaint();
	}

	public void prepareDragRulerCursor(RulerCursor cur, int pos) {
	}

	/**
	 * Moves the guideline of the cursor, once it is on a board, to pos there.
	 */
	public void dragRulerCursor(RulerCursor cur, int pos) {
		Guideline gl = cur.guideline;
		if (gl != null && gl.cursorIn(cur) && gl.epb != null) {
			Point p = gl.mapBoardPointToParent(pos, pos);
			gl.setPosition(orientation == 1 ? p.y : p.x);
		}
	}

	public void overDragRulerCursor(RulerCursor cur, int pos) {
	}

	/**
	 * The topmost cursor at (x, y), which becomes catchIn; null if none.
	 */
	public RulerCursor catchInCursor(int x, int y) {
		catchIn = null;
		for (int i = 0; i < getComponentCount() && catchIn == null; i++) {
			Component c = getComponent(i);
			if (c instanceof RulerCursor && c.contains(x - c.getX(), y - c.getY()))
				catchIn = (RulerCursor) c;
		}
		return catchIn;
	}

	protected void processMouseEvent(MouseEvent e) {
		int pos = orientation == 1 ? e.getY() : e.getX();
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			RulerCursor c = catchInCursor(e.getX(), e.getY());
			if (c != null) {
				if (c.getParent() != this) {
					add(c);
					doLayout();
				}
				prepareDragRulerCursor(c, c.getPosition());
				updatePosition(c, pos);
				dragRulerCursor(c, c.getPosition());
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && catchIn != null) {
			overDragRulerCursor(catchIn, catchIn.getPosition());
			catchIn = null;
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED && catchIn != null) {
			updatePosition(catchIn, orientation == 1 ? e.getY() : e.getX());
			dragRulerCursor(catchIn, catchIn.getPosition());
		}
		super.processMouseMotionEvent(e);
	}

	/**
	 * Places each cursor against the side it is attached to; a cursor without a size gets one
	 * 11 long and half the ruler thick.
	 */
	public void doLayout() {
		Dimension d = getSize();
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (!(c instanceof RulerCursor))
				continue;
			RulerCursor rc = (RulerCursor) c;
			Dimension s = rc.getSize();
			boolean bottom = rc.getAttachment() == RulerCursor.BOTTOMRIGHT;
			if (orientation == 1) {
				if (s.width == 0 || s.height == 0)
					rc.setSize(s = new Dimension(d.width / 2, 11));
				rc.setLocation(bottom ? d.width - s.width : 0, rc.getY());
			} else {
				if (s.width == 0 || s.height == 0)
					rc.setSize(s = new Dimension(11, d.height / 2));
				rc.setLocation(rc.getX(), bottom ? d.height - s.height : 0);
			}
		}
	}

	public Dimension getPreferredSize() {
		return orientation == 1 ? new Dimension(24, 100) : new Dimension(100, 24);
	}

	/**
	 * Ticks every 10 pixels, longer every 50, from the board's 0; with enableMargin the lower
	 * half, where tab stops go, is set off by a line.
	 */
	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(SystemColor.control);
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(Color.black);
		int len = orientation == 1 ? d.height : d.width;
		int thick = orientation == 1 ? d.width : d.height;
		for (int p = 0; p < len; p += 10) {
			int t = p % 50 == 0 ? thick / 2 : thick / 4;
			if (orientation == 1)
				g.drawLine(0, p, t, p);
			else
				g.drawLine(p, 0, p, t);
		}
		if (enableMargin) {
			g.setColor(SystemColor.controlShadow);
			if (orientation == 1)
				g.drawLine(thick / 2, 0, thick / 2, len);
			else
				g.drawLine(0, thick / 2, len, thick / 2);
		}
		super.paint(g);
	}
}
