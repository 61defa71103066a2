package jet.util;

import guitools.toolkit.JDebug;

import java.awt.Desktop;
import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Opens help topics in the desktop's browser. The page of topic N is the key "help.N" of the
 * bundle jet/resource.properties, a path relative to the working directory.
 */
public class JHelp {

	public static void helpLink(int topic) {
		try {
			File page = new File(ResourceBundle.getBundle("jet.resource").getString("help." + topic));
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(page.getAbsoluteFile().toURI());
			else
				JDebug.WARNING("No browser to show help topic " + topic + ": " + page.getAbsolutePath());
		} catch (MissingResourceException e) {
			JDebug.WARNING("No help page for topic " + topic);
		} catch (Exception e) {
			JDebug.WARNING(e);
		}
	}
}
