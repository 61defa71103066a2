package com.ibm.workplace.elearn.commandqueue;

/**
 * Base of the commands.
 */
public abstract class BaseCommand implements Command
{
	private static final long serialVersionUID = 1L;

	private String m_id;

	private long m_value;

	protected BaseCommand()
	{
	}

	/**
	 * Keeps what the creator passes: an id (a user oid, an id or a key) and a value with it (a
	 * credential, a time or a priority).
	 */
	protected BaseCommand(String id, long value)
	{
		m_id = id;
		m_value = value;
	}
}
