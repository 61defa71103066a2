package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A lightweight component drawn by the TPaintBoard it lies on (tpb, found when it is added).
 * With an eraser it paints its own background; without one the board shows through. A
 * component that is its own FocusListener gets its focus events.
 */
public class TComponent extends Component implements AttachPeer {
	protected TPaintBoard tpb;
	protected boolean eraser = true;

	public TComponent() {
		if (this instanceof FocusListener)
			enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

	public void addNotify() {
		super.addNotify();
		tpb = boardOf(this);
	}

	/**
	 * The TPaintBoard that c lies on, or null.
	 */
	static TPaintBoard boardOf(Component c) {
		Container p = c.getParent();
		while (p != null && !(p instanceof TPaintBoard))
			p = p.getParent();
		return (TPaintBoard) p;
	}

	public void removeNotify() {
		if (tpb != null && this instanceof RepaintImageListener)
			tpb.removeRepaintImageListener((RepaintImageListener) this);
		tpb = null;
		super.removeNotify();
	}

	/**
	 * The bounds of this component in the coordinates of its board.
	 */
	public Rectangle mapBoundsToBoard() {
		Rectangle r = getBounds();
		for (Container p = getParent(); p != null && p != tpb; p = p.getParent())
			r.translate(p.getX(), p.getY());
		return r;
	}

	public boolean hasEraser() {
		return eraser;
	}

	/**
	 * Redraws this component's area of the board's image and shows it.
	 */
	public void repaintImage() {
		if (tpb != null) {
			Rectangle r = mapBoundsToBoard();
			tpb.repaint(r.x, r.y, r.width, r.height);
		}
	}

	protected void processFocusEvent(FocusEvent e) {
		if (this instanceof FocusListener) {
			if (e.getID() == FocusEvent.FOCUS_GAINED)
				((FocusListener) this).focusGained(e);
			else if (e.getID() == FocusEvent.FOCUS_LOST)
				((FocusListener) this).focusLost(e);
		}
		super.processFocusEvent(e);
	}
}
