package guistreamutil;

import java.awt.Component;
import java.util.Hashtable;

/**
 * A built dialog layout: its root component and its components by id.
 */
public class JGUIReg {

	private final Component root;
	private final Hashtable components = new Hashtable();

	public JGUIReg(Component root) {
		this.root = root;
	}

	public void put(String id, Component c) {
		components.put(id, c);
	}

	public Component getRootComponent() {
		return root;
	}

	/**
	 * The component registered under id, or null.
	 */
	public Component getComponent(String id) {
		return (Component) components.get(id);
	}
}
