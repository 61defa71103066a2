package guitools.toolkit;

/**
 * Told when an item becomes or stops being the current one (the one under the mouse).
 */
public interface CurrentListener {
	void currentState(boolean sel, ActionTrigger at);
}
