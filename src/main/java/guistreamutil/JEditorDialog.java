package guistreamutil;

import guitools.UIResource;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Base of the editor dialogs: it wraps a Dialog built from a layout and shows, centres and
 * disposes of it.
 */
public class JEditorDialog {
	private Dialog dialog;
	private boolean clearMemory = true;

	public JEditorDialog() {
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Gives the dialog the user interface's dialog font.
	 */
	public void setUIResource() {
		dialog.setFont(UIResource.getFont("Dialog Font"));
		dialog.pack();
	}

	/**
	 * Closing the dialog's window disposes of it.
	 */
	public void addExitListener() {
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}

	/**
	 * Centres the dialog over its owner, or on the screen without one.
	 */
	public void center() {
		Window owner = dialog.getOwner();
		Dimension d = dialog.getSize();
		Rectangle r = owner != null && owner.isShowing() ? owner.getBounds()
				: new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		dialog.setLocation(r.x + (r.width - d.width) / 2, r.y + (r.height - d.height) / 2);
	}

	/**
	 * Whether dispose also drops the dialog's components.
	 */
	public void clearMemoryWhenDispose(boolean clear) {
		clearMemory = clear;
	}

	public void showDialog() {
		dialog.setVisible(true);
	}

	public void dispose() {
		dialog.dispose();
		if (clearMemory)
			dialog.removeAll();
	}
}
