package com.ibm.workplace.elearn.module;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CatalogEntryBean;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The catalog entries and their scheduled offerings. Finds return copies; creates set the oid
 * on the helper passed in. Every add, update and delete is told to the listeners.
 */
public class OfferingsModule
{
	private static final List<String> CATALOG_ENTRY_COLUMNS = Arrays.asList(new String[] {"OID", "CODE", "TITLE",
		"IS_SCHEDULABLE"});

	private static final List<String> OFFERING_COLUMNS = Arrays.asList(new String[] {"OID", "CATALOGENTRY_OID",
		"STARTDATE"});

	private final MemoryStore<CatalogEntryHelper> m_catalogEntries = new MemoryStore<CatalogEntryHelper>();

	private final MemoryStore<OfferingHelper> m_offerings = new MemoryStore<OfferingHelper>();

	private final List<CatalogEntryEventListener> m_catalogEntryListeners = new CopyOnWriteArrayList<CatalogEntryEventListener>();

	private final List<OfferingEventListener> m_offeringListeners = new CopyOnWriteArrayList<OfferingEventListener>();

	public void addCatalogEntryEventListener(CatalogEntryEventListener listener)
		throws SystemBusinessException
	{
		m_catalogEntryListeners.add(listener);
	}

	public void addOfferingEventListener(OfferingEventListener listener)
		throws SystemBusinessException
	{
		m_offeringListeners.add(listener);
	}

	/**
	 * Inserts a catalog entry and sets its oid (and creation date, when unset) on the helper.
	 * The folder is the catalog folder the entry is filed under.
	 */
	public void createCatalogEntry(CatalogEntryHelper catalogEntry, String folderOid)
		throws SystemBusinessException
	{
		catalogEntry.setOid(MemoryStore.newOid("CATENTRY"));
		if (catalogEntry.getCreatedate() == null)
		{
			catalogEntry.setCreatedate(new Timestamp(System.currentTimeMillis()));
		}
		m_catalogEntries.put(catalogEntry.getOid(), catalogEntry);
		fireCatalogEntryEvent(catalogEntry.getOid(), 1);
	}

	public void updateCatalogEntry(CatalogEntryHelper catalogEntry) throws SystemBusinessException
	{
		checkCatalogEntry(catalogEntry.getOid());
		m_catalogEntries.put(catalogEntry.getOid(), catalogEntry);
		fireCatalogEntryEvent(catalogEntry.getOid(), 2);
	}

	public void deleteCatalogEntry(String catalogEntryOid)
		throws SystemBusinessException, MethodCheckException, ApplicationBusinessException
	{
		checkCatalogEntry(catalogEntryOid);
		m_catalogEntries.remove(catalogEntryOid);
		fireCatalogEntryEvent(catalogEntryOid, 3);
	}

	/**
	 * Inserts an offering of an existing catalog entry, and sets its oid (and creation date,
	 * when unset) on the helper; its bookings are tied to it.
	 */
	public void createOffering(OfferingHelper offering)
		throws SystemBusinessException, MethodCheckException, ApplicationBusinessException
	{
		checkCatalogEntry(offering.getCatalogentryOid());
		offering.setOid(MemoryStore.newOid("OFFERING"));
		if (offering.getCreatedate() == null)
		{
			offering.setCreatedate(new Timestamp(System.currentTimeMillis()));
		}
		tieBookings(offering);
		m_offerings.put(offering.getOid(), offering);
		fireOfferingEvent(offering.getOid(), 1);
	}

	/**
	 * Writes back a changed offering: its dates, place or bookings, the activity data.
	 */
	public void updateOffering(OfferingHelper offering)
		throws SystemBusinessException, MethodCheckException, ApplicationBusinessException
	{
		checkOffering(offering.getOid());
		tieBookings(offering);
		m_offerings.put(offering.getOid(), offering);
		fireOfferingEvent(offering.getOid(), 2);
	}

	public void deleteOffering(String offeringOid) throws SystemBusinessException, MethodCheckException
	{
		checkOffering(offeringOid);
		m_offerings.remove(offeringOid);
		fireOfferingEvent(offeringOid, 3);
	}

