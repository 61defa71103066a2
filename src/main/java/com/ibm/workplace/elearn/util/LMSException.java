package com.ibm.workplace.elearn.util;

/**
 * Base of the checked exceptions of the learning-management modules. The message is the NLS id
 * of the error.
 */
public class LMSException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LMSException(String message)
	{
		super(message);
	}

	public LMSException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Returns the NLS id (message key) of the error.
	 */
	public String getNLSID()
	{
		return getMessage();
	}
}
