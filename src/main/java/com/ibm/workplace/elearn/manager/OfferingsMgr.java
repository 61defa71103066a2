/*
 * Builds catalog views of a catalog entry from the offerings module: single records as beans, and
 * details, offerings, keywords and instructors as ValueList rows under fixed column lists. Each
 * lookup goes through the static OfferingsModule.getService, and catalog entries and offerings are
 * fetched without access checks. The course details row also pulls the contact user from the user
 * module and the master from the masters module. A missing entry gives an empty ValueList rather
 * than an error; a missing offering gives null.
 */
package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.ValueList;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CatalogEntryKeywordBean;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.OfferingBean;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records of the catalog entries and their offerings, as the catalog shows them.
 */
public class OfferingsMgr
{
	/**
	 * There are twenty-nine columns. The Object array in findCourseDetailsByCatalogEntryOID fills
	 * them in this exact order, so adding or moving a column means changing both.
	 */
	private static final List<String> COURSE_COLUMNS = Arrays.asList(new String[] {"CODE", "CONTACT_NAME",
		"DELIVERY_MEDIUM", "TYPE", "LANG", "TITLE", "DESCRIPTION", "STATUS", "DISCUSSION_URL", "EXPIREDATE",
		"ALLOWSELFENROLLMENT", "ALLOWSELFUNENROLLMENT", "SERVER_BASE_URL", "MASTER_OID", "CONTACT_EMAIL",
		"PREVIEW_ENABLED", "CREATEDATE", "REQUIRESMANAGERAPPROVAL", "CONTACT_LDAPID", "HASWAITLIST",
		"CONTACT_DN", "IS_SCHEDULABLE", "DISPLAY_LANG", "CONTACT_OID", "DURATION", "DISCUSSION_TYPE",
		"DISCUSSION_DB_TITLE", "DISCUSSION_NCS_INSTANCE_ID", "DISCUSSION_SERVER_ID"});

	/**
	 * There are thirteen columns, matched position by position by the array in
	 * findOfferingDetailsByCatalogEntryOID.
	 */
	private static final List<String> OFFERING_COLUMNS = Arrays.asList(new String[] {"OID", "CITY", "STATE",
		"COUNTRY", "ENDDATE", "STARTDATE", "ENDREGPERIOD", "STARTREGPERIOD", "STATUS", "ENROLLMIN", "ENROLLMAX",
		"DISCUSSION_URL", "DISCUSSION_DB_TITLE"});

	private static final List<String> KEYWORD_COLUMNS = Arrays.asList(new String[] {"KEYWORD"});

	private static final List<String> INSTRUCTOR_COLUMNS = Arrays.asList(new String[] {"OID", "DISPLAY_NAME",
		"EMAIL"});

	/**
	 * Returns the record of an offering, or null when the oid names none.
	 */
	public OfferingBean findOfferingByOid(String offeringOid) throws SystemBusinessException, MethodCheckException
	{
		OfferingHelper offering = getOfferingsModule().findOfferingByOid(offeringOid);
		// The bean is built from the offering's catalog entry oid, not from the offering's own
		// oid.
		return (offering == null) ? null : new OfferingBean(offering.getCatalogentryOid());
	}