	/**
	 * Returns a catalog entry with its custom field values, or null, whoever asks. The options
	 * name the parts to load; every part is loaded here.
	 */
	public CatalogEntryHelper findCatalogEntryByOidBypassAcl(String catalogEntryOid,
		CatalogEntryHelper.Options options) throws SystemBusinessException
	{
		CatalogEntryHelper catalogEntry = m_catalogEntries.get(catalogEntryOid);
		if (catalogEntry != null)
		{
			catalogEntry.setCustomFields(((CustomFieldModule) getService(CustomFieldModule.class.getName())).findCustomFieldsByRefOid(
				catalogEntryOid, 2));
		}
		return catalogEntry;
	}

	/**
	 * Returns an offering with its bookings, whoever asks.
	 */
	public OfferingHelper findOfferingBypassAcl(String offeringOid) throws SystemBusinessException
	{
		checkOffering(offeringOid);
		return m_offerings.get(offeringOid);
	}

	/**
	 * Returns the oids of all catalog entries, in the order they were created.
	 */
	public List findAllCatalogEntryOids() throws SystemBusinessException
	{
		return m_catalogEntries.oids();
	}

	/**
	 * Returns the offerings of a catalog entry, in the order they were created, whoever asks.
	 */
	public List findOfferingsByCatalogEntryBypassACL(String catalogEntryOid)
		throws SystemBusinessException
	{
		List<OfferingHelper> list = new ArrayList<OfferingHelper>();
		for (OfferingHelper offering : m_offerings.values())
		{
			if (catalogEntryOid.equals(offering.getCatalogentryOid()))
			{
				list.add(offering);
			}
		}
		return list;
	}

	private void checkCatalogEntry(String catalogEntryOid) throws SystemBusinessException
	{
		if (!m_catalogEntries.contains(catalogEntryOid))
		{
			throw new SystemBusinessException("err_course_entry_not_found: " + catalogEntryOid);
		}
	}

	private void checkOffering(String offeringOid) throws SystemBusinessException
	{
		if (!m_offerings.contains(offeringOid))
		{
			throw new SystemBusinessException("err_offering_not_found: " + offeringOid);
		}
	}

	private static void tieBookings(OfferingHelper offering)
	{
		List bookings = offering.getBookingHelpers();
		if (bookings != null)
		{
			for (Iterator i = bookings.iterator(); i.hasNext();)
			{
				BookingHelper booking = (BookingHelper) i.next();
				if (booking.getOid() == null)
				{
					booking.setOid(MemoryStore.newOid("BOOKING"));
				}
				booking.setOfferingOid(offering.getOid());
			}
		}
	}

	/**
	 * Finds a service for the modules: the ServiceLocator's, its failure a SystemBusinessException.
	 */
	public static Object getService(String name) throws SystemBusinessException
	{
		try
		{
			return ServiceLocator.getService(name);
		}
		catch (ServiceException e)
		{
			throw new SystemBusinessException(e.getMessage(), e);
		}
	}

	private void fireCatalogEntryEvent(String catalogEntryOid, int eventType)
		throws SystemBusinessException
	{
		CatalogEntryEvent event = new CatalogEntryEvent(catalogEntryOid, eventType);
		for (CatalogEntryEventListener listener : m_catalogEntryListeners)
		{
			listener.onCatalogEntryEvent(event, 0);
		}
	}

	private void fireOfferingEvent(String offeringOid, int eventType) throws SystemBusinessException
	{
		OfferingEvent event = new OfferingEvent(offeringOid, eventType, eventType == 2);
		for (OfferingEventListener listener : m_offeringListeners)
		{
			listener.onOfferingEvent(event, 0);
		}
	}

	/**
	 * Returns a catalog entry, or null; every known user may see every entry.
	 */
	public CatalogEntryHelper findCatalogEntryByOid(String catalogEntryOid,
		CatalogEntryHelper.Options options) throws SystemBusinessException, MethodCheckException
	{
		return findCatalogEntryByOidBypassAcl(catalogEntryOid, options);
	}

