/*
 * Builds a modal dialog that lists window names and brings the manager's frame of the chosen name
 * to the front. The constructor fills the list and selects the current entry. It sends list
 * double-clicks and OK to actionPerformed, while Cancel and closing only dispose. It then shows
 * itself, and since the dialog is modal, the call to setVisible blocks until the dialog closes.
 */
package guitools.toolkit;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import jet.JResource;

/**
 * The "more windows" dialog: a modal list of window names; choosing one (double-click or OK)
 * brings that frame to the front. It shows itself when built, with the owner's entry selected.
 */
public class MFIWindowListDialog extends Dialog implements ActionListener {
	final List list = new List(10);
	final MFIManager manager;

	public MFIWindowListDialog(MFIFrame owner, Vector names, int currentIndex, MFIManager manager) {
		super(owner, JResource.getMenuLabel("menumorewin"), true);
		this.manager = manager;
		for (int i = 0; i < names.size(); i++)
			list.add((String) names.elementAt(i));
		// The index is checked against the manager, then that frame's name is looked up again in
		// names, so names need not follow the manager's order.
		if (currentIndex >= 0 && currentIndex < manager.count())
			list.select(names.indexOf(manager.get(currentIndex).getName()));
		list.addActionListener(this);
		Button ok = new Button("OK");
		ok.addActionListener(this);
		Button cancel = new Button(JResource.getLabel("cancel"));
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(list, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		// The selection is read before dispose; with nothing selected, no frame is brought
		// forward.
		String name = list.getSelectedItem();
		dispose();
		MFIFrame frame = name == null ? null : manager.get(name);
		if (frame != null) {
			frame.toFront();
			frame.requestFocus();
		}
	}
}
