package jet;

/**
 * The report environment of the session.
 */
public class ReportEnv {

	/**
	 * Forgets the session's catalog, so the next one opened starts a new environment.
	 */
	public static void clear() {
		Env.firstCat = null;
	}
}