	/**
	 * Returns the first catalog entry made from a master, or null.
	 */
	public CatalogEntryBean findCatalogEntryByMasterOid(String masterOid)
		throws SystemBusinessException, MethodCheckException
	{
		for (CatalogEntryHelper catalogEntry : m_catalogEntries.values())
		{
			if (masterOid.equals(catalogEntry.getMasterOid()))
			{
				return catalogEntry.getCatalogEntryBean();
			}
		}
		return null;
	}

	/**
	 * Returns an offering with its bookings, or null.
	 */
	public OfferingHelper findOfferingByOid(String offeringOid)
		throws SystemBusinessException, MethodCheckException
	{
		return m_offerings.get(offeringOid);
	}

	/**
	 * Returns a new, unsaved offering of a catalog entry, with the entry's code, title and
	 * description.
	 */
	public OfferingHelper getNewOffering(String catalogEntryOid)
		throws SystemBusinessException, MethodCheckException
	{
		checkCatalogEntry(catalogEntryOid);
		OfferingHelper offering = new OfferingHelper();
		offering.setCatalogentryOid(catalogEntryOid);
		copyTexts(m_catalogEntries.get(catalogEntryOid), offering);
		return offering;
	}

	private static void copyTexts(CatalogEntryHelper catalogEntry, OfferingHelper offering)
	{
		offering.setCode(catalogEntry.getCode());
		offering.setTitle(catalogEntry.getTitle());
		offering.setDescription(catalogEntry.getDescription());
	}

	/**
	 * Returns a new, unsaved catalog entry made from a master: its master oid, type, delivery
	 * medium and schedulable flag. Refused when there is no such master.
	 */
	public CatalogEntryHelper getNewCatalogEntry(String masterOid)
		throws SystemBusinessException, ApplicationBusinessException, MethodCheckException
	{
		BaseMasterHelper master = ((MastersModule) getService(MastersModule.class.getName())).findMasterByOid(masterOid);
		if (master == null)
		{
			throw new ApplicationBusinessException("err_master_not_found: " + masterOid);
		}
		CatalogEntryHelper catalogEntry = new CatalogEntryHelper();
		catalogEntry.setMasterOid(masterOid);
		catalogEntry.setType(master.getType());
		catalogEntry.setDeliveryMedium(master.getDeliveryMedium());
		catalogEntry.setIsSchedulable(master.getIsSchedulable());
		return catalogEntry;
	}

	/**
	 * Returns empty criteria for findCatalogEntriesByCriteria.
	 */
	public CriteriaHelperMap getCatalogEntryCriteria() throws SystemBusinessException, MethodCheckException
	{
		return new CriteriaHelperMap();
	}

	/**
	 * Returns empty criteria for the offerings of findOfferingsByCriteria.
	 */
	public CriteriaHelperMap getOfferingCriteria() throws SystemBusinessException, MethodCheckException
	{
		return new CriteriaHelperMap();
	}

