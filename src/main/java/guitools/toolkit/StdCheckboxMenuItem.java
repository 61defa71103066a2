package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.lang.reflect.Method;

/**
 * A check box menu item that calls a reflected method on its receiver: on an item event,
 * args[0] is set to the event and method is invoked with args, then the ItemListeners are told.
 * A menu item has no tip and no prompt.
 */
public class StdCheckboxMenuItem extends CheckboxMenuItem implements StateTrigger {
	protected Method method;
	protected Object obj;
	protected Object[] args;

	public StdCheckboxMenuItem(String label, boolean state, Object receiver, Object[] args) {
		super(label, state);
		this.obj = receiver;
		this.args = args;
		enableEvents(AWTEvent.ITEM_EVENT_MASK);
	}

	protected void processItemEvent(ItemEvent e) {
		StdMenuItem.call(method, obj, args, e);
		super.processItemEvent(e);
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getMicroHelp() {
		return null;
	}

	public String getPrompt() {
		return null;
	}
}
