package jet;

import java.io.File;

/**
 * The report environment of the session.
 */
public class ReportEnv {

	/**
	 * Returns null when the report home is a readable directory, else the text of what is wrong.
	 */
	public static String checkEnv(String reportHome) {
		if (reportHome == null || !new File(reportHome).isDirectory() || !new File(reportHome).canRead()) {
			return "The report home \"" + reportHome + "\" is not a readable directory";
		}
		return null;
	}

	/**
	 * Forgets the session's catalog, so the next one opened starts a new environment.
	 */
	public static void clear() {
		Env.firstCat = null;
	}
}
