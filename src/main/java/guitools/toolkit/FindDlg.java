/*
 * Shows a search dialog loaded from a resource layout in one of two forms. With dropdown, it has
 * an editable combo and two option checkboxes; otherwise it has a fixed Choice list and the
 * options are passed as false. The constructor builds the controls, centres the dialog and shows
 * it at once. The Next button and Enter in the text control send the target, both flags and the
 * first radio's state to Find.findNext. Cancel and Escape call endFind, dispose the dialog and
 * raise the owner frame.
 */
package guitools.toolkit;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import guitools.DropdownCombo;
import guitools.MsgBox;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import jet.JResource;
import jet.util.JHelp;

public class FindDlg extends JEditorDialog implements ActionListener, KeyListener {

	DropdownCombo IDC_COMBO1;
	Choice	IDC_COMBO2;
	Button	IDNEXT;
	Button	IDCANCEL;
	Button	IDHELP;

	Checkbox IDC_CHECK1;
	Checkbox IDC_CHECK2;
	Checkbox IDC_RADIO1;
	Checkbox IDC_RADIO2;

	Frame		frame;
	Find		find;
	boolean		dropdown;

	public FindDlg(Frame frame, Find find, Vector choice, boolean dropdown) {
		super();
		this.dropdown = dropdown;
		this.find = find;
		this.frame = frame;
		createControls(frame, choice, dropdown);
		addExitListener();
		center();
		clearMemoryWhenDispose(false);
		showDialog();
	}

	public void keyTyped(KeyEvent e) {
	}
	public void keyPressed(KeyEvent e) {
	}
	public void actionPerformed(ActionEvent ae) {
		Object item = ae.getSource();
		if (item == IDNEXT) {
			find();
		} else if (item == IDCANCEL) {
			find.endFind();
			dispose();
			frame.toFront();
		} else if (item == IDHELP) {
			JHelp.helpLink(51);
		}
	}
	public void keyReleased(KeyEvent e) {
		char kc = e.getKeyChar();
		// Enter searches only when released in the active text control, even though buttons,
		// radios and checkboxes share this listener. Unlike find(), a failed search here shows no
		// message.
		if (kc == KeyEvent.VK_ENTER && e.getSource() == (dropdown ? IDC_COMBO1 : IDC_COMBO2)) {
			find.findNext((dropdown ? IDC_COMBO1.getText() : IDC_COMBO2.getSelectedItem()), dropdown ? IDC_CHECK1.getState() : false, dropdown ? IDC_CHECK2.getState() : false,
					IDC_RADIO1.getState());
		} else if (kc == KeyEvent.VK_ESCAPE) {
			find.endFind();
			dispose();
			frame.toFront();
		} else
			return;
	}
	protected void createControls(Frame frame, Vector choice, boolean dropdown) {
		// Each mode uses its own layout resource.
		JGUIReg reg = JResource.readComponent(getClass(), dropdown ? "FindDlg1" : "FindDlg", frame);
		setDialog((Dialog) reg.getRootComponent());
		setUIResource();

		CheckboxGroup cbg;
		cbg = new CheckboxGroup();
		IDC_RADIO1 = (Checkbox) reg.getComponent("IDC_RADIO1");
		IDC_RADIO1.setCheckboxGroup(cbg);
		IDC_RADIO1.addKeyListener(this);

		IDC_RADIO2 = (Checkbox) reg.getComponent("IDC_RADIO2");
		IDC_RADIO2.setCheckboxGroup(cbg);
		IDC_RADIO2.addKeyListener(this);
		// The first radio is the default in Choice mode; the dropdown branch below switches the
		// default to the second radio.
		IDC_RADIO1.setState(true);

		if (!dropdown) {
			IDC_COMBO2 = (Choice) reg.getComponent("IDC_COMBO2");
			IDC_COMBO2.addKeyListener(this);
			for (int i = 0; i < choice.size(); i++) {
				IDC_COMBO2.add((String) choice.elementAt(i));
			}
		} else {
			IDC_COMBO1 = (DropdownCombo) reg.getComponent("IDC_COMBO1");
			IDC_COMBO1.addChoice(choice);
			IDC_COMBO1.addKeyListener(this);
			IDC_CHECK1 = (Checkbox) reg.getComponent("IDC_CHECK1");
			IDC_CHECK1.addKeyListener(this);

			IDC_CHECK2 = (Checkbox) reg.getComponent("IDC_CHECK2");
			IDC_CHECK2.addKeyListener(this);
			IDC_RADIO2.setState(true);
		}

		IDNEXT = (Button) reg.getComponent("IDNEXT");
		IDNEXT.addActionListener(this);
		IDNEXT.addKeyListener(this);

		IDCANCEL = (Button) reg.getComponent("IDCANCEL");
		IDCANCEL.addActionListener(this);
		IDCANCEL.addKeyListener(this);

		IDHELP = (Button) reg.getComponent("IDHELP");
		IDHELP.addActionListener(this);
	}
	public void find() {
		String target = (dropdown ? IDC_COMBO1.getText() : IDC_COMBO2.getSelectedItem());
		if (!find.findNext(target, dropdown ? IDC_CHECK1.getState() : false, dropdown ? IDC_CHECK2.getState() : false, IDC_RADIO1.getState())) {
			// The not-found box is owned by the dialog's parent, and its message is filled with
			// the target text.
			new MsgBox((Frame) getDialog().getParent(), JResource.getMessage("TOOLKIT_0"), JResource.getMessage("TOOLKIT_1", target), 0);
		}
	}
}
