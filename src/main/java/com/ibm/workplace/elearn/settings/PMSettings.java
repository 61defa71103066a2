/*
 * Holds one PersistenceModule, made when the class loads and shared by every caller of the static
 * getter.
 */
package com.ibm.workplace.elearn.settings;

import com.ibm.workplace.db.persist.PersistenceModule;

/**
 * Holds the persistence module of the server.
 */
public class PMSettings
{
	private static final PersistenceModule s_persistenceModule = new PersistenceModule();

	/**
	 * Private so no instance is made; callers use only the static getter.
	 */
	private PMSettings()
	{
	}

	public static PersistenceModule getPersistenceModule()
	{
		return s_persistenceModule;
	}
}
