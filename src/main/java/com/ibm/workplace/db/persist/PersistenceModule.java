package com.ibm.workplace.db.persist;

/**
 * The persistence layer of the server: it owns the database.
 */
public class PersistenceModule
{
	private final Database m_database = new Database();

	public Database getDatabase()
	{
		return m_database;
	}
}
