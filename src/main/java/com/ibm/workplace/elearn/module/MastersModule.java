package com.ibm.workplace.elearn.module;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CertificateMasterHelper;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.CurriculumMasterHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterKeywordBean;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The masters: the templates catalog entries are made from.
 */
public class MastersModule
{
	private static final List<String> MASTER_COLUMNS = Arrays.asList(new String[] {"OID", "TITLE", "CODE",
		"DESCRIPTION", "TYPE", "DELIVERY_MEDIUM", "IS_SCHEDULABLE"});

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
	 * Writes back a changed master.
	 */
	public void updateMaster(BaseMasterHelper master) throws SystemBusinessException
	{
		if (!m_masters.contains(master.getOid()))
		{
			throw new SystemBusinessException("err_master_not_found: " + master.getOid());
		}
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

	/**
	 * Returns a master of any kind, or null.
	 */
	public BaseMasterHelper findMasterByOid(String masterOid)
	{
		return m_masters.get(masterOid);
	}

	/**
	 * Returns a course master, or null when there is no course master with the oid.
	 */
	public MasterHelper findCourseMasterByOid(String masterOid)
		throws SystemBusinessException, MethodCheckException
	{
		BaseMasterHelper master = m_masters.get(masterOid);
		return (master instanceof MasterHelper) ? (MasterHelper) master : null;
	}

	/**
	 * Returns a certificate master with its course tree, whoever asks.
	 */
	public CertificateMasterHelper findCertificateMasterByOIDBypassACL(String masterOid)
		throws SystemBusinessException, MethodCheckException
	{
		BaseMasterHelper master = m_masters.get(masterOid);
		if (!(master instanceof CertificateMasterHelper))
		{
			throw new SystemBusinessException("err_master_not_found: " + masterOid);
		}
		return (CertificateMasterHelper) master;
	}

	/**
	 * Returns a curriculum master with its course tree, whoever asks.
	 */
	public CurriculumMasterHelper findCurriculumMasterByOIDBypassACL(String masterOid)
		throws SystemBusinessException, MethodCheckException
	{
		BaseMasterHelper master = m_masters.get(masterOid);
		if (!(master instanceof CurriculumMasterHelper))
		{
			throw new SystemBusinessException("err_master_not_found: " + masterOid);
		}
		return (CurriculumMasterHelper) master;
	}

	/**
	 * Returns empty criteria for findMastersByCriteria.
	 */
	public CriteriaHelperMap getMasterCriteria() throws SystemBusinessException, MethodCheckException
	{
		return new CriteriaHelperMap();
	}

	/**
	 * Finds the masters that meet the criteria CODE, TITLE and DESCRIPTION (texts with "*"
	 * wildcards, the texts read in the language given), LANG, TYPE, DELIVERY_MEDIUM and KEYWORD
	 * (one of the master's keywords); a criterion EXPIREDATE leaves out the masters that have
	 * expired. Columns OID, TITLE, CODE, DESCRIPTION, TYPE, DELIVERY_MEDIUM and IS_SCHEDULABLE,
	 * in creation order; null when none meets them.
	 */
	public PageIterator findMastersByCriteria(CriteriaHelperMap criteria, String orderBy, String lang)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		Timestamp now = new Timestamp(System.currentTimeMillis());
		List<Object[]> rows = new ArrayList<Object[]>();
		for (BaseMasterHelper master : m_masters.values())
		{
			master.setUserPrefLang(lang);
			if (criteria.matches("CODE", master.getCode()) && criteria.matches("TITLE", master.getTitle())
				&& criteria.matches("DESCRIPTION", master.getDescription())
				&& criteria.matches("LANG", master.getLang())
				&& criteria.matches("TYPE", Integer.valueOf(master.getType()))
				&& criteria.matches("DELIVERY_MEDIUM", Integer.valueOf(master.getDeliveryMedium()))
				&& (criteria.getCriteriaValue("KEYWORD") == null || hasKeyword(master, criteria))
				&& !(criteria.hasCriteriaValue("EXPIREDATE") && master.getExpiredate() != null
					&& master.getExpiredate().before(now)))
			{
				rows.add(new Object[] {master.getOid(), master.getTitle(), master.getCode(),
					master.getDescription(), Integer.valueOf(master.getType()),
					Integer.valueOf(master.getDeliveryMedium()), Boolean.valueOf(master.getIsSchedulable())});
			}
		}
		return rows.isEmpty() ? null : new PageIterator(MASTER_COLUMNS, rows, 100);
	}

	private static boolean hasKeyword(BaseMasterHelper master, CriteriaHelperMap criteria)
	{
		if (master instanceof MasterHelper)
		{
			for (MasterKeywordBean keyword : ((MasterHelper) master).getKeywords())
			{
				if (criteria.matches("KEYWORD", keyword.getKeyword()))
				{
					return true;
				}
			}
		}
		return false;
	}
}
