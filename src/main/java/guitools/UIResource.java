package guitools;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Windows of components and the fonts of the user interface. A font is read from the key
 * "font.NAME" of the bundle jet/resource.properties in Font.decode form ("Dialog-PLAIN-11");
 * an unknown name gives Dialog, plain, 12.
 */
public class UIResource {

	/**
	 * The Frame that c is in (c itself if it is one), or null.
	 */
	public static Frame getFrame(Component c) {
		while (c != null && !(c instanceof Frame))
			c = c.getParent();
		return (Frame) c;
	}

	/**
	 * The Dialog that c is in (c itself if it is one), or null.
	 */
	public static Dialog getDialog(Component c) {
		while (c != null && !(c instanceof Dialog))
			c = c.getParent();
		return (Dialog) c;
	}

	public static Font getFont(String name) {
		try {
			return Font.decode(ResourceBundle.getBundle("jet.resource").getString("font." + name));
		} catch (MissingResourceException e) {
			return new Font("Dialog", Font.PLAIN, 12);
		}
	}
}
