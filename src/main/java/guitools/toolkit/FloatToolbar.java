/*
 * Keeps the toolbar's stored float position in step with the window: it opens at that position and
 * records every move. Closing hides the toolbar through stdWin and drops it from the dialog, and
 * minimising asks stdWin to redock it.
 */
package guitools.toolkit;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

// This class pops up a floating toolbar
// Just wraps a non-modal dialog around a Toolbar

class FloatToolbar extends Dialog {
	public FloatToolbar(Frame frm, Toolbar tb) {

		super(frm, tb.getName(), false);
		add(tb);
		setLocation(tb.floatx, tb.floaty);
		setSize(getPreferredSize());
		setResizable(false);
		setVisible(true);
		// Enabling these masks makes processWindowEvent and processComponentEvent run without
		// registered listeners.
		this.enableEvents(WindowEvent.WINDOW_EVENT_MASK + ComponentEvent.COMPONENT_EVENT_MASK);

	}

	protected void processWindowEvent(WindowEvent evt) {
		int id = evt.getID();
		switch (id) {
			case WindowEvent.WINDOW_CLOSING: // Hide the toolbar
				Toolbar tb = (Toolbar) getComponent(0);
				tb.stdWin.setVisible(tb, false);
				remove(tb);
				dispose();
				break;
			case WindowEvent.WINDOW_ICONIFIED: // Redock the toolbar
				tb = (Toolbar) getComponent(0);
				tb.stdWin.setFloat(tb, false);
				break;
			default:
				break;
		}
		super.processWindowEvent(evt);
	}

	protected void processComponentEvent(ComponentEvent evt) {
		// After a close removes the toolbar, component events may still arrive, so the cast of
		// child 0 is guarded.
		if (getComponentCount() > 0) {
			int id = evt.getID();
			Insets ins = getInsets();
			getSize();
			Toolbar tb = (Toolbar) getComponent(0);
			Dimension panelSize = tb.getPreferredSize();
			panelSize.width = panelSize.width + ins.left + ins.right;
			panelSize.height = panelSize.height + ins.top + ins.bottom;
			switch (id) {
				case ComponentEvent.COMPONENT_MOVED:
					Point pt = getLocation();
					tb.floatx = pt.x;
					tb.floaty = pt.y;
					tb.stdWin.floatMoved(tb, pt.x, pt.y);
					break;
				default:
					break;
			}

		}
		super.processComponentEvent(evt);
	}

	public Dimension getPreferredSize() {
		Dimension dm = ((Toolbar) getComponent(0)).getPreferredSize();
		// The toolbar's size is padded by fixed margins rather than the dialog's insets.
		dm.width += 6;
		dm.height += 25;
		return dm;
	}
}
