package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jet.JResource;

/**
 * A modal message box, shown by its constructor, which returns once it is answered. Style
 * YES_NO_CANCEL (3) has Yes, No and Cancel buttons, any other style one OK button.
 * getRetCode tells the answer: YES (0, also OK), NO (1) or CANCEL (3, also closing the box).
 */
public class MsgBox extends Dialog implements ActionListener {
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 3;
	public static final int YES_NO_CANCEL = 3;

	private int retCode = CANCEL;

	public MsgBox(Frame parent, String title, String message, int style) {
		super(parent, title, true);
		add(new Label(message), BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER));
		if (style == YES_NO_CANCEL) {
			buttons.add(button("yes", YES));
			buttons.add(button("no", NO));
			buttons.add(button("cancel", CANCEL));
		} else {
			buttons.add(button("ok", YES));
		}
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private Button button(String key, int code) {
		Button b = new Button(JResource.getLabel(key));
		b.setActionCommand(String.valueOf(code));
		b.addActionListener(this);
		return b;
	}

	public void actionPerformed(ActionEvent e) {
		retCode = Integer.parseInt(e.getActionCommand());
		dispose();
	}

	public int getRetCode() {
		return retCode;
	}

	/**
	 * Shows a warning about c in a message box owned by c's frame; returns the answer.
	 */
	public static int promptWarning(Component c, String message, int style) {
		return new MsgBox(UIResource.getFrame(c), JResource.getLabel("warning"), message, style).getRetCode();
	}
}
