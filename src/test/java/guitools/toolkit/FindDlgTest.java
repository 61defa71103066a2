/*
 * Serves as the Find target for FindDlg: findNext records the searched text and returns whatever
 * found the test has set, and endFind records that the dialog closed. The test drives the plain
 * layout through its buttons' action events and the dropdown layout through the key listeners of
 * the text field inside its combo.
 */
package guitools.toolkit;

import static org.junit.Assert.*;

import guitools.DropdownCombo;
import guitools.MsgBox;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import org.junit.Test;

/**
 * Job 13: the find dialog in both layouts of the resource bundle.
 */
public class FindDlgTest implements Find {
	String target;
	boolean found, ended;

	public boolean findNext(String target, boolean opt1, boolean opt2, boolean radio1) {
		this.target = target;
		return found;
	}

	public void endFind() {
		ended = true;
	}

	@Test
	public void searchesFromBothLayouts() throws Exception {
		Frame owner = new Frame();
		owner.setVisible(true);
		Vector history = new Vector();
		history.addElement("foo");
		history.addElement("bar");

		FindDlg plain = new FindDlg(owner, this, history, false);
		assertTrue(plain.getDialog().isShowing());
		// The two history entries fill the combo, and Next searches for the first of them, "foo".
		assertEquals(2, plain.IDC_COMBO2.getItemCount());
		found = true;
		plain.actionPerformed(new ActionEvent(plain.IDNEXT, ActionEvent.ACTION_PERFORMED, ""));
		assertEquals("foo", target);
		found = false;
		// The YES answer is prepared before find is called, which now runs with found false.
		MFIManagerTest.answer(MsgBox.YES);
		plain.find();
		plain.actionPerformed(new ActionEvent(plain.IDCANCEL, ActionEvent.ACTION_PERFORMED, ""));
		assertTrue(ended);
		assertFalse(plain.getDialog().isShowing());

		// Enter in the dropdown field searches at once.
		FindDlg dropdown = new FindDlg(owner, this, history, true);
		DropdownCombo combo = dropdown.IDC_COMBO1;
		TextField field = null;
		for (Component c : combo.getComponents())
			if (c instanceof TextField)
				field = (TextField) c;
		field.setText("bar");
		target = null;
		found = true;
		// The field's key listeners get a released Enter directly, so the search needs neither
		// focus nor real key input.
		for (KeyListener l : field.getKeyListeners())
			l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		assertEquals("bar", target);
		dropdown.dispose();
		owner.dispose();
	}
}
