/*
 * Checks where ruler cursors sit and how drags are reported, and that the kind chosen on a tab
 * button decides the kind of tab a click on the tab ruler creates.
 */
package guitools.toolkit;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * Jobs 18 and 19: ruler cursors, the tab button and the tab ruler.
 */
public class RulerTest {
	/**
	 * Last position passed to dragRulerCursor, left at -1 until a drag is reported.
	 */
	int dragged = -1;

	@Test
	public void cursorMovesAlongTheRuler() {
		Ruler ruler = new Ruler(0) {
			public void dragRulerCursor(RulerCursor cur, int pos) {
				dragged = pos;
			}
		};
		RulerCursor cursor = new RulerCursor(RulerCursor.BOTTOMRIGHT);
		ruler.add(cursor);
		ruler.setSize(200, 24);
		ruler.doLayout();
		// A bottom-right cursor on the 24-pixel-high ruler is laid out at y 12.
		assertEquals(12, cursor.getY());
		ruler.updatePosition(cursor, 50);
		assertEquals(50, cursor.getPosition());
		// Moving the hot point reports a drag at the cursor's x plus the hot point offset, here x
		// + 2.
		cursor.setHotPoint(2);
		assertEquals(cursor.getX() + 2, dragged);
		assertTrue(cursor.contains(5, 8));
	}

	@Test
	public void tabButtonChoosesTheKindOfNewTabs() {
		TabRuler ruler = new TabRuler();
		ruler.setSize(200, 24);
		TabButton button = new TabButton();
		button.setTabListener(ruler);
		// A single click leaves the button set to CENTER.
		button.mouseClicked(null);
		assertEquals(TabButton.CENTER, button.getStatus());

		// A press at y 5 adds no tab, while a press at y 20 adds a CENTER tab at x 30.
		ruler.processMouseEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 5, 1, false));
		assertEquals(0, ruler.getComponentCount());
		ruler.processMouseEvent(new MouseEvent(ruler, MouseEvent.MOUSE_PRESSED, 0, 0, 30, 20, 1, false));
		TabCursor tab = (TabCursor) ruler.getComponent(0);
		assertEquals(TabButton.CENTER, tab.getTab());
		assertEquals(30, tab.getPosition());
		assertEquals(12, tab.getY());
	}
}
