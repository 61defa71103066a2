package com.ibm.workplace.elearn.commandqueue;

/**
 * The command queue does not exist.
 */
public class NonExistantQueueException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NonExistantQueueException(String message)
	{
		super(message);
	}
}
