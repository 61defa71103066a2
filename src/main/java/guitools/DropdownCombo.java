package guitools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * A text field with a button that drops down earlier entries; picking one puts it in the
 * field. Keys typed in the field reach this component's KeyListeners with it as the source.
 */
public class DropdownCombo extends Panel implements ActionListener, KeyListener {

	private final TextField field = new TextField(20);
	private final Button drop = new Button("v");
	private final PopupMenu popup = new PopupMenu();

	public DropdownCombo() {
		super(new BorderLayout());
		add(field, BorderLayout.CENTER);
		add(drop, BorderLayout.EAST);
		add(popup);
		drop.addActionListener(this);
		popup.addActionListener(this);
		field.addKeyListener(this);
	}

	public String getText() {
		return field.getText();
	}

	/**
	 * Adds the strings of the vector to the drop-down list; the first becomes the text.
	 */
	public void addChoice(Vector choice) {
		for (int i = 0; i < choice.size(); i++)
			popup.add(new MenuItem((String) choice.elementAt(i)));
		if (choice.size() > 0 && field.getText().length() == 0)
			field.setText((String) choice.elementAt(0));
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == drop)
			popup.show(this, 0, getSize().height);
		else
			field.setText(e.getActionCommand());
	}

	public void keyTyped(KeyEvent e) {
		forward(e);
	}

	public void keyPressed(KeyEvent e) {
		forward(e);
	}

	public void keyReleased(KeyEvent e) {
		forward(e);
	}

	private void forward(KeyEvent e) {
		processKeyEvent(new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar(),
				e.getKeyLocation()));
	}
}
