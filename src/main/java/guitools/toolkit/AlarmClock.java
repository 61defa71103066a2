package guitools.toolkit;

/**
 * Called by an Hourmeter when its interval has passed.
 */
public interface AlarmClock {
	void clock();
}
