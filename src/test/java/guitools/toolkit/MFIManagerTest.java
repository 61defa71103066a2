/*
 * Drives the multi-frame manager through two subclasses: a frame that counts handler calls, and a
 * manager whose exit only sets a flag so the JVM keeps running. Each test builds a fresh manager,
 * opens documents from the docs folder and acts on frames through the manager's listener methods.
 * Each test then calls exit, which is expected to close every frame. Message boxes are modal, so
 * answer must start its background thread before the blocking windowClosing call. That thread then
 * presses the wanted button.
 */
package guitools.toolkit;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import guitools.MsgBox;

import org.junit.Test;

/**
 * Jobs 1-6: the multi-frame manager and its frames (needs a display).
 */
public class MFIManagerTest {

	/**
	 * Frame with an empty status bar and toolbar and a menu bar built from the inherited File,
	 * Edit and Window menus. The modified flag decides whether closing prompts, and the counters
	 * record how often each handler ran.
	 */
	public static class TestFrame extends MFIFrame {
		boolean modified;
		int hellos, pageSizes, toggles;

		protected void initStatusbar() {
		}

		protected void initToolbar() {
		}

		protected void initMenubar() {
			MenuBar mb = new MenuBar();
			mb.add(getFileMenu());
			mb.add(getEditMenu());
			mb.add(getWindowMenu());
			setMenuBar(mb);
		}

		public boolean isModified() {
			return modified;
		}

		/**
		 * Refuses only the content string "refused", so a test can make open fail without touching
		 * files.
		 */
		protected boolean open(Object content, boolean isNew) {
			return !"refused".equals(content);
		}

		/**
		 * Reached by its name "hello" through the menu item built in
		 * reflectedHandlersAndActivation. Each call adds one.
		 */
		public void hello(ActionEvent e) {
			hellos++;
		}

		/**
		 * Run by the File menu's Page Setup item, as reflectedHandlersAndActivation shows.
		 */
		public void pageSize(ActionEvent e) {
			pageSizes++;
		}

		/**
		 * Shared by the toolbar and status bar check items, so selecting both gives a count of 2.
		 */
		public void toggled(ItemEvent e) {
			toggles++;
		}
	}

	static class TestManager extends MFIManager {
		boolean exited;

		TestManager() throws Exception {
			super(TestFrame.class.getName());
		}

		/**
		 * Replaces the real exit so the test process survives, and the flag shows the exit path
		 * got this far.
		 */
		protected void exitSys(MFIFrame mfi) {
			exited = true;
		}
	}

	/**
	 * Absolute path with a trailing separator, so DIR + "a.rpt" forms a full path in the working
	 * directory's docs folder.
	 */
	static final String DIR = new File("docs").getAbsolutePath() + File.separator;

