/*
 * Builds, once per test run, the catalog that the search tests share, and hands them the services
 * and oids they need. setUp points the index settings at a temporary directory. It then creates a
 * user, a master with metadata XML, a custom field, a web-based entry with a value of that field,
 * and a classroom entry with one offering, keeping their oids in static fields. Later calls skip
 * the building but always reset the thread's user to the anonymous one. The other methods make
 * entries and offerings, get the index, wait on the command queue and read the ids and fields of
 * hits.
 */
package com.ibm.learning.searchindex;

import com.ibm.learning.searchindex.juru.JuruSearchIndexSettings;
import com.ibm.wkplc.learning.lms.service.pojo.dataloader.DataLoader;
import com.ibm.workplace.elearn.manager.MetaDataXmlMgr;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CustomFieldHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MetaDataXmlBean;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.CustomFieldModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;

/**
 * The catalog the search tests share: the index home in a temporary directory, and a web-based
 * entry (with metadata XML and a custom field), a classroom entry and its offering in Boston.
 */
final class CatalogFixture
{
	static File indexHome;
	static OfferingsModule offerings;
	static CustomFieldModule customFields;
	static UserModule users;
	static String javaEntryOid;
	static String classroomEntryOid;
	static String bostonOfferingOid;
	static String roomFieldOid;

	static synchronized void setUp() throws Exception
	{
		// A null indexHome means the catalog is not built yet. Once it is set, later calls reuse
		// the static oids, and synchronized keeps two callers from building at the same time.
		if (indexHome == null)
		{
			indexHome = Files.createTempDirectory("searchindex").toFile();
			new JuruSearchIndexSettings().init(new Element("searchIndex")
				.setAttribute("indexPath", indexHome.getPath()).setAttribute("indexLanguage", "en"));
			offerings = (OfferingsModule) ServiceLocator.getService(OfferingsModule.class.getName());
			customFields = (CustomFieldModule) ServiceLocator.getService(CustomFieldModule.class.getName());
			users = (UserModule) ServiceLocator.getService(UserModule.class.getName());
			users.createUser(new User(null, "alice"));

			MasterHelper master = new MasterHelper();
			// The metadata oid MD1 links the master to the metadata XML below, which is created
			// with the same oid.
			master.getMetaDataBean().setOid("MD1");
			((MastersModule) ServiceLocator.getService(MastersModule.class.getName())).createMaster(master);
			MetaDataXmlBean xml = new MetaDataXmlBean();
			xml.setMetadataOid("MD1");
			// The description word xylophone is what SearchTest finds the Java entry and its
			// content by.
			xml.setMetadataXml("<lom><metametadata><language>en</language></metametadata>"
				+ "<general><description><langstring>Plays the xylophone</langstring></description></general></lom>");
			((MetaDataXmlMgr) ServiceLocator.getService(MetaDataXmlMgr.SERVICE_NAME)).createMetaDataXml(xml);

			CustomFieldHelper room = new CustomFieldHelper();
			room.setName("Room");
			room.setDomain(2);
			customFields.createCustomField(room);
			// The oid is read after the create call, and the tests set further Room values through
			// it.
			roomFieldOid = room.getOid();

			CatalogEntryHelper java = newEntry("JAVA101", "Java Basics", 1);
			java.setMasterOid(master.getOid());
			offerings.createCatalogEntry(java, null);
			javaEntryOid = java.getOid();
			// SearchTest finds this value with the query Room:lab42.
			customFields.setCustomFieldValue(javaEntryOid, roomFieldOid, "lab42");

			CatalogEntryHelper classroom = newEntry("CLS200", "Classroom Leadership", 2);
			offerings.createCatalogEntry(classroom, null);
			classroomEntryOid = classroom.getOid();
			bostonOfferingOid = newOffering(classroomEntryOid, "Boston");
		}
		// This runs on every call. A test that changes the thread's user, as
		// hitsAreFilteredForTheThreadsUser sets it to null, so does not affect the next test.
		users.setThreadContext(users.getAnonymousUser());
	}

	/**
	 * Builds an unsaved English entry with the keyword Course, which callers then save with
	 * createCatalogEntry. Only deliveryMedium 2 marks it schedulable: CLS200 with 2 is
	 * schedulable, JAVA101 with 1 is not.
	 */
	static CatalogEntryHelper newEntry(String code, String title, int deliveryMedium)
	{
		CatalogEntryHelper entry = new CatalogEntryHelper();
		entry.setCode(code, null);
		entry.setTitle("en", title);
		entry.setDescription("en", "About " + title);
		entry.addKeyword("en", "Course");
		entry.setLang("en");
		entry.setType(1);
		entry.setDeliveryMedium(deliveryMedium);
		entry.setIsSchedulable(deliveryMedium == 2);
		return entry;
	}

	/**
	 * Creates and saves an offering of the entry in the given city, with one booking that starts
	 * when the offering does, and returns the offering's oid.
	 */
	static String newOffering(String entryOid, String city) throws Exception
	{
		OfferingHelper offering = new OfferingHelper();
		offering.setCatalogentryOid(entryOid);
		offering.setCity(city, null);
		offering.setStartdate(Timestamp.valueOf("2025-03-01 09:00:00"));
		BookingHelper booking = new BookingHelper();
		booking.setStartTime(Timestamp.valueOf("2025-03-01 09:00:00"));
		// The one-booking list is copied into a growable ArrayList instead of passing the
		// fixed-size Arrays.asList view.
		offering.setBookingHelpers(new ArrayList(Arrays.asList(booking)));
		offerings.createOffering(offering);
		return offering.getOid();
	}

	static SearchIndex index()
	{
		// Each call asks the factory for the offeringCatalog index, whose files the tests look for
		// in the offeringCatalog directory under indexHome.
		return SearchIndexFactory.getInstance("offeringCatalog").getIndex();
	}

	/**
	 * Waits until the command queue has run every command queued so far.
	 */
	static void awaitQueue() throws Exception
	{
		// A false result from awaitCommands fails the test here, so it never goes on to search an
		// index the queue has not updated.
		if (!new DataLoader().awaitCommands(30000))
		{
			throw new AssertionError("command queue stuck");
		}
	}

	static List<String> ids(ScoredDocument[] documents)
	{
		// The ids keep the order of the hits, so a comparison with a list also checks ranking.
		// Tests that compare as a HashSet ignore the order.
		List<String> ids = new ArrayList<String>();
		for (ScoredDocument document : documents)
		{
			ids.add(document.getId());
		}
		return ids;
	}

	static String field(ScoredDocument document, String name)
	{
		// Returns the value of the first field with that name, or null when the hit has no such
		// field.
		for (DocumentField field : document.getFields())
		{
			if (field.getName().equals(name))
			{
				return field.getValue();
			}
		}
		return null;
	}
}
