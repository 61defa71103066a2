package guitools.toolkit;

import java.awt.Graphics;

/**
 * A container that draws a grid under its children.
 */
public interface Grid {
	void paintGrid(Graphics g);
}