	/** Answers the next MsgBox with the button of the given code, from another thread. */
	static void answer(final int code) {
		// Polls every 100 ms for up to 100 tries, about ten seconds, because the box appears only
		// after the caller blocks. If no box shows up, the thread gives up silently.
		new Thread() {
			public void run() {
				for (int n = 0; n < 100; n++) {
					for (Window w : Window.getWindows()) {
						// Only a box that is showing is answered, so a hidden one cannot take the
						// answer.
						if (w instanceof MsgBox && w.isShowing()) {
							// The button is found by an action command equal to the code written
							// as a decimal string.
							Button b = find((Container) w, String.valueOf(code));
							((MsgBox) w).actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
							return;
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	/**
	 * Depth-first search through nested containers. It returns the first Button whose action
	 * command equals command, or null if there is none.
	 */
	static Button find(Container c, String command) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof Button && command.equals(((Button) c.getComponent(i)).getActionCommand()))
				return (Button) c.getComponent(i);
			if (c.getComponent(i) instanceof Container) {
				Button b = find((Container) c.getComponent(i), command);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/**
	 * Collects every item label in menu order, so a whole menu can be checked with one array
	 * assert.
	 */
	static String[] labels(java.awt.Menu m) {
		String[] s = new String[m.getItemCount()];
		for (int i = 0; i < s.length; i++)
			s[i] = m.getItem(i).getLabel();
		return s;
	}

	@Test
	public void startOpenCloseAndExit() throws Exception {
		// The constructor already shows a primary frame, so index 0 exists before any document is
		// opened.
		TestManager m = new TestManager();
		MFIFrame primary = m.get(0);
		assertEquals("Multiple Frame Interface", primary.getName());
		assertTrue(primary.isVisible());
		try {
			// A class name that does not name a frame subclass must fail with ClassCastException.
			new MFIManager("java.lang.String");
			fail("not an MFIFrame");
		} catch (ClassCastException expected) {
		}

		// The first document reuses the empty primary frame instead of making a new one, and the
		// title gets the file name in brackets.
		TestFrame a = (TestFrame) m.open(DIR + "a.rpt", "A", false);
		assertSame(primary, a);
		assertEquals("Multiple Frame Interface - [a.rpt]", a.getTitle());
		TestFrame b = (TestFrame) m.open(DIR + "b.rpt", "B", false);
		assertNotSame(a, b);
		assertEquals(2, m.count());
		// Let b's COMPONENT_SHOWN enable the frames first; a refused document leaves them enabled.
		EventQueue.invokeAndWait(() -> {});
		assertNull(m.open(DIR + "x.rpt", "refused", false));
		assertTrue(a.isEnabled() && b.isEnabled());

		// With unsaved changes, closing asks first. CANCEL keeps the frame, so the count stays at
		// 2.
		b.modified = true;
		answer(MsgBox.CANCEL);
		m.windowClosing(new WindowEvent(b, WindowEvent.WINDOW_CLOSING));
		assertEquals(2, m.count());
		// NO discards the changes and closes the frame, dropping the count to 1.
		answer(MsgBox.NO);
		m.windowClosing(new WindowEvent(b, WindowEvent.WINDOW_CLOSING));
		assertEquals(1, m.count());
		assertSame("a closed frame is recycled", b, m.open(DIR + "c.rpt", "C", false));

		// Exiting from frame a closes every frame, leaving a count of 0, and reaches the
		// overridden exitSys.
		m.exit(null, a);
		assertTrue(m.exited);
		assertEquals(0, m.count());
	}

	@Test
	public void windowListRecentFilesAndNamedItems() throws Exception {
		TestManager m = new TestManager();
		TestFrame a = (TestFrame) m.open(DIR + "a.rpt", "A", false);
		TestFrame b = (TestFrame) m.open(DIR + "b.rpt", "B", false);
		// Rebuilt on request with the most recent document first, numbered from 1.
		b.updateWindowMenu();
		assertArrayEquals(new String[] { "1 b.rpt", "2 a.rpt" }, labels(b.windowMenu));
		// In the File menu the recent-file entries start at index 10, after the fixed items, in
		// the same order as the Window menu.
		String[] file = labels(b.fileMenu);
		assertEquals("1 b.rpt", file[10]);
		assertEquals("2 a.rpt", file[11]);
		// A long path is shortened to the root, an ellipsis and the file name.
		assertEquals("/.../x.rpt", m.getAbridgeName("/far/away/folder/x.rpt"));

		// Picking a's entry in b's Window menu finds frame a, so the entry is not re-checked.
		StdCheckboxMenuItem entry = (StdCheckboxMenuItem) b.windowMenu.getItem(1);
		m.winList(new ItemEvent(entry, ItemEvent.ITEM_STATE_CHANGED, entry.getLabel(), ItemEvent.SELECTED), b);
		assertFalse(entry.getState());

		// The manager applies a named action's enabled state to every open frame.
		m.setEnabled("save", false);
		assertFalse(a.isEnabled("save"));
		assertFalse(b.isEnabled("save"));
		m.setEnabled("save", true);
		assertTrue(b.isEnabled("save"));
		m.exit(null, a);
	}

	@Test
	public void reflectedHandlersAndActivation() throws Exception {
		TestManager m = new TestManager();
		TestFrame a = (TestFrame) m.open(DIR + "a.rpt", "A", false);
		// Binds the item to a's public method named hello, so dispatching one action event runs it
		// once.
		StdMenuItem hello = a.getStdMenuItem("Hello", a, new Object[1], "hello", "hello");
		hello.dispatchEvent(new ActionEvent(hello, ActionEvent.ACTION_PERFORMED, "hello"));
		assertEquals(1, a.hellos);
		// Index 7 of the File menu is Page Setup, whose handler is pageSize.
		MenuItem pageSetup = a.fileMenu.getItem(7);
		assertEquals("Page Setup...", pageSetup.getLabel());
		pageSetup.dispatchEvent(new ActionEvent(pageSetup, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(1, a.pageSizes);
		// One check item is tied to a Toolbar and one to a Statusbar. Both call toggled, so each
		// selection adds one.
		StdCheckboxMenuItem onBar = a.getStdCheckboxMenuItem("Bar", false, a, new Object[1], "bar", "toggled", new Toolbar("Tools", Toolbar.TOP));
		onBar.dispatchEvent(new ItemEvent(onBar, ItemEvent.ITEM_STATE_CHANGED, "bar", ItemEvent.SELECTED));
		StdCheckboxMenuItem onStatus = a.getStdCheckboxMenuItem("Status", false, a, new Object[1], "status", "toggled", new Statusbar());
		onStatus.dispatchEvent(new ItemEvent(onStatus, ItemEvent.ITEM_STATE_CHANGED, "status", ItemEvent.SELECTED));
		assertEquals(2, a.toggles);

		// A tool button built from the name find carries a short help text and a longer prompt.
		GifButton find = m.getToolBtn("find", new Object[2]);
		assertEquals("Find", find.getMicroHelp());
		assertEquals("Find a word in the text", find.getPrompt());

		final MFIFrame[] active = new MFIFrame[1];
		// Listeners registered on the manager learn which frame became active when windowActivated
		// runs.
		m.addActiveListener(new FrameActiveListener() {
			public void setActiveFrame(MFIFrame frame) {
				active[0] = frame;
			}
		});
		m.windowActivated(new WindowEvent(a, WindowEvent.WINDOW_ACTIVATED));
		assertSame(a, active[0]);
		final boolean[] activated = new boolean[1];
		// A frame's own activated listener is called with true when the frame gains focus.
		a.setActivatedListener(new ActivatedListener() {
			public boolean setActivated(boolean b) {
				return activated[0] = b;
			}
		});
		a.processFocusEvent(new FocusEvent(a, FocusEvent.FOCUS_GAINED));
		assertTrue(activated[0]);
		m.exit(null, a);
	}
}
