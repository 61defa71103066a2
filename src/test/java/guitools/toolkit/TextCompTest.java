/*
 * Exercises a one-line text editor on a paint board. Focus makes it an editor, typed keys change
 * the text, Ctrl+Z and Ctrl+Y undo and redo, Enter fires an action, and losing focus ends editing.
 * Other tests cover painting after a font change on a frame that is never shown and focus delivery
 * to a component that is its own listener. The last one covers an interval timer stopped from its
 * own callback and a caret thread started and stopped.
 */
package guitools.toolkit;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Jobs 14 and 15: the one-line editor on a paint board, its caret and the interval timer.
 */
public class TextCompTest {
	/**
	 * Event counters kept as fields so the anonymous listeners can change them.
	 */
	int texts, actions, ticks;

	static KeyEvent key(TextComp t, int id, int mods, int code, char c) {
		return new KeyEvent(t, id, 0, mods, code, c);
	}

	@Test
	public void editsOnABoardWithUndoAndRedo() {
		Frame f = new Frame();
		TPaintBoard board = new TPaintBoard();
		f.add(board);
		f.setSize(300, 120);
		f.setVisible(true);
		TextComp t = new TextComp("hello");
		t.setBounds(10, 10, 200, 24);
		board.add(t);
		// Empties the undo and redo stacks before editing, so the Ctrl+Z below reverts only the
		// typed '!'.
		t.clearStacks();
		t.addTextListener(new TextListener() {
			public void textValueChanged(TextEvent e) {
				texts++;
			}
		});
		t.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actions++;
			}
		});

		t.processFocusEvent(new FocusEvent(t, FocusEvent.FOCUS_GAINED));
		assertTrue("focus starts the editor", t.isEditor());
		// Starting the editor records the board it sits on in tpb.
		assertSame(board, t.tpb);
		// Position 5 is the end of "hello", so the typed '!' is appended.
		t.setCaretPosition(5);
		t.processKeyEvent(key(t, KeyEvent.KEY_TYPED, 0, KeyEvent.VK_UNDEFINED, '!'));
		assertEquals("hello!", t.getText());
		assertTrue(texts > 0);
		// Key char 26 is the control character Ctrl+Z produces, and 25 below is Ctrl+Y's.
		t.processKeyEvent(key(t, KeyEvent.KEY_PRESSED, InputEvent.CTRL_MASK, KeyEvent.VK_Z, (char) 26));
		assertEquals("hello", t.getText());
		t.processKeyEvent(key(t, KeyEvent.KEY_PRESSED, InputEvent.CTRL_MASK, KeyEvent.VK_Y, (char) 25));
		assertEquals("hello!", t.getText());
		t.processKeyEvent(key(t, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals(1, actions);
		t.processFocusEvent(new FocusEvent(t, FocusEvent.FOCUS_LOST));
		assertFalse(t.isEditor());
		TextComp other = new TextComp("other");
		other.undo();
		assertEquals("undo leaves another field's edit alone", "other", other.getText());
		f.dispose();
	}

	@Test
	public void fontSetWhileTheWindowIsHiddenStillPaints() {
		Frame f = new Frame();
		TPaintBoard board = new TPaintBoard();
		f.add(board);
		TextComp t = new TextComp("hidden");
		t.setBounds(10, 10, 200, 24);
		board.add(t);
		// addNotify creates the native resources without showing the frame, so the font is set
		// while the window is hidden.
		f.addNotify();
		t.setFont(new Font("Dialog", Font.PLAIN, 14));
		// Painting onto an image's graphics must finish without throwing.
		t.paint(new BufferedImage(200, 24, BufferedImage.TYPE_INT_RGB).getGraphics());
		f.dispose();
	}

	@Test
	public void aComponentThatIsItsOwnFocusListenerGetsFocusEvents() {
		class Focused extends TComponent implements FocusListener {
			int gained;

			public void focusGained(FocusEvent e) {
				gained++;
			}

			public void focusLost(FocusEvent e) {
			}
		}
		Focused c = new Focused();
		// The event goes straight to the component, with no frame and no real focus change.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c, new FocusEvent(c, FocusEvent.FOCUS_GAINED));
		assertEquals(1, c.gained);
	}

	@Test
	public void hourmeterTicksUntilEndLoop() throws Exception {
		final Hourmeter[] h = new Hourmeter[1];
		// Period 20 and a callback that ends the loop on its third tick, so exactly three ticks
		// are expected.
		h[0] = new Hourmeter(20, new AlarmClock() {
			public void clock() {
				if (++ticks == 3)
					h[0].endLoop();
			}
		}, true);
		h[0].start();
		// Waits at most two seconds, so a timer that never stops fails the count instead of
		// hanging the run.
		h[0].join(2000);
		assertEquals(3, ticks);

		// A caret thread with no component can still be started and stopped.
		TextCaret caret = new TextCaret(null, 20);
		caret.start();
		assertTrue(caret.isAlive());
		caret.stop();
		assertFalse(caret.isAlive());
	}
}
