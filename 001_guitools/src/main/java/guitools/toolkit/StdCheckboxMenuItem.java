package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A check box menu item that calls a reflected method on its receiver: on an item event,
 * args[0] is set to the event and method is invoked with args, then the ItemListeners are told.
 */
public class StdCheckboxMenuItem extends CheckboxMenuItem implements StateTrigger {
	protected Method method;
	protected Object obj;
	protected Object[] args;
	String prompt;
	String microHelp;

	public StdCheckboxMenuItem(String label, boolean state, Object receiver, Object[] args) {
		super(label, state);
		this.obj = receiver;
		this.args = args;
		enableEvents(AWTEvent.ITEM_EVENT_MASK);
	}

	protected void processItemEvent(ItemEvent e) {
		if (method != null && obj != null && args != null) {
			args[0] = e;
			try {
				method.invoke(obj, args);
			} catch (IllegalAccessException exc) {
				JDebug.WARNING(exc);
			} catch (IllegalArgumentException exc) {
				JDebug.WARNING(exc);
			} catch (InvocationTargetException exc) {
				JDebug.WARNING(exc.getTargetException());
			}
		}
		super.processItemEvent(e);
	}

	public Object invoke() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		return method.invoke(obj, args);
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setArguments(Object[] args) {
		this.args = args;
	}

	public Object[] getArguments() {
		return args;
	}

	public void setMicroHelp(String microHelp) {
		this.microHelp = microHelp;
	}

	public String getMicroHelp() {
		return microHelp;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setObject(Object obj) {
		this.obj = obj;
	}
}
