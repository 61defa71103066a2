package com.ibm.workplace.elearn.permissions;

import com.ibm.workplace.elearn.util.LMSException;

/**
 * The current user may not call a method.
 */
public class MethodCheckException extends LMSException
{
	private static final long serialVersionUID = 1L;

	public MethodCheckException(String message)
	{
		super(message);
	}

	public MethodCheckException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
