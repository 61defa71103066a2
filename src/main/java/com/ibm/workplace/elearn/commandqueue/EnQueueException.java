package com.ibm.workplace.elearn.commandqueue;

/**
 * A command could not be put on the command queue.
 */
public class EnQueueException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EnQueueException(String message)
	{
		super(message);
	}
}
