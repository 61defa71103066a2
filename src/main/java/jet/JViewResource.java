package jet;

/**
 * Labels of the viewer, from the same bundle as JResource (keys view.menu.*). It needs no
 * display.
 */
public class JViewResource {

	public static String getMenuLabel(String key) {
		return JResource.get("view.menu." + key, key);
	}
}
