/*
 * Sizes and places a Toolbar's visible children one after another, with size() giving each child's
 * extent, so that the preferred size and the actual placement agree along the bar. Hidden children
 * take no room in either pass.
 */
package guitools.toolkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lays the components of a Toolbar in a row, or in a column when it is docked LEFT or RIGHT,
 * inside Toolbar.MARGIN. Each button is at least getDefWidth x getDefHeight; a separator spans
 * the bar.
 */
public class ToolbarLayout implements LayoutManager {

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Toolbar tb = (Toolbar) parent;
		boolean vertical = tb.isVertical();
		// across starts at the default cross size, so an empty or all-hidden bar is still one
		// button thick; e.g. horizontal with default 24x20 and buttons of preferred width 16 and
		// 30 gives along = 24 + 30 = 54.
		int along = 0, across = vertical ? tb.getDefWidth() : tb.getDefHeight();
		for (int i = 0; i < tb.getComponentCount(); i++) {
			Component c = tb.getComponent(i);
			if (!c.isVisible())
				continue;
			Dimension d = size(tb, c);
			along += vertical ? d.height : d.width;
			across = Math.max(across, vertical ? d.width : d.height);
		}
		// MARGIN is added on both sides of each axis.
		int m = Toolbar.MARGIN * 2;
		return vertical ? new Dimension(across + m, along + m) : new Dimension(along + m, across + m);
	}

	public Dimension minimumLayoutSize(Container parent) {
		// The minimum is the preferred size, so the bar is never laid out smaller than its
		// contents.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Toolbar tb = (Toolbar) parent;
		boolean vertical = tb.isVertical();
		int pos = Toolbar.MARGIN;
		for (int i = 0; i < tb.getComponentCount(); i++) {
			Component c = tb.getComponent(i);
			if (!c.isVisible())
				continue;
			Dimension d = size(tb, c);
			if (vertical) {
				// The cross size is set to the default width, not the child's own width.
				c.setBounds(Toolbar.MARGIN, pos, tb.getDefWidth(), d.height);
				pos += d.height;
			} else {
				c.setBounds(pos, Toolbar.MARGIN, d.width, tb.getDefHeight());
				pos += d.width;
			}
		}
	}

	private Dimension size(Toolbar tb, Component c) {
		Dimension d = c.getPreferredSize();
		// Separators keep their preferred size, with no default minimum.
		if (c instanceof Separater)
			return d;
		return new Dimension(Math.max(d.width, tb.getDefWidth()), Math.max(d.height, tb.getDefHeight()));
	}
}
