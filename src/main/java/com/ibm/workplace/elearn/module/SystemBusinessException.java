package com.ibm.workplace.elearn.module;

/**
 * A module failed for a system reason, e.g. a missing object.
 */
public class SystemBusinessException extends BusinessException
{
	private static final long serialVersionUID = 1L;

	public SystemBusinessException(String message)
	{
		super(message);
	}

	public SystemBusinessException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
