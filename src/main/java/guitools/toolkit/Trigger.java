package guitools.toolkit;

/**
 * Root of the UI items whose handler is found by reflection and that are registered in a
 * StdWindow by id.
 */
public interface Trigger {
}
