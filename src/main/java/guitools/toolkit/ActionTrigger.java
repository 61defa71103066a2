package guitools.toolkit;

/**
 * A trigger whose handler is called by reflection; it carries a micro help (tip) and a prompt
 * (status text).
 */
public interface ActionTrigger extends Trigger {
	String getMicroHelp();

	String getPrompt();

	boolean isEnabled();
}
