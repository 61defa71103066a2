/*
 * Reads masters through the masters module, which each lookup fetches anew from the service
 * locator, and returns their fields as ValueList rows under fixed column lists, or as a MasterBean
 * for an enrollment. A missing master gives an empty ValueList or null rather than an error. The
 * enrollment lookup chains the enrollment manager, the offerings module and the masters module.
 */
package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.ValueList;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.EnrollmentBean;
import com.ibm.workplace.elearn.model.MasterBean;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterKeywordBean;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The records of the masters.
 */
public class MastersMgr
{
	/**
	 * Their order must match the Object array built in findMasterByMasterOID, position by
	 * position.
	 */
	private static final List<String> MASTER_COLUMNS = Arrays.asList(new String[] {"CODE", "DELIVERY_MEDIUM",
		"IS_SCHEDULABLE", "TITLE", "DESCRIPTION", "DURATION"});

	private static final List<String> KEYWORD_COLUMNS = Arrays.asList(new String[] {"KEYWORD"});

	/**
	 * Returns the master as one row: CODE, DELIVERY_MEDIUM, IS_SCHEDULABLE, TITLE and DESCRIPTION
	 * (in the language given) and DURATION; no row when there is no such master.
	 */
	public ValueList findMasterByMasterOID(String masterOid, String lang) throws SQLException, MappingException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		BaseMasterHelper master = getMastersModule().findMasterByOid(masterOid);
		if (master != null)
		{
			// Must come before getTitle and getDescription, which pick the preferred language,
			// then the master's own language, then the first text stored.
			master.setUserPrefLang(lang);
			rows.add(new Object[] {master.getCode(), Integer.valueOf(master.getDeliveryMedium()),
				Boolean.valueOf(master.getIsSchedulable()), master.getTitle(), master.getDescription(),
				master.getDuration()});
		}
		return new ValueList(MASTER_COLUMNS, rows);
	}

	/**
	 * Returns the keywords of a course master in a language, one a row (KEYWORD).
	 */
	public ValueList findKeywordsByMasterOID(String masterOid, String lang) throws SQLException, MappingException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		BaseMasterHelper master = getMastersModule().findMasterByOid(masterOid);
		// Only a MasterHelper carries keywords; any other master, or a null one (instanceof is
		// false for null), gives no rows.
		if (master instanceof MasterHelper)
		{
			for (MasterKeywordBean keyword : ((MasterHelper) master).getKeywords())
			{
				// A null lang keeps every keyword; otherwise a keyword stored with a null language
				// is dropped.
				if (lang == null || lang.equals(keyword.getLang()))
				{
					rows.add(new Object[] {keyword.getKeyword()});
				}
			}
		}
		return new ValueList(KEYWORD_COLUMNS, rows);
	}

	/**
	 * Returns the record of the master of the catalog entry an enrollment is in, or null.
	 */
	public MasterBean findMasterByEnrollmentOid(String enrollmentOid)
		throws MappingException, SQLException, ServiceException
	{
		EnrollmentBean enrollment = ((EnrollmentMgr) ServiceLocator.getService(EnrollmentMgr.class.getName()))
			.findEnrollmentByOid(enrollmentOid);
		try
		{
			// With no enrollment, the catalog entry and master lookups are skipped and null is
			// returned.
			BaseMasterHelper master = (enrollment == null) ? null : getMastersModule().findMasterBypassAcl(
				((OfferingsModule) ServiceLocator.getService(OfferingsModule.class.getName()))
					.findCatalogEntryByOidBypassAcl(enrollment.getCatalogentryOid(), null));
			return (master == null) ? null : new MasterBean(master);
		}
		catch (ServiceException e)
		{
			// A ServiceException passes out unchanged; any other LMSException is wrapped with its
			// message and cause.
			throw e;
		}
		catch (LMSException e)
		{
			throw new ServiceException(e.getMessage(), e);
		}
	}

	private static MastersModule getMastersModule() throws MappingException
	{
		try
		{
			return (MastersModule) ServiceLocator.getService(MastersModule.class.getName());
		}
		catch (ServiceException e)
		{
			// Turns a failed service lookup into a MappingException, so the public finders need
			// not declare ServiceException.
			throw new MappingException(e.getMessage(), e);
		}
	}
}
