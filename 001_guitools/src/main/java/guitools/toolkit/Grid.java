package guitools.toolkit;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Grid painting and snapping.
 */
public interface Grid {
	void alignChildrenBounds();

	boolean isVisibleGrid();

	boolean isSnapGrid();

	void paintGrid(Graphics g);

	Point alignPoint(int x, int y);

	void alignPoint(Point p);

	Dimension alignSize(int w, int h);

	void alignSize(Dimension d);

	Rectangle alignRect(int x, int y, int w, int h);

	void alignRect(Rectangle rect);
}
