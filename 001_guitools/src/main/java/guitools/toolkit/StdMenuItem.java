package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A menu item that calls a reflected method on its receiver: on an action, args[0] is set to
 * the event and method is invoked with args, then the ActionListeners are told.
 */
public class StdMenuItem extends MenuItem implements ActionTrigger {
	protected Method method;
	protected Object obj;
	protected Object[] args;
	String prompt;
	String microHelp;

	public StdMenuItem(String label, MenuShortcut shortcut, Object receiver, Object[] args) {
		super(label, shortcut);
		this.obj = receiver;
		this.args = args;
		enableEvents(AWTEvent.ACTION_EVENT_MASK);
	}

	protected void processActionEvent(ActionEvent e) {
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
		super.processActionEvent(e);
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