	/**
	 * Finds the catalog entries, not deleted (status 11), that meet the criteria CODE and TITLE
	 * (texts with "*" wildcards, the title read in the language given). Columns OID, CODE, TITLE
	 * and IS_SCHEDULABLE, in creation order; null when none meets them. The three texts between
	 * are options not used here.
	 */
	public PageIterator findCatalogEntriesByCriteria(CriteriaHelperMap criteria, String orderBy,
		String filter, String scope, String lang)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		for (CatalogEntryHelper catalogEntry : findCatalogEntries(criteria, lang))
		{
			rows.add(new Object[] {catalogEntry.getOid(), catalogEntry.getCode(), catalogEntry.getTitle(),
				Boolean.valueOf(catalogEntry.getIsSchedulable())});
		}
		return rows.isEmpty() ? null : new PageIterator(CATALOG_ENTRY_COLUMNS, rows, 100);
	}

	/**
	 * Finds the offerings, not deleted, of the catalog entries that meet the entry criteria (as
	 * findCatalogEntriesByCriteria) that meet the offering criterion STARTDATE: starting on or
	 * after that date. Columns OID, CATALOGENTRY_OID and STARTDATE, earliest start first; null
	 * when none meets them.
	 */
	public PageIterator findOfferingsByCriteria(CriteriaHelperMap catalogEntryCriteria,
		CriteriaHelperMap offeringCriteria, String orderBy, String filter, String lang)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		Date from = (Date) offeringCriteria.getCriteriaValue("STARTDATE");
		List<OfferingHelper> found = new ArrayList<OfferingHelper>();
		for (CatalogEntryHelper catalogEntry : findCatalogEntries(catalogEntryCriteria, lang))
		{
			for (Iterator i = findOfferingsByCatalogEntryBypassACL(catalogEntry.getOid()).iterator(); i.hasNext();)
			{
				OfferingHelper offering = (OfferingHelper) i.next();
				if (offering.getStatus() != 11 && (from == null
					|| (offering.getStartdate() != null && !offering.getStartdate().before(from))))
				{
					found.add(offering);
				}
			}
		}
		Collections.sort(found, new Comparator<OfferingHelper>()
		{
			public int compare(OfferingHelper a, OfferingHelper b)
			{
				long x = (a.getStartdate() == null) ? Long.MAX_VALUE : a.getStartdate().getTime();
				long y = (b.getStartdate() == null) ? Long.MAX_VALUE : b.getStartdate().getTime();
				return (x < y) ? -1 : ((x == y) ? 0 : 1);
			}
		});
		List<Object[]> rows = new ArrayList<Object[]>();
		for (OfferingHelper offering : found)
		{
			rows.add(new Object[] {offering.getOid(), offering.getCatalogentryOid(), offering.getStartdate()});
		}
		return rows.isEmpty() ? null : new PageIterator(OFFERING_COLUMNS, rows, 100);
	}

	private List<CatalogEntryHelper> findCatalogEntries(CriteriaHelperMap criteria, String lang)
	{
		List<CatalogEntryHelper> list = new ArrayList<CatalogEntryHelper>();
		for (CatalogEntryHelper catalogEntry : m_catalogEntries.values())
		{
			catalogEntry.setUserPrefLang(lang);
			if (catalogEntry.getStatus() != 11 && criteria.matches("CODE", catalogEntry.getCode())
				&& criteria.matches("TITLE", catalogEntry.getTitle()))
			{
				list.add(catalogEntry);
			}
		}
		return list;
	}

	/**
	 * Returns the offerings of a catalog entry that are not deleted (status 11), in the order
	 * they were created, with the entry's current code, title and description.
	 */
	public List findOfferingsByCatalogEntry(String catalogEntryOid)
		throws SystemBusinessException, MethodCheckException, AccessControlException
	{
		CatalogEntryHelper catalogEntry = m_catalogEntries.get(catalogEntryOid);
		List<OfferingHelper> list = new ArrayList<OfferingHelper>();
		for (Iterator i = findOfferingsByCatalogEntryBypassACL(catalogEntryOid).iterator(); i.hasNext();)
		{
			OfferingHelper offering = (OfferingHelper) i.next();
			if (catalogEntry != null && offering.getStatus() != 11)
			{
				copyTexts(catalogEntry, offering);
				list.add(offering);
			}
		}
		return list;
	}

	/**
	 * Tells whether the user teaches the course: the catalog entry or offering with the oid, or
	 * an offering of that entry.
	 */
	public boolean isUserOfferingInstructor(String courseOid, User user) throws SystemBusinessException
	{
		CatalogEntryHelper catalogEntry = m_catalogEntries.get(courseOid);
		if (catalogEntry != null && teaches(catalogEntry.getInstructors(), user))
		{
			return true;
		}
		for (OfferingHelper offering : m_offerings.values())
		{
			if ((courseOid.equals(offering.getOid()) || courseOid.equals(offering.getCatalogentryOid()))
				&& teaches(offering.getInstructors(), user))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells whether the user is among the instructors (InstructorBean).
	 */
	static boolean teaches(List instructors, User user)
	{
		for (Iterator i = instructors.iterator(); i.hasNext();)
		{
			if (user.getOid().equals(((InstructorBean) i.next()).getUserOid()))
			{
				return true;
			}
		}
		return false;
	}
}
