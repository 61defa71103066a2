/*
 * Models a straight line between two endpoints (x1,y1)-(x2,y2) as an editable figure. It keeps the
 * component bounds, a hit-test polygon, and temporary endpoints (tx1..ty2) for drags.
 * setCoordinates and setLineWidth recompute the bounds through adjustBounds, which also rebuilds
 * the polygon that contains tests against. During an edit, paintFigure and getLogBounds first turn
 * a rectangle into endpoints by edit control code, then snap near-axis lines, and leave the result
 * in the tx/ty fields. paintShape draws the stored line in local coordinates through Painter.
 */
package guitools.toolkit;

import guitools.Painter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class EditableLine extends EditableFigure {

	public final static int	POSITIVESLOPE	= 292;
	public final static int	NEGATIVESLOPE	= 385;
	public final static int	RIGHTOBLIQUE	= 0;
	public final static int	HORIZONTAL		= 1;
	public final static int	LEFTOBLIQUE		= 2;
	public final static int	VERTICAL		= 3;

	int		lineStyle;
	int		lineWidth;
	int		x1, y1, x2, y2;
	int		tx1, ty1, tx2, ty2;
	private Polygon	boundary;

	/**
	 * A span counts as significant only if it exceeds twice max(lineWidth, 5); otherwise xx1/yy1
	 * take the end value, so that axis is treated as flat. The vertical test runs first, so a line
	 * short on both axes is VERTICAL. For example, with lineWidth 2 the threshold is 10: x1=0 and
	 * x2=8 gives xx1=x2, so the result is VERTICAL. For real diagonals, RIGHTOBLIQUE means x and y
	 * change in the same direction, and LEFTOBLIQUE means they change in opposite directions.
	 */
	protected int getSlope(int x1, int y1, int x2, int y2) {
		int xx1 = (x2 > x1 ? x2 - x1 : x1 - x2) > ((lineWidth < 5 ? 5 : lineWidth) << 1) ? x1 : x2;
		int yy1 = (y2 > y1 ? y2 - y1 : y1 - y2) > ((lineWidth < 5 ? 5 : lineWidth) << 1) ? y1 : y2;
		if (xx1 == x2) {
			return VERTICAL;
		} else if (yy1 == y2) {
			return HORIZONTAL;
		} else {
			if (xx1 > x2) {
				return yy1 > y2 ? RIGHTOBLIQUE : LEFTOBLIQUE;
			} else {
				return yy1 > y2 ? LEFTOBLIQUE : RIGHTOBLIQUE;
			}
		}
	}
	public Point getPoint1() {
		return new Point(x1, y1);
	}
	public void updateEditableBounds() {
		// Without an editable peer there is nothing to resize. Otherwise the figure's board bounds
		// are widened to at least 5x5 before they are applied.
		if (editable != null) {
			Rectangle bounds = this.mapBoundsToBoard();
			adjustEditableBounds(bounds);
			editable.setBounds(bounds);
		}
	}
	public void adjustEditableBounds(Rectangle r) {
		// Each thin side is grown to 5 pixels, centred on the original. For example, height 1 at
		// y=10 becomes y=8, height 5.
		if (r.height < 5) {
			r.y -= (5 - r.height) / 2;
			r.height = 5;
		}
		if (r.width < 5) {
			r.x -= (5 - r.width) / 2;
			r.width = 5;
		}
	}
	public void getRealBounds(Rectangle bounds, int ctrl) {
		// Control 12 keeps the full rectangle. Any other control collapses a horizontal or
		// vertical line to a 1-pixel strip through the centre. For example, y=10 with height 5
		// becomes y=12 with height 1.
		switch (ctrl) {
			case 12:
				break;
			default:
				if (isHorizntal()) {
					bounds.y = bounds.y + bounds.height / 2;
					bounds.height = 1;
				} else if (isVertical()) {
					bounds.x += bounds.width / 2;
					bounds.width = 1;
				}
				break;
		}
	}
	// Maps the bounds to the line's end points according to the edit control in use.
	protected void checkCoordinate(Rectangle bounds, int ctrl) {
		// Controls 1 and 12 keep the line's current orientation. Controls 4 and 7 force a
		// bottom-left to top-right line, and 2, 9 and 10 force a top-left to bottom-right one. The
		// far corner subtracts 1 because the rectangle size counts pixels inclusively, so x=10
		// with width 5 gives tx2=14. A zero size keeps both ends on the same coordinate. Other
		// control codes leave tx/ty untouched.
		switch (ctrl) {
			case 1:
			case 12:
				if (isHorizntal()) {
					tx1 = bounds.x;
					ty1 = bounds.y;
					tx2 = tx1 + bounds.width - (bounds.width > 0 ? 1 : 0);
					ty2 = ty1;
				} else if (isVertical()) {
					tx1 = bounds.x;
					ty1 = bounds.y;
					tx2 = tx1;
					ty2 = ty1 + bounds.height - (bounds.height > 0 ? 1 : 0);
				} else if (isPositiveSlope()) {
					tx1 = bounds.x;
					ty1 = bounds.y + bounds.height - (bounds.height > 0 ? 1 : 0);
					tx2 = bounds.x + bounds.width - (bounds.width > 0 ? 1 : 0);
					ty2 = bounds.y;
				} else if (isNegativeSlope()) {
					tx1 = bounds.x;
					ty1 = bounds.y;
					tx2 = bounds.x + bounds.width - (bounds.width > 0 ? 1 : 0);
					ty2 = bounds.y + bounds.height - (bounds.height > 0 ? 1 : 0);
				}
				break;
			case 4:
			case 7:
				tx1 = bounds.x;
				ty1 = bounds.y + bounds.height - (bounds.height > 0 ? 1 : 0);
				tx2 = bounds.x + bounds.width - (bounds.width > 0 ? 1 : 0);
				ty2 = bounds.y;
				break;
			case 2:
			case 9:
			case 10:
				tx1 = bounds.x;
				ty1 = bounds.y;
				tx2 = bounds.x + bounds.width - (bounds.width > 0 ? 1 : 0);
				ty2 = bounds.y + bounds.height - (bounds.height > 0 ? 1 : 0);
				break;
		}
	}
	// Snaps nearly horizontal or vertical lines to exact ones.
	protected void checkCoordinate(int x1, int y1, int x2, int y2, int ctrl) {
		// The snap threshold is max(lineWidth, 5), not doubled as in getSlope. Controls 4, 9 and
		// 10 move the second point onto the first, while 2 and 7 move the first onto the second.
		// For example, with lineWidth 1, x1=10, x2=13 and control 4, x2 becomes 10. Other controls
		// copy the values without snapping.
		if ((x2 > x1 ? x2 - x1 : x1 - x2) <= ((lineWidth > 5 ? lineWidth : 5))) {
			switch (ctrl) {
				case 4:
				case 9:
				case 10:
					x2 = x1;
					break;
				case 2:
				case 7:
					x1 = x2;
					break;
				default:
					break;
			}
		}
		if ((y2 > y1 ? y2 - y1 : y1 - y2) <= ((lineWidth > 5 ? lineWidth : 5))) {
			switch (ctrl) {
				case 2:
				case 7:
					y1 = y2;
					break;
				case 4:
				case 9:
				case 10:
					y2 = y1;
					break;
				default:
					break;
			}
		}
		// The values are stored even when nothing snapped, so the tx/ty fields always reflect this
		// call's arguments.
		tx1 = x1;
		ty1 = y1;
		tx2 = x2;
		ty2 = y2;
	}
	public EditableLine() {
		this.eraser = false;
	}

	public void paintFigure(Graphics g, Rectangle b, int ctrl) {
		// The order matters: the rectangle mapping fills tx/ty, and the snap step then reads those
		// same fields.
		checkCoordinate(b, ctrl);
		checkCoordinate(tx1, ty1, tx2, ty2, ctrl);
		g.drawLine(tx1, ty1, tx2, ty2);
	}

	public void paintExterior(Graphics g, int tw, int th, int ctrl) {

		// Handles are drawn only for an editable figure with an editable peer whose status is 1 or
		// 3. Status 3 draws them in blue.
		if (canBeEdited()) {
			if (editable == null)
				return;
		} else {
			return;
		}
		if (status != 1 && status != 3) {
			return;
		}

		getSize();
		Point point = getLocation();
		point.x = point.x - (isVertical() ? 2 : 0);
		point.y = point.y - (isHorizntal() ? 2 : 0);

		g.setColor(status == 3 ? Color.blue : Color.black);
		// Only two opposite corners of the tw x th area get 5x5 handles. Bit 1 marks top-left and
		// bottom-right, and otherwise bit 4 marks top-right and bottom-left.
		if ((ctrl & 0x1ff) != 0) {
			if ((ctrl & 1) != 0) {
				g.fillRect(0, 0, 5, 5);
				g.fillRect(tw - 5, th - 5, 5, 5);
			} else if ((ctrl & 4) != 0) {
				g.fillRect(tw - 5, 0, 5, 5);
				g.fillRect(0, th - 5, 5, 5);
			}
		}
	}
	public final void paintInterior(Graphics g) {
	}
	public boolean isPositiveSlope() {
		return ((x1 > x2 && y1 < y2) || (x1 < x2 && y1 > y2));
	}

	public void setLineStyle(int style) {
		lineStyle = style;
	}

	public boolean contains(int _x, int _y) {
		// The polygon is built on first use and holds coordinates relative to the figure's bounds,
		// so _x and _y are expected in local coordinates.
		if (boundary == null) {
			resetBoundary();
		}
		if (isVisible() && boundary != null) {
			return boundary.contains(_x, _y);
		}
		return false;
	}

	private void adjustBounds() {
		setBounds(adjustBounds(x1, y1, x2, y2));
		resetBoundary();
	}
	public Rectangle adjustBounds(int x1, int y1, int x2, int y2) {
		// Builds an inclusive bounding box, then widens any axis whose span is below lineWidth to
		// lineWidth, centred. For example, (0,0)-(20,0) with width 4 gives (0,0,21,1), then y=-2
		// and height 4.
		Rectangle b = new Rectangle(x2 < x1 ? x2 : x1, y2 < y1 ? y2 : y1, x2 > x1 ? x2 - x1 + 1 : x1 - x2 + 1, y2 > y1 ? y2 - y1 + 1 : y1 - y2 + 1);
		if (lineWidth > 1) {
			if (Math.abs(x2 - x1) < lineWidth) {
				b.x -= lineWidth / 2;
				b.width = lineWidth;
			}
			if (Math.abs(y2 - y1) < lineWidth) {
				b.y -= lineWidth / 2;
				b.height = lineWidth;
			}
		}
		return b;
	}

	public Cursor getEditorCursor(int ctrl) {
		switch (ctrl) {
			case 1:
			case 4:
			case 32:
			case 128:
				return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);

			case 256:
				return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
			default:
				return Cursor.getDefaultCursor();
		}
	}

	public int getEdCtrls() {
		// Horizontal and vertical lines are also reported as POSITIVESLOPE, since isNegativeSlope
		// is false for them.
		return (this.isNegativeSlope()) ? NEGATIVESLOPE : POSITIVESLOPE;
	}

	public int inBlackBlock(int x, int y, int resizeCode) {
		Rectangle bounds = getBounds();
		// Bounds narrower or shorter than 5 are treated as 5. Hit tests use x and y from 0, with
		// hBorder/vBorder as the far handle edges.
		bounds.setBounds(bounds.width < 5 ? bounds.x - 2 : bounds.x, bounds.height < 5 ? bounds.y - 2 : bounds.y, bounds.width < 5 ? 5 : bounds.width, bounds.height < 5 ? 5 : bounds.height);
		int hBorder = bounds.width - 5;
		int vBorder = bounds.height - 5;
		// Corners are checked in order: top-left (1), top-right (4), bottom-left (32),
		// bottom-right (128). Each range is inclusive, spanning 6 pixels. If no corner is hit, the
		// result is 256 when that bit is allowed and 0 otherwise.
		if ((resizeCode & 0x1ff) != 0) {
			if ((resizeCode & 1) != 0 && x >= 0 && x <= 5 && y >= 0 && y <= 5) {
				return 1;
			} else if ((resizeCode & 4) != 0 && x >= hBorder && x <= hBorder + 5 && y >= 0 && y <= 5) {
				return 4;
			} else if ((resizeCode & 0x20) != 0 && x >= 0 && x <= 5 && y >= vBorder && y <= vBorder + 5) {
				return 32;
			} else if ((resizeCode & 0x80) != 0 && x >= hBorder && x <= hBorder + 5 && y >= vBorder && y <= vBorder + 5) {
				return 128;
			} else if ((resizeCode & 0x100) != 0) {
				return 256;
			}
			return 0;
		}
		return 0;
	}

	public final void paintShape(Graphics g) {
		// Endpoints are stored in parent coordinates, so the location is subtracted to draw within
		// this component.
		Point point = getLocation();
		Painter.drawLine(g, x1 - point.x, y1 - point.y, x2 - point.x, y2 - point.y, getForeground(), lineWidth, lineStyle);
	}
	public void setCoordinates(int startx, int starty, int endx, int endy) {
		this.x1 = startx;
		this.y1 = starty;
		this.x2 = endx;
		this.y2 = endy;
		adjustBounds();
	}
	public Rectangle getCoordinates() {
		// The Rectangle only packs the endpoints: width and height hold x2 and y2, not a size.
		return new Rectangle(x1, y1, x2, y2);
	}
	public void getLogBounds(Rectangle bounds, int ctrl) {
		// Repeats paintFigure's two steps; bounds then carries tx1, ty1, tx2, ty2 in its x, y,
		// width and height fields.
		checkCoordinate(bounds, ctrl);
		checkCoordinate(tx1, ty1, tx2, ty2, ctrl);
		bounds.setBounds(tx1, ty1, tx2, ty2);
	}
	void resetBoundary() {
		// The sign of ms selects the shape. A positive value means both deltas share a sign,
		// giving a band from top-left to bottom-right. A negative value gives a band from
		// bottom-left to top-right. Zero means an axis-aligned line. Each diagonal band is a
		// hexagon whose corners are offset by w/2.
		int ms = (y1 - y2) * (x1 - x2);
		int w = Math.max(5, lineWidth);
		Rectangle b = getBounds();
		boundary = new Polygon();
		if (ms > 0) {
			boundary.addPoint(w / 2, 0);
			boundary.addPoint(0, 0);
			boundary.addPoint(0, w / 2);
			boundary.addPoint(b.width - w / 2 - 1, b.height - 1);
			boundary.addPoint(b.width - 1, b.height - 1);
			boundary.addPoint(b.width - 1, b.height - w / 2 - 1);
		} else if (ms < 0) {
			boundary.addPoint(0, b.height - w / 2 - 1);
			boundary.addPoint(0, b.height - 1);
			boundary.addPoint(w / 2, b.height - 1);
			boundary.addPoint(b.width - 1, w / 2);
			boundary.addPoint(b.width - 1, 0);
			boundary.addPoint(b.width - w / 2 - 1, 0);
		} else if (x1 == x2) {
			// Pads the rectangle sideways to about w wide. For example, w=5 and width 1 gives
			// wh=2, so x runs from -2 to 3.
			int wh = Math.max(0, Math.abs((b.width - w) / 2));
			boundary.addPoint(-wh, 0);
			boundary.addPoint(-wh, Math.max(w, b.height) - 1);
			boundary.addPoint(b.width + wh, Math.max(w, b.height) - 1);
			boundary.addPoint(b.width + wh, 0);
		} else {
			int wh = Math.max(0, Math.abs((b.height - w) / 2));
			boundary.addPoint(0, -wh);
			boundary.addPoint(0, b.height + wh);
			boundary.addPoint(Math.max(w, b.width) - 1, b.height + wh);
			boundary.addPoint(Math.max(w, b.width) - 1, -wh);
		}
	}
	public boolean isHorizntal() {
		// A zero-length line is both horizontal and vertical.
		return y1 != y2 ? false : true;
	}
	public boolean isVertical() {
		return x1 != x2 ? false : true;
	}

	public void setLineWidth(int width) {
		// Non-positive or unchanged widths are ignored, so bounds and the polygon are recomputed
		// only on a real change.
		if (width > 0 && lineWidth != width) {
			lineWidth = width;
			adjustBounds();
		}
	}

	public Point getPoint2() {
		return new Point(x2, y2);
	}
	public boolean isNegativeSlope() {
		return (x1 > x2 && y1 > y2 || x1 < x2 && y1 < y2);
	}
}
