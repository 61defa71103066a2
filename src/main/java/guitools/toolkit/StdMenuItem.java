package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A menu item that calls a reflected method on its receiver: on an action, args[0] is set to
 * the event and method is invoked with args, then the ActionListeners are told. A menu item has
 * no tip and no prompt.
 */
public class StdMenuItem extends MenuItem implements ActionTrigger {
	protected Method method;
	protected Object obj;
	protected Object[] args;

	public StdMenuItem(String label, MenuShortcut shortcut, Object receiver, Object[] args) {
		super(label, shortcut);
		this.obj = receiver;
		this.args = args;
		enableEvents(AWTEvent.ACTION_EVENT_MASK);
	}

	protected void processActionEvent(ActionEvent e) {
		call(method, obj, args, e);
		super.processActionEvent(e);
	}

	/**
	 * Sets args[0] to the event and invokes method on obj with args, when all three are set.
	 */
	static void call(Method method, Object obj, Object[] args, AWTEvent e) {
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
