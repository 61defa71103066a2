package guitools.toolkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A trigger that calls a reflected method on an object with arguments, and carries a micro help
 * (tip) and a prompt (status text).
 */
public interface ActionTrigger extends Trigger {
	void setMethod(Method method);

	void setArguments(Object[] args);

	Object[] getArguments();

	void setMicroHelp(String microHelp);

	String getMicroHelp();

	void setPrompt(String prompt);

	String getPrompt();

	Object invoke() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException;

	void setObject(Object obj);

	boolean isEnabled();
}
