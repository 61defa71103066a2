package guitools.toolkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible items of a GifList from the top, each at its preferred height and the
 * full width, inside GifList.MARGIN (half on each side).
 */
public class GifListLayout implements LayoutManager {

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return parent.getPreferredSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
		return parent.getPreferredSize();
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int m = GifList.MARGIN / 2;
		int x = in.left + m, y = in.top + m;
		int w = parent.getSize().width - in.left - in.right - GifList.MARGIN;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible())
				continue;
			int h = c.getPreferredSize().height;
			c.setBounds(x, y, w, h);
			y += h;
		}
	}
}
