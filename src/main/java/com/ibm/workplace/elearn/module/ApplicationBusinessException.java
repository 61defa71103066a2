package com.ibm.workplace.elearn.module;

/**
 * A module refused a request for a business reason, e.g. a rule of the data it holds.
 */
public class ApplicationBusinessException extends BusinessException
{
	private static final long serialVersionUID = 1L;

	public ApplicationBusinessException(String message)
	{
		super(message);
	}
}
