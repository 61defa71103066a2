package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.CollaborationBean;

/**
 * The collaboration settings of catalog entries, by the oid of the entry. No entry has any here.
 */
public class CollaborationModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.module.CollaborationModule";

	/**
	 * Returns the settings of an entry, or null when it has none.
	 */
	public CollaborationBean findCollaborationBeanByReferenceID(String referenceId)
		throws SystemBusinessException
	{
		return null;
	}
}
