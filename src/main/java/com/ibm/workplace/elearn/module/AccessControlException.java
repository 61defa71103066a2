package com.ibm.workplace.elearn.module;

/**
 * The current user may not see an object.
 */
public class AccessControlException extends BusinessException
{
	private static final long serialVersionUID = 1L;

	public AccessControlException(String message)
	{
		super(message);
	}
}
