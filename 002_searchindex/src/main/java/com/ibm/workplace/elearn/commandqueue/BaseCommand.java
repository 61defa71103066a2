package com.ibm.workplace.elearn.commandqueue;

/**
 * Base of the commands.
 */
public abstract class BaseCommand implements Command
{
	private static final long serialVersionUID = 1L;

	protected BaseCommand()
	{
	}
}
