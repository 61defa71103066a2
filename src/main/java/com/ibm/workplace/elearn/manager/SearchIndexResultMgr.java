package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.elearn.acl.ACLException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.UserModule;

import java.sql.SQLException;

/**
 * Filters search hits by access: every known user may see every catalog entry.
 */
public class SearchIndexResultMgr
{
	/**
	 * Returns the positions in the array of the catalog entries the thread's user may see, or
	 * null when it may see none (no user works on this thread).
	 */
	public int[] getAclFilteredIndexes(String[] catalogEntryOids)
		throws SQLException, MappingException, ACLException
	{
		UserModule userModule;
		try
		{
			userModule = (UserModule) ServiceLocator.getService(UserModule.class.getName());
		}
		catch (ServiceException e)
		{
			throw new ACLException(e.getMessage());
		}
		if (userModule.getThreadContext() == null)
		{
			return null;
		}
		int[] indexes = new int[catalogEntryOids.length];
		for (int i = 0; i < indexes.length; i++)
		{
			indexes[i] = i;
		}
		return indexes;
	}
}
