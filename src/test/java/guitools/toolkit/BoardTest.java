/*
 * Exercises TPaintBoard, ScrollPanel, Guideline with GridContainer on an EditablePaintBoard, and
 * EditableLine by calling their methods directly and checking locations, sizes and pixels. Drawing
 * goes onto offscreen BufferedImages, and the first test also shows a real frame around the board.
 * Box fills itself red and counts its paint calls, so both drawing and repaint requests can be
 * seen, by pixel colour and by count.
 */
package guitools.toolkit;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/**
 * Jobs 16, 17 and 20-22: the paint board, the scroll panel, guidelines, grid snapping and the
 * editable line.
 */
public class BoardTest {

	static class Box extends Component {
		int paints;

		public void paint(Graphics g) {
			paints++;
			g.setColor(Color.red);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	@Test
	public void paintBoardDrawsScrollsAndUnitesAreas() {
		Vector rects = new Vector();
		rects.addElement(new Rectangle(0, 0, 10, 10));
		rects.addElement(new Rectangle(50, 50, 10, 10));
		// The united area runs from 0,0 to the far corner of the second rectangle at 60,60.
		assertEquals(new Rectangle(0, 0, 60, 60), new TPaintBoard().getRectanglesArea(rects));
		// Cutting a 50 by 40 hole out of the inside of a 100 square leaves four rectangles.
		assertEquals(4, TPaintBoard.minusRect(new Rectangle(0, 0, 100, 100), new Rectangle(20, 30, 50, 40)).size());

		Frame f = new Frame();
		TPaintBoard board = new TPaintBoard();
		f.add(board);
		f.setSize(300, 200);
		f.setVisible(true);
		Box box = new Box();
		box.setBounds(10, 10, 20, 20);
		board.add(box);
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		board.drawArea(img.getGraphics(), new Rectangle(0, 0, 40, 40));
		// The box covers 10 to 30 on both axes, so the pixel at 15,15 must come from its red fill.
		assertEquals(Color.red.getRGB(), img.getRGB(15, 15));
		assertEquals(new Rectangle(10, 10, 20, 20), board.calculateChildrenArea());

		// Scrolling by -5,3 shifts the children by that offset: the box at 10,10 ends at 5,13.
		board.scrolls(-5, 3);
		assertEquals(new Point(5, 13), box.getLocation());
		board.lockUpdate();
		assertTrue(board.isLockingUpdate());
		board.unlockUpdate();
		assertFalse(board.isLockingUpdate());
		box.paints = 0;
		board.lockUpdate();
		// The paint count is reset just before this, so only the repaint of the given area can
		// raise it.
		board.unlockUpdate(new Rectangle(0, 0, 40, 40));
		assertTrue("the given area is repainted", box.paints > 0);
		f.dispose();
	}

	@Test
	public void scrollPanelForwardsValues() {
		final int[] scrolled = { -1 };
		ScrollPanel sp = new ScrollPanel() {
			public void horizontalScroll(int v) {
				scrolled[0] = v;
			}

			public void verticalScroll(int v) {
			}
		};
		sp.setSize(200, 100);
		sp.setMaximum(Scrollbar.HORIZONTAL, 2000);
		sp.doLayout();
		// setValue returns the value it applied and passes it on to horizontalScroll.
		assertEquals(300, sp.setValue(Scrollbar.HORIZONTAL, 300));
		assertEquals(300, scrolled[0]);

		// The horizontal bar takes height, so the 195 high content needs the vertical bar too.
		sp.setSize(300, 200);
		sp.setMaximum(Scrollbar.VERTICAL, 195);
		sp.doLayout();
		assertTrue(sp.vScrollbar.isVisible());
		// The vertical bar's right edge must sit at the panel's full width of 300.
		assertEquals(300, sp.vScrollbar.getX() + sp.vScrollbar.getWidth());
	}

	@Test
	public void guidelineAttachesAndGridSnaps() {
		EditablePaintBoard epb = new EditablePaintBoard();
		epb.setSize(400, 300);
		GridContainer gc = new GridContainer();
		gc.setBounds(20, 0, 300, 300);
		epb.add(gc);
		// The container is linked to the board directly, and the gridSnap and visibleGrid flags
		// set on epb below change what gc returns and paints.
		gc.tpb = epb;
		Ruler ruler = new Ruler(Guideline.HORIZONTAL);
		RulerCursor cursor = new RulerCursor();
		ruler.add(cursor);
		Guideline gl = new Guideline(gc, cursor, 100);
		gl.addNotify(epb);
		assertSame(gc, gl.getParent());
		// Position 100 inside the container placed at x 20 lies at board x 120.
		assertEquals(new Point(120, 0), gl.mapPositionToBoard());
		// canBeAttached gives 1 for a rectangle whose horizontal span, 70 to 170, includes 100,
		// and -1 for one that ends at 10.
		assertEquals(1, gl.canBeAttached(null, new Rectangle(70, 0, 100, 10)));
		assertEquals(-1, gl.canBeAttached(null, new Rectangle(0, 0, 10, 10)));
		// Dragging the cursor from the guideline at board x 120 to 150 moves the guideline along.
		ruler.setSize(400, 24);
		ruler.doLayout();
		gl.updateCursor();
		ruler.processMouseEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, 120, 3, 1, false));
		ruler.processMouseMotionEvent(new MouseEvent(ruler, MouseEvent.MOUSE_DRAGGED, 0, 0, 150, 3, 1, false));
		// The 30-pixel drag from 120 to 150 moves the guideline from 100 to 130 in container
		// coordinates.
		assertEquals(130, gl.getPosition());

		// With snapping off the point comes back unchanged; with it on, 14,16 becomes 9,19 and the
		// size 14,16 becomes 11,21.
		assertEquals(new Point(14, 16), gc.alignPoint(14, 16));
		epb.gridSnap = true;
		assertEquals(new Point(9, 19), gc.alignPoint(14, 16));
		assertEquals(new java.awt.Dimension(11, 21), gc.alignSize(14, 16));
		epb.visibleGrid = true;
		BufferedImage img = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setClip(0, 0, 30, 30);
		gc.paintGrid(g);
		// With the grid visible, pixel 9,9 is the packed RGB value 180 and pixel 10,10 is drawn
		// black.
		assertEquals(new Color(180).getRGB(), img.getRGB(9, 9));
		assertEquals(Color.black.getRGB(), img.getRGB(10, 10));
	}

	@Test
	public void editableLineBoundsHandlesAndHits() {
		EditableLine line = new EditableLine();
		line.setLineWidth(4);
		line.setCoordinates(10, 20, 14, 20);
		// A horizontal line of width 4 from x 10 to 14 gets bounds 5 wide, both ends included, and
		// 4 high from y 18, centred on y 20.
		assertEquals(new Rectangle(10, 18, 5, 4), line.getBounds());
		line.setCoordinates(0, 0, 40, 40);
		assertEquals(EditableLine.NEGATIVESLOPE, line.getEdCtrls());
		// 20,20 lies on the line from 0,0 to 40,40, and 35,5 lies well off it.
		assertTrue(line.contains(20, 20));
		assertFalse(line.contains(35, 5));
		// With bit 1 added to the control flags, the point 2,2 near the start of the line gives 1.
		assertEquals(1, line.inBlackBlock(2, 2, line.getEdCtrls() | 1));
	}
}
