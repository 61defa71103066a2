/*
 * Opens two documents in a multi-frame window and prints what the second frame shows. MFIManager
 * is given DemoFrame's class name and creates a DemoFrame for each open call; the init methods
 * build its status bar, toolbar and menus. DemoFrame also implements Find, so FindDlg calls back
 * findNext and endFind, which search and select within the frame's text area. main drives the
 * second frame directly: it selects an alignment, calls align and runs a search. It then waits and
 * closes through the manager.
 */
package examples;

import guitools.toolkit.Find;
import guitools.toolkit.FindDlg;
import guitools.toolkit.GifGroup;
import guitools.toolkit.GifItem;
import guitools.toolkit.MFIFrame;
import guitools.toolkit.MFIManager;
import guitools.toolkit.Statusbar;
import guitools.toolkit.TPaintBoard;
import guitools.toolkit.TextComp;
import guitools.toolkit.Toolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Vector;

/**
 * The toolkit's multi-frame window (run it under a display, e.g. xvfb-run): an MFIManager of
 * DemoFrames opens two documents; each frame has File, Edit and Window menus, a toolbar of
 * GifButtons with an alignment GifGroup, a TextComp on a TPaintBoard and a text that FindDlg
 * searches. It prints what it shows, waits the given seconds (default 3) and exits.
 */
public class ToolkitExample {

	/**
	 * MFIManager is given only the class name, so this is a public static class with a public
	 * no-argument constructor.
	 */
	public static class DemoFrame extends MFIFrame implements Find {
		final TextArea text = new TextArea(10, 50);
		final TPaintBoard board = new TPaintBoard();
		final TextComp title = new TextComp("Title");
		final GifGroup align = new GifGroup(false);
		Toolbar toolbar;

		public DemoFrame() {
			Panel client = new Panel(new BorderLayout());
			// The board is 40 pixels high, and the title placed at y 8 with height 24 ends at 32,
			// inside it.
			board.setPreferredSize(new Dimension(400, 40));
			title.setBounds(10, 8, 240, 24);
			board.add(title);
			client.add(board, BorderLayout.NORTH);
			client.add(text, BorderLayout.CENTER);
			add(client);
		}

		protected void initStatusbar() {
			Statusbar status = new Statusbar();
			add(status);
			putTrigger("prompt", status);
		}

		protected void initToolbar() {
			toolbar = new Toolbar("Standard", Toolbar.TOP);
			add(toolbar);
			Object[] args = new Object[1];
			toolbar.add(getToolBtn("find", args, "find", "find", "find"));
			toolbar.addSeparater();
			String[] ids = { "alignLeft", "alignCenter", "alignRight" };
			// Each of the three items goes into both the alignment group and the toolbar. Their
			// order, left, center and right, is the group index that align reads.
			for (int i = 0; i < ids.length; i++) {
				GifItem item = getGifItem(ids[i], new Object[1], ids[i], "align", ids[i]);
				align.add(item);
				toolbar.add(item);
			}
			align.addCurrentListener(toolbar);
		}

		protected void initMenubar() {
			MenuBar mb = new MenuBar();
			mb.add(getFileMenu());
			Menu edit = getEditMenu();
			edit.addSeparator();
			edit.add(getStdMenuItem("Find...", this, new Object[1], "find", "find", "find"));
			mb.add(edit);
			mb.add(getWindowMenu());
			setMenuBar(mb);
		}

		protected boolean open(Object content, boolean isNew) {
			text.setText((String) content);
			return true;
		}

		public boolean isModified() {
			return false;
		}

		/**
		 * The history starts with "frame". This frame is passed both as the dialog's owner and as
		 * the Find it calls back.
		 */
		public void find(ActionEvent e) {
			Vector history = new Vector();
			history.addElement("frame");
			new FindDlg(this, this, history, true);
		}

		public void align(ItemEvent e) {
			// Index 2 maps to TextComp.RIGHT, and indexes 0 and 1 are passed as they are. The
			// vertical alignment is always CENTER.
			title.setAlignments(align.getSelectedIndex() == 2 ? TextComp.RIGHT : align.getSelectedIndex(), TextComp.CENTER);
		}

		/**
		 * Case is ignored by lowercasing both strings. A search down starts at the selection's
		 * end, so repeating it moves past the current match. A search up starts one before the
		 * selection's start; at start 0 that is -1, so nothing is found and false is returned.
		 */
		public boolean findNext(String target, boolean matchCase, boolean wholeWord, boolean up) {
			String s = matchCase ? text.getText() : text.getText().toLowerCase();
			String t = matchCase ? target : target.toLowerCase();
			int at = up ? s.lastIndexOf(t, text.getSelectionStart() - 1) : s.indexOf(t, text.getSelectionEnd());
			if (at >= 0)
				text.select(at, at + t.length());
			return at >= 0;
		}

		public void endFind() {
			text.requestFocus();
		}
	}

	public static void main(String[] args) throws Exception {
		MFIManager manager = new MFIManager(DemoFrame.class.getName());
		String dir = new File("docs").getAbsolutePath() + File.separator;
		manager.open(dir + "a.rpt", "Document a: a multi-frame window.", false);
		DemoFrame b = (DemoFrame) manager.open(dir + "b.rpt", "Document b: the second frame, with a frame list.", false);
		Thread.sleep(1000);
		System.out.println("frames: " + manager.count() + ", title: " + b.getTitle());
		MenuBar mb = b.getMenuBar();
		for (int i = 0; i < mb.getMenuCount(); i++) {
			Menu m = mb.getMenu(i);
			StringBuffer items = new StringBuffer();
			for (int j = 0; j < m.getItemCount(); j++)
				items.append(j == 0 ? "" : ", ").append(m.getItem(j).getLabel());
			System.out.println(m.getLabel() + " menu: " + items);
		}
		System.out.println("toolbar: " + b.toolbar.getComponentCount() + " items, docked " + b.toolbar.getAttachName());
		// align ignores its event, so calling it with null applies the selection just made, index
		// 1.
		b.align.select(1);
		b.align(null);
		System.out.println("text on the board: " + b.title.getText() + ", aligned " + b.title.getHAlignment());
		b.find(null);
		System.out.println("find \"frame\": " + b.findNext("frame", false, false, false) + ", selected \"" + b.text.getSelectedText() + "\"");
		// Waits the number of seconds in the first argument, or 3, so the window stays visible
		// before exit.
		Thread.sleep(1000 * (args.length > 0 ? Integer.parseInt(args[0]) : 3));
		manager.exit(null, b);
	}
}
