package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.CollaborationBean;
import com.ibm.workplace.elearn.util.MemoryStore;

/**
 * The collaboration settings of catalog entries, by the oid of the entry.
 */
public class CollaborationModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.module.CollaborationModule";

	private final MemoryStore<CollaborationBean> m_collaborations = new MemoryStore<CollaborationBean>();

	public void setCollaborationBean(String referenceId, CollaborationBean collaboration)
	{
		m_collaborations.put(referenceId, collaboration);
	}

	/**
	 * Returns the settings of an entry, or null when it has none.
	 */
	public CollaborationBean findCollaborationBeanByReferenceID(String referenceId)
		throws SystemBusinessException
	{
		return m_collaborations.get(referenceId);
	}
}
