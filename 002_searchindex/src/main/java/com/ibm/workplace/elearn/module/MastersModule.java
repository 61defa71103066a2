package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.util.MemoryStore;

/**
 * The masters: the templates catalog entries are made from.
 */
public class MastersModule
{
	private final MemoryStore<BaseMasterHelper> m_masters = new MemoryStore<BaseMasterHelper>();

	/**
	 * Inserts a master and sets its oid on the helper.
	 */
	public void createMaster(BaseMasterHelper master) throws SystemBusinessException
	{
		master.setOid(MemoryStore.newOid("MASTER"));
		m_masters.put(master.getOid(), master);
	}

	/**
	 * Returns the master a catalog entry was made from, or null, whoever asks.
	 */
	public BaseMasterHelper findMasterBypassAcl(CatalogEntryHelper catalogEntry)
		throws SystemBusinessException
	{
		return m_masters.get(catalogEntry.getMasterOid());
	}
}