	/**
	 * Returns a catalog entry as one row of the COURSE_COLUMNS (texts in the language given),
	 * with its contact user (the e-mail the entry's own contact address, else the user's), the
	 * duration of its master and its discussion; no row when there is no such entry.
	 */
	public ValueList findCourseDetailsByCatalogEntryOID(String catalogEntryOid, String lang)
		throws SystemBusinessException, MethodCheckException, SQLException, MappingException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		CatalogEntryHelper entry = getOfferingsModule().findCatalogEntryByOidBypassAcl(catalogEntryOid, null);
		if (entry != null)
		{
			// Set first, so getTitle and getDescription answer in lang, falling back to the
			// display language and then the first text.
			entry.setUserPrefLang(lang);
			// A null contact leaves the name, login and user e-mail null. A null master leaves
			// DURATION null and PREVIEW_ENABLED false.
			User contact = ((UserModule) OfferingsModule.getService(UserModule.class.getName())).findUserByOid(entry.getEmailContactOid());
			BaseMasterHelper master = ((MastersModule) OfferingsModule.getService(MastersModule.class.getName())).findMasterBypassAcl(entry);
			boolean hasDiscussionName = entry.getDiscussionName() != null;
			// SERVER_BASE_URL is always an empty string. CONTACT_DN, DISCUSSION_NCS_INSTANCE_ID
			// and DISCUSSION_SERVER_ID are always null. CONTACT_LDAPID gets the user's login, and
			// DISCUSSION_TYPE is 1 when the entry has a discussion name, else 0.
			rows.add(new Object[] {entry.getCode(), (contact == null) ? null : contact.getDisplayName(),
				Integer.valueOf(entry.getDeliveryMedium()), Integer.valueOf(entry.getType()), entry.getLang(),
				entry.getTitle(), entry.getDescription(), Integer.valueOf(entry.getStatus()), entry.getDiscussionUrl(),
				entry.getExpiredate(), Boolean.valueOf(entry.getAllowselfenrollment()),
				Boolean.valueOf(entry.getAllowselfunenrollment()), "", entry.getMasterOid(),
				(entry.getEmailContactEmailAddr() != null) ? entry.getEmailContactEmailAddr()
					: (contact == null) ? null : contact.getEmail(), Boolean.valueOf(master != null && master.getHasContent()),
				entry.getCreatedate(), Boolean.valueOf(entry.requiresManagerApproval()),
				(contact == null) ? null : contact.getLogin(), Boolean.valueOf(entry.hasWaitList()), null,
				Boolean.valueOf(entry.getIsSchedulable()), entry.getDisplayLang(), entry.getEmailContactOid(),
				(master == null) ? null : master.getDuration(), Integer.valueOf(hasDiscussionName ? 1 : 0),
				entry.getDiscussionName(), null, null});
		}
		return new ValueList(COURSE_COLUMNS, rows);
	}

	/**
	 * Returns the offerings of a catalog entry that are not deleted, one a row of the
	 * OFFERING_COLUMNS, in the order they were created.
	 */
	public ValueList findOfferingDetailsByCatalogEntryOID(String catalogEntryOid)
		throws SystemBusinessException, MethodCheckException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Iterator i = getOfferingsModule().findOfferingsByCatalogEntryBypassACL(catalogEntryOid).iterator(); i.hasNext();)
		{
			OfferingHelper offering = (OfferingHelper) i.next();
			// Offerings with status 11 are left out; the rest keep the order the module returns
			// them in.
			if (offering.getStatus() != 11)
			{
				rows.add(new Object[] {offering.getOid(), offering.getCity(), offering.getState(), offering.getCountry(),
					offering.getEnddate(), offering.getStartdate(), offering.getEndRegPeriod(),
					offering.getStartRegPeriod(), Integer.valueOf(offering.getStatus()),
					Integer.valueOf(offering.getEnrollmin()), Integer.valueOf(offering.getEnrollmax()),
					offering.getDiscussionUrl(), offering.getDiscussionName()});
			}
		}
		return new ValueList(OFFERING_COLUMNS, rows);
	}

	/**
	 * Returns the keywords of a catalog entry in a language (all of them when it has none in that
	 * language), one a row (KEYWORD).
	 */
	public ValueList findKeywordsByCatalogEntryOID(String catalogEntryOid, String lang)
		throws SystemBusinessException, MethodCheckException
	{
		List<Object[]> rows = new ArrayList<Object[]>();
		List<Object[]> all = new ArrayList<Object[]>();
		CatalogEntryHelper entry = getOfferingsModule().findCatalogEntryByOidBypassAcl(catalogEntryOid, null);
		// A null entry iterates an empty list, so both lists stay empty and the result has no
		// rows.
		for (Iterator i = (entry == null) ? new ArrayList().iterator() : entry.getKeywords().iterator(); i.hasNext();)
		{
			CatalogEntryKeywordBean keyword = (CatalogEntryKeywordBean) i.next();
			all.add(new Object[] {keyword.getKeyword()});
			// Every keyword goes into all, and only those whose language equals lang also go into
			// rows. For java (en) and Kurs (de), lang de gives the single row Kurs. Lang fr or
			// null matches nothing and so gives both.
			if (keyword.getLang() != null && keyword.getLang().equals(lang))
			{
				rows.add(new Object[] {keyword.getKeyword()});
			}
		}
		return new ValueList(KEYWORD_COLUMNS, rows.isEmpty() ? all : rows);
	}

	/**
	 * Returns the instructors of a catalog entry and of its offerings, each once, one a row of
	 * OID, DISPLAY_NAME and EMAIL.
	 */
	public ValueList findInstructorsByCatalogEntryOID(String catalogEntryOid)
		throws SystemBusinessException, MethodCheckException
	{
		OfferingsModule offerings = getOfferingsModule();
		CatalogEntryHelper entry = offerings.findCatalogEntryByOidBypassAcl(catalogEntryOid, null);
		// Copied into a new list, so adding the offerings' instructors leaves the entry's own list
		// unchanged. Offerings are still searched when the entry is missing.
		List instructors = (entry == null) ? new ArrayList() : new ArrayList(entry.getInstructors());
		for (Iterator i = offerings.findOfferingsByCatalogEntryBypassACL(catalogEntryOid).iterator(); i.hasNext();)
		{
			instructors.addAll(((OfferingHelper) i.next()).getInstructors());
		}
		// Keyed by instructor oid to drop repeats. A LinkedHashMap keeps the position where an oid
		// first appears, but a later put replaces its row. So with entry instructor A and an
		// offering listing B then A, the rows come out A, B, with A's values taken from the
		// offering.
		Map<String, Object[]> rows = new LinkedHashMap<String, Object[]>();
		for (Iterator i = instructors.iterator(); i.hasNext();)
		{
			InstructorBean instructor = (InstructorBean) i.next();
			rows.put(instructor.getOid(), new Object[] {instructor.getOid(), instructor.getDisplayName(),
				instructor.getInstructorEmail()});
		}
		return new ValueList(INSTRUCTOR_COLUMNS, new ArrayList<Object[]>(rows.values()));
	}

	private static OfferingsModule getOfferingsModule() throws SystemBusinessException
	{
		return (OfferingsModule) OfferingsModule.getService(OfferingsModule.class.getName());
	}
}
