package com.ibm.workplace.db.persist;

import java.sql.SQLException;

/**
 * The database of the server. A thread works in a context, opened before and cleared after its
 * work; the data itself is held by the modules in memory.
 */
public class Database
{
	private final ThreadLocal<Boolean> m_context = new ThreadLocal<Boolean>();

	public void createContext() throws SQLException
	{
		m_context.set(Boolean.TRUE);
	}

	public void clearContext() throws SQLException
	{
		m_context.remove();
	}
}
