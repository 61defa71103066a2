package guitools.toolkit;

/**
 * A trigger that chooses one of several values; its handler takes an ItemEvent.
 */
public interface ChoiceTrigger extends ActionTrigger {
}
