package guitools.toolkit;

/**
 * Told when the kind of tab stop changes (TabButton.LEFT .. DOTALIGN).
 */
public interface TabListener {
	void tabChanged(int tab);
}
