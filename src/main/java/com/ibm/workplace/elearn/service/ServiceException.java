/*
 * Checked exception signalling that a service could not be provided, optionally carrying the
 * underlying cause.
 */
package com.ibm.workplace.elearn.service;

import com.ibm.workplace.elearn.util.LMSException;

/**
 * A service could not be provided.
 */
public class ServiceException extends LMSException
{
	private static final long serialVersionUID = 1L;

	public ServiceException(String message)
	{
		super(message);
	}

	/**
	 * ServiceLocator uses this form, passing the service name and the reflection or linkage
	 * failure.
	 */
	public ServiceException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
