package com.ibm.workplace.elearn.commandqueue;

import com.ibm.workplace.elearn.module.BusinessException;

/**
 * A command failed because of its environment, e.g. an I/O error.
 */
public class EnvironmentalBusinessException extends BusinessException
{
	private static final long serialVersionUID = 1L;

	public EnvironmentalBusinessException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
