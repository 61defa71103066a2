package guitools.toolkit;

/**
 * Told when a frame is activated or deactivated; returns whether the change was taken.
 */
public interface ActivatedListener {
	boolean setActivated(boolean activated);
}
