/*
 * Drives GifButton, GifGroup, GifList, Toolbar and StdFrame's tip window, mostly by calling their
 * event methods directly; the last test shows a frame and sends real keys and clicks with Robot.
 * The clicks and lastItem fields record what the button's reflected handler and the group's item
 * listener received. image builds the 16 by 16 red icon every control here is given, and mouse
 * builds an event at 5,5 on a component.
 */
package guitools.toolkit;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Jobs 7-12: image buttons and items, groups, the popup list, the toolbar and its tips.
 */
public class ControlsTest {
	int clicks;
	ItemEvent lastItem;

	public void clicked(ActionEvent e) {
		clicks++;
	}

	static Image image() {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 16, 16);
		return img;
	}

	static MouseEvent mouse(java.awt.Component c, int id) {
		return new MouseEvent(c, id, 0, 0, 5, 5, 1, false);
	}

	@Test
	public void gifButtonCallsItsHandlerAndGreysWhenDisabled() throws Exception {
		GifButton b = new GifButton(image(), this, new Object[1], "tip", "prompt");
		// The button holds this test as its target and calls clicked on it through reflection, in
		// addition to notifying its action listeners.
		b.setMethod(getClass().getMethod("clicked", ActionEvent.class));
		final int[] heard = new int[1];
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				heard[0]++;
			}
		});
		// A press followed by a release counts as exactly one click, both for the reflected method
		// and for the listener.
		b.processMouseEvent(mouse(b, MouseEvent.MOUSE_PRESSED));
		b.processMouseEvent(mouse(b, MouseEvent.MOUSE_RELEASED));
		assertEquals(1, clicks);
		assertEquals(1, heard[0]);

		b.setEnabled(false);
		b.setSize(22, 22);
		// Painting while disabled makes the button fill its DISABLE image; that image must have
		// equal red and blue channels at 5,5, which grey has and the pure red source does not.
		b.paint(new BufferedImage(22, 22, BufferedImage.TYPE_INT_ARGB).getGraphics());
		BufferedImage grey = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		grey.getGraphics().drawImage(b.imgs[GifControl.DISABLE], 0, 0, null);
		int rgb = grey.getRGB(5, 5);
		assertEquals("grey", (rgb >> 16) & 0xff, rgb & 0xff);
	}

	@Test
	public void gifGroupKeepsOneSelection() {
		GifGroup group = new GifGroup(false);
		GifItem[] items = new GifItem[3];
		for (int i = 0; i < 3; i++)
			group.add(items[i] = new GifItem(image(), "item" + i));
		group.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				lastItem = e;
			}
		});
		// Selecting index 1 after index 0 clears the first item, so no more than one item is on.
		group.select(0);
		group.select(1);
		assertFalse(items[0].getState());
		assertTrue(items[1].getState());
		assertEquals(1, group.getSelectedIndex());

		group.setCurrent(2);
		// setCurrent marks item 2, and the press and release on it select it and fire SELECTED for
		// that item to the listener.
		group.mousePressed(mouse(items[2], MouseEvent.MOUSE_PRESSED));
		group.mouseReleased(mouse(items[2], MouseEvent.MOUSE_RELEASED));
		assertEquals(2, group.getSelectedIndex());
		assertFalse(items[1].getState());
		assertSame(items[2], lastItem.getSource());
		assertEquals(ItemEvent.SELECTED, lastItem.getStateChange());
		// Removing an item before the selected one keeps the same item selected.
		group.remove(items[0]);
		assertSame(items[2], group.getSelectedItem());
	}

	@Test
	public void gifListRemovesOnlyTheGivenItem() {
		GifList list = new GifList(new Frame());
		GifItem one = new GifItem(image(), "one");
		list.add(one);
		list.add(new GifItem(image(), "two"));
		list.remove(one);
		// Of the two items added, only the one not removed is left in the list's group.
		assertEquals(1, list.group.getItemCount());
	}

	@Test
	public void toolbarDocksFloatsAndShowsTips() throws Exception {
		StdFrame host = new StdFrame() {
		};
		Statusbar status = new Statusbar();
		// Registers the status bar under the name "prompt", which showTipWin writes to and getText
		// reads below.
		host.putTrigger("prompt", status);
		Toolbar tb = new Toolbar("Tools", Toolbar.LEFT);
		assertEquals(Toolbar.LEFT, tb.getAttach());
		tb.add(new GifButton(image()));
		tb.addSeparater();
		host.add(tb);
		host.add(status);
		host.add(new Panel());
		host.setSize(400, 300);
		host.setVisible(true);
		host.validate();
		// Docked LEFT, the toolbar sits at the window's left inset and is laid out taller than it
		// is wide.
		assertEquals(host.getInsets().left, tb.getX());
		assertTrue(tb.getHeight() > tb.getWidth());

		tb.setAttach(Toolbar.getAttach("Bottom"));
		// Attached at Bottom, it moves into the lower part of the 300-high window and turns wider
		// than it is tall.
		assertTrue(tb.getY() > 150 && tb.getWidth() > tb.getHeight());

		host.setFloat(tb, true);
		// Floating moves the toolbar into a Dialog; unfloating puts it back into the host.
		assertTrue(tb.getParent() instanceof Dialog);
		// The window system may report the dialog's first place after the move: move it until it stays.
		for (int i = 0; i < 40 && (i == 0 || tb.getParent().getX() != 50); i++) {
			tb.setFloatLoc(50, 60);
			Thread.sleep(100);
		}
		assertEquals(50, tb.getParent().getX());
		host.setFloat(tb, false);
		assertSame(host, tb.getParent());

		host.showTipWin(tb, 10, 10, "Tip text", "Prompt text");
		// The prompt text is in the status bar at once, while the tip window is checked only after
		// a 900 ms wait.
		assertEquals("Prompt text", host.getText("prompt"));
		Thread.sleep(900);
		assertTrue(host.isVisibleTipWin());
		host.hideTipWin();
		assertFalse(host.isVisibleTipWin());
		// currentState(false, null) puts the status bar back to its "Ready" text.
		tb.currentState(false, null);
		assertEquals("Ready", status.getText());

		// The shown list takes the real keys, and a click on the host takes the focus and hides it.
		final GifList list = GifList.getGifList(host);
		list.add(new GifItem(image(), "one"));
		list.add(new GifItem(image(), "two"));
		list.setLocation(host.getX() + 20, host.getY() + 40);
		// setVisible runs on the event thread and this call waits for it; focus is then polled up
		// to 40 times 50 ms before keys are sent.
		EventQueue.invokeAndWait(() -> list.setVisible(true));
		for (int i = 0; i < 40 && !list.isFocusOwner(); i++)
			Thread.sleep(50);
		Robot robot = new Robot();
		// Up, down and Enter must leave index 1 selected, which is awaited the same way.
		for (int key : new int[] { KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER }) {
			robot.keyPress(key);
			robot.keyRelease(key);
		}
		for (int i = 0; i < 40 && !list.isIndexSelected(1); i++)
			Thread.sleep(50);
		assertTrue(list.isIndexSelected(1));
		Point p = host.getLocationOnScreen();
		// The click point is measured from the host's screen position, not from the list.
		robot.mouseMove(p.x + 300, p.y + 150);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 0; i < 40 && list.isVisible(); i++)
			Thread.sleep(50);
		assertFalse(list.isVisible());
		host.dispose();
	}
}
