/*
 * Loads a test data file through DataLoader as the anonymous user, waits for the commands it
 * queued, then reads back through the service modules what each record became. The static helpers
 * look up services by class name, collect the OID column across all pages of a PageIterator, list
 * a catalog folder path's contents, and find a catalog entry by code while checking its
 * schedulable flag. The thread context must be set before load and is cleared only after
 * awaitCommands, and the lookups that follow run after that.
 */
package com.ibm.wkplc.learning.lms.service.pojo.dataloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.elearn.manager.EnrollmentMgr;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.EnrollmentBean;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.UserModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataLoaderTest
{
	/**
	 * Resolves a service by the fully qualified name of the class passed in; callers cast the
	 * result back to that same class.
	 */
	static Object service(Class<?> c) throws Exception
	{
		return ServiceLocator.getService(c.getName());
	}

	static List<String> oids(PageIterator pages) throws Exception
	{
		List<String> oids = new ArrayList<String>();
		// A null iterator yields an empty list rather than failing, and every page is drained, not
		// only the first.
		while (pages != null && pages.hasNextPage())
		{
			RowSet rows = pages.getNextPage();
			while (rows.next())
			{
				oids.add(rows.getString("OID"));
			}
		}
		return oids;
	}

	static List<String> folder(int type, String path, int entryType) throws Exception
	{
		CatalogModule catalog = (CatalogModule) service(CatalogModule.class);
		// The slash-separated path, such as "T6/Masters", is split into the segments T6 and
		// Masters; only the OID of the returned folder is used.
		String folderOid = catalog.createFolderPathFromRoot(type, Arrays.asList(path.split("/"))).getOid();
		// Lists only entries of the given entry type, in pages of 100, for language "en"; the list
		// keeps the returned order, which the catalog assertion below depends on.
		return oids(catalog.getFolderContentsPaged(type, folderOid, Arrays.asList(entryType), 100, true, true, "en"));
	}

	static String entryOid(String code, String expectedSchedulable) throws Exception
	{
		OfferingsModule offerings = (OfferingsModule) service(OfferingsModule.class);
		CriteriaHelperMap criteria = offerings.getCatalogEntryCriteria();
		criteria.setCriteriaValue("CODE", code);
		// Only the first row of the first page is read; asserting next() makes an unknown code
		// fail here rather than on getString.
		RowSet rows = offerings.findCatalogEntriesByCriteria(criteria, null, null, null, "").getNextPage();
		assertTrue(rows.next());
		// IS_SCHEDULABLE is compared as the string "true" or "false", not as a boolean.
		assertEquals(expectedSchedulable, rows.getString("IS_SCHEDULABLE"));
		return rows.getString("OID");
	}

	@Test
	public void loadsEveryRecordAsItsKindAndReportsTheIncompleteOne() throws Exception
	{
		UserModule users = (UserModule) service(UserModule.class);
		// The context is set on the current thread, so it has to be in place before load runs.
		users.setThreadContext(users.getAnonymousUser());
		DataLoader loader = new DataLoader();
		List<String> problems = loader.load(new File(getClass().getResource("/dataloader-test.txt").toURI()));
		// The test requires the queued commands to report completion within the 30000 limit before
		// anything is looked up.
		assertTrue(loader.awaitCommands(30000));
		users.setThreadContext(null);
		// Exactly one problem is expected, for the enroll record that lacks a course code; every
		// other record must load without a report.
		assertEquals(Arrays.asList("line 13: enroll: course code missing"), problems);

		MastersModule masters = (MastersModule) service(MastersModule.class);
		CriteriaHelperMap criteria = masters.getMasterCriteria();
		criteria.setCriteriaValue("CODE", "T6ILT");
		String masterOid = oids(masters.findMastersByCriteria(criteria, null, "en")).get(0);
		MasterHelper master = masters.findCourseMasterByOid(masterOid);
		assertEquals("Loader Classroom", master.getTitle());
		assertEquals(2, master.getDeliveryMedium());
		// The master must also appear among entries of type 4 in folder tree 0 under T6/Masters.
		assertTrue(folder(0, "T6/Masters", 4).contains(masterOid));

		// The classroom entry is schedulable and the online one is not; both must then be, in that
		// order, the only type-1 entries of T6/Catalog.
		String classroomOid = entryOid("T6ILT", "true");
		String onlineOid = entryOid("T6WBT", "false");
		assertEquals(Arrays.asList(classroomOid, onlineOid), folder(1, "T6/Catalog", 1));

		OfferingsModule offerings = (OfferingsModule) service(OfferingsModule.class);
		List found = offerings.findOfferingsByCatalogEntryBypassACL(classroomOid);
		assertEquals(1, found.size());
		OfferingHelper offering = (OfferingHelper) found.get(0);
		assertEquals("Oslo", offering.getCity());
		List bookings = offering.getBookingHelpers();
		assertEquals(2, bookings.size());
		// Bookings come back in display order: index 0 is the Classroom "Day one", index 1 the
		// LearningEvent "Day two", both in the same room with the same first instructor.
		for (int i = 0; i < 2; i++)
		{
			BookingHelper booking = (BookingHelper) bookings.get(i);
			assertEquals("T6 Hall", booking.getRoomName());
			assertEquals("Hopper", ((InstructorBean) booking.getInstructors().get(0)).getLastName());
			assertEquals(i, booking.getBookingRequirement().getDispOrder());
			assertEquals(i == 0 ? "Classroom" : "LearningEvent", booking.getBookingRequirement().getActivitytype());
			assertEquals(i == 0 ? "Day one" : "Day two", booking.getTitle());
		}

		EnrollmentMgr enrollments = (EnrollmentMgr) service(EnrollmentMgr.class);
		String student = users.getUserByLoginAttribute(null, "t6student").getOid();
		// Enrollments are looked up per catalog entry: the classroom one points at the single
		// offering found above, while the online one has no offering OID.
		List enrolled = enrollments.findEnrollments(student, classroomOid);
		assertEquals(1, enrolled.size());
		assertEquals(offering.getOid(), ((EnrollmentBean) enrolled.get(0)).getOfferingOid());
		enrolled = enrollments.findEnrollments(student, onlineOid);
		assertEquals(1, enrolled.size());
		assertNull(((EnrollmentBean) enrolled.get(0)).getOfferingOid());
	}
}
