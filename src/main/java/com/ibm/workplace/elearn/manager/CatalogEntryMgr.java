/*
 * Finds the catalog entries of a master by asking the offerings module for every entry oid and
 * loading each one. It keeps those whose master oid matches.
 */
package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.elearn.model.CatalogEntryBean;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The records of the catalog entries.
 */
public class CatalogEntryMgr
{
	/**
	 * Returns the records (CatalogEntryBean) of the entries made from a master, in the order they
	 * were created.
	 */
	public List findCatalogEntriesByMasterOID(String masterOid) throws SQLException, MappingException
	{
		List<CatalogEntryBean> list = new ArrayList<CatalogEntryBean>();
		try
		{
			OfferingsModule offerings = (OfferingsModule) ServiceLocator.getService(OfferingsModule.class.getName());
			for (Iterator i = offerings.findAllCatalogEntryOids().iterator(); i.hasNext();)
			{
				// The lookup bypasses access control, so entries the current user cannot see are
				// matched too.
				CatalogEntryHelper entry = offerings.findCatalogEntryByOidBypassAcl((String) i.next(), null);
				// A null masterOid throws a NullPointerException here, while an entry without a
				// master never matches.
				if (masterOid.equals(entry.getMasterOid()))
				{
					list.add(entry.getCatalogEntryBean());
				}
			}
		}
		catch (LMSException e)
		{
			// An LMSException from the lookups is rethrown as a MappingException with the same
			// message.
			throw new MappingException(e.getMessage(), e);
		}
		return list;
	}
}
