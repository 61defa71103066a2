package guitools.toolkit;

/**
 * A trigger with an on/off state; its handler takes an ItemEvent.
 */
public interface StateTrigger extends ActionTrigger {
	void setState(boolean state);

	boolean getState();
}
