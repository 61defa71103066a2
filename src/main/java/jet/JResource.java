package jet;

import guistreamutil.JGUIReg;
import guitools.DropdownCombo;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Labels, messages, menu labels, button resources, images and dialog layouts of the program,
 * read from the bundle jet/resource.properties. A key absent from the bundle reads as itself.
 */
public class JResource {

	static final ResourceBundle bundle = ResourceBundle.getBundle("jet.resource");

	static String get(String key, String fallback) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return fallback;
		}
	}

	public static String getLabel(String key) {
		return get("label." + key, key);
	}

	public static String getMenuLabel(String key) {
		return get("menu." + key, key);
	}

	public static String getMessage(String key) {
		return get("msg." + key, key);
	}

	/**
	 * The message with {0} replaced by arg.
	 */
	public static String getMessage(String key, String arg) {
		return MessageFormat.format(getMessage(key), new Object[] { arg });
	}

	/**
	 * The resource of a button: { image name, prompt, micro help }, or null if there is none.
	 */
	public static String[] getButtonInfo(String id) {
		String s = get("button." + id, null);
		if (s == null)
			return null;
		StringTokenizer st = new StringTokenizer(s, "|");
		String[] info = new String[st.countTokens()];
		for (int i = 0; i < info.length; i++)
			info[i] = st.nextToken().trim();
		return info;
	}

	/**
	 * The image of that name from the images folder of the bundle; a blank 16x16 image if
	 * the name is null or no such image exists.
	 */
	public static Image getImage(String name) {
		URL url = name == null ? null : JResource.class.getResource("images/" + name);
		if (url == null)
			return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Builds a dialog from a layout of the bundle. layout.NAME.title is the title key (a
	 * label); layout.NAME.0, .1, ... are the rows, top to bottom, each a comma-separated list
	 * of Type:ID[:labelKey] with Type one of Label, Button, Checkbox, Choice or DropdownCombo. Each component is registered under its ID. The dialog is not modal.
	 * anchor is the class the layout belongs to.
	 */
	public static JGUIReg readComponent(Class anchor, String name, Frame owner) {
		String prefix = "layout." + name + ".";
		Dialog dlg = new Dialog(owner, getLabel(get(prefix + "title", name)), false);
		JGUIReg reg = new JGUIReg(dlg);
		Panel rows = new Panel(new GridLayout(0, 1));
		for (int r = 0;; r++) {
			String row = get(prefix + r, null);
			if (row == null)
				break;
			Panel p = new Panel(new FlowLayout(FlowLayout.LEFT));
			StringTokenizer st = new StringTokenizer(row, ",");
			while (st.hasMoreTokens()) {
				String[] f = st.nextToken().trim().split(":");
				String label = f.length > 2 ? getLabel(f[2]) : "";
				Component c;
				if (f[0].equals("Label"))
					c = new Label(label);
				else if (f[0].equals("Button"))
					c = new Button(label);
				else if (f[0].equals("Checkbox"))
					c = new Checkbox(label);
				else if (f[0].equals("Choice"))
					c = new Choice();
				else if (f[0].equals("DropdownCombo"))
					c = new DropdownCombo();
				else
					throw new IllegalArgumentException(anchor.getName() + " layout " + name + ": unknown type " + f[0]);
				c.setName(f[1]);
				reg.put(f[1], c);
				p.add(c);
			}
			rows.add(p);
		}
		dlg.add(rows);
		dlg.pack();
		return reg;
	}
}
