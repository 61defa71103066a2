package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.util.LMSException;

/**
 * Base of the business exceptions of the modules.
 */
public class BusinessException extends LMSException
{
	private static final long serialVersionUID = 1L;

	public BusinessException(String message)
	{
		super(message);
	}

	public BusinessException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
