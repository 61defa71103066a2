package jet;

import java.io.File;

/**
 * Settings of the running environment.
 */
public class Env {

	/**
	 * True on Solaris, where dialog fonts are drawn larger.
	 */
	public static boolean isSolaris = System.getProperty("os.name", "").toLowerCase().matches(".*(sunos|solaris).*");

	/**
	 * Directory of the program's libraries (chart.jar among them), ending in a separator.
	 */
	public static String libPath = System.getProperty("user.dir") + File.separator + "lib" + File.separator;

	/**
	 * The first catalog opened in this session; null until one is opened.
	 */
	public static String firstCat = null;
}
