package guitools.toolkit;

import java.awt.Menu;

/**
 * A menu that a StdWindow registers by id like its other triggers.
 */
public class StdMenu extends Menu implements Trigger {

	public StdMenu(String label) {
		super(label);
	}
}
