/*
 * Exercises each operation of the course catalog service against the shared fixture. Each test
 * gets a service acting for a sample login, reads or changes catalog data, and checks the returned
 * beans or the English text of an LmsServiceException. All tests share one database, so tests that
 * write make their own courses or compare counts before and after instead of relying on fixed
 * totals. Helpers find categories by name, build search requests with a single criterion and
 * collect the codes of the hits.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wkplc.learning.lms.service.pojo.dataloader.DataLoader;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CurriculumMasterHelper;
import com.ibm.workplace.elearn.model.GroupCurriculumTreeNodeHelper;
import com.ibm.workplace.elearn.model.MasterCurriculumTreeNodeHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingActivityType;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingRequirement;
import com.ibm.workplace.learning.lms.data.coursecatalog.Category;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetailsResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.OfferingStatus;
import com.ibm.workplace.learning.lms.data.coursecatalog.PhysicalCourse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * Each job of the course catalog service, for users of the sample data file: jsmith is enrolled
 * in the Java Basics offering in Boston, which tbrown teaches.
 */
public class CourseCatalogServiceImplTest
{
	/**
	 * Each call goes through the fixture, which builds the catalog on first use and then switches
	 * the thread's user to this login.
	 */
	private static CourseCatalogServiceImpl as(String login) throws Exception
	{
		return CatalogServiceFixture.service(login);
	}

	/**
	 * Exact name match over the array. A missing category throws an AssertionError naming it,
	 * rather than returning null.
	 */
	private static Category category(Category[] categories, String name)
	{
		for (Category category : categories)
		{
			if (category.getCategoryName().equals(name))
			{
				return category;
			}
		}
		throw new AssertionError("no category " + name);
	}

	/**
	 * Walks from the root category Programming to Java and takes the first course there, so it
	 * depends on the order the service returns courses in.
	 */
	private static CourseDetail javaCourse() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		Category programming = category(service.getOfferingCatalogRootCategories("en"), "Programming");
		Category java = category(service.getOfferingCatalogSubCategories(programming.getCategoryId(), "en"), "Java");
		return service.getOfferingCatalogSubCategoryCourses(java.getCategoryId(), "en").getCourseDetails()[0];
	}

	/**
	 * Builds a request with one criterion. The field is a name such as "ALL", "code", "keyword" or
	 * "city", and the text is matched within that field.
	 */
	private static SearchRequest request(String field, String text)
	{
		SearchRequestCriteria criteria = new SearchRequestCriteria();
		criteria.setField(field);
		criteria.setStringCriteria(text);
		SearchRequest request = new SearchRequest();
		request.setCriteria(new SearchRequestCriteria[] {criteria});
		return request;
	}

	/**
	 * Keeps the hits in order, so comparing the result with a list checks the order and the count
	 * together.
	 */
	private static List<String> codes(SearchResponseBean[] hits)
	{
		List<String> codes = new ArrayList<String>();
		for (SearchResponseBean hit : hits)
		{
			codes.add(hit.getCode());
		}
		return codes;
	}

	/**
	 * Fixes the locale to English, so the expected texts do not depend on the JVM's default
	 * locale.
	 */
	private static String message(LmsServiceException e)
	{
		return e.getLocalizedMessage(Locale.ENGLISH);
	}

	/**
	 * Checks sub-categories by position, which asserts their order as well as their names.
	 */
	@Test
	public void folderTree() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		Category programming = category(service.getOfferingCatalogRootCategories("en"), "Programming");
		Category[] sub = service.getOfferingCatalogSubCategories(programming.getCategoryId(), "en");
		assertEquals("Java", sub[0].getCategoryName());
		assertEquals("Databases", sub[1].getCategoryName());
	}

	@Test
	public void folderCourses() throws Exception
	{
		CourseDetail java = javaCourse();
		assertEquals("JAVA101", java.getCode());
		assertEquals("Boston", java.getOfferings()[0].getCity());
		CourseCatalogServiceImpl service = as("jsmith");
		Category paths = category(service.getOfferingCatalogRootCategories("en"), "Paths");
		// The "Paths" folder is the one the fixture creates. Its curriculum and certificate come
		// back in separate arrays, not among the course details.
		CourseDetailsResponse response = service.getOfferingCatalogSubCategoryCourses(paths.getCategoryId(), "en");
		assertEquals("Developer Path", response.getCurriculumDetails()[0].getTitle());
		assertEquals("SQL Certificate", response.getCertificateDetails()[0].getTitle());
	}

	@Test
	public void courseDetailsForTheCaller() throws Exception
	{
		// Here getCourseDetails is given an offering oid, while the classroom test gives it a
		// catalog entry oid; both are accepted.
		String offeringOid = javaCourse().getOfferings()[0].getOfferingOid();
		CourseDetail details = as("jsmith").getCourseDetails("en", offeringOid);
		assertEquals("Java Basics", details.getTitle());
		assertEquals("3", details.getCourseType());
		// The enrollment status depends on the caller: for the same offering, the enrolled login
		// gets 6 and another login gets 8.
		assertEquals(6, details.getEnrollmentStatus());
		// Only the fixed prefix is checked, because the enrollment id that follows it is
		// generated.
		assertTrue(details.getLaunchUrl().startsWith("delivery/launch.do?enrollmentID="));
		assertEquals(6, details.getOfferings()[0].getStatus());
		assertEquals(Timestamp.valueOf("2027-03-01 09:00:00"), details.getOfferings()[0].getStartDate());
		assertEquals("Tom Brown", details.getInstructors()[0].getDisplayName());
		assertTrue(Arrays.asList(details.getKeywords()).contains("java"));
		assertEquals("training@example.com", details.getContactEmail());
		assertEquals(8, as("mmiller").getCourseDetails("en", offeringOid).getEnrollmentStatus());
	}

	@Test
	public void certificateDetails() throws Exception
	{
		// Called as a second login: the SQL200 requirement reports 6 while the certificate itself
		// reports 8, so the two statuses are worked out separately.
		CertificateDetail certificate = as("mmiller").getCertificateDetails("en", CatalogServiceFixture.certificateOid);
		assertEquals(365, certificate.getCertificateValidityPeriod());
		assertTrue(certificate.isRenewable());
		assertEquals("SQL200", certificate.getRequirements()[0].getCode());
		assertEquals(6, certificate.getRequirements()[0].getEnrollmentStatus());
		assertEquals(8, certificate.getEnrollmentStatus());
	}

	@Test
	public void curriculumDetails() throws Exception
	{
		CurriculumDetail curriculum = as("jsmith").getCurriculumDetails("en", CatalogServiceFixture.curriculumOid);
		// No course in the fixture curriculum is ungrouped. Both courses sit in its one group, in
		// the order they were added: JAVA101, then SQL200.
		assertEquals(0, curriculum.getRequirements().length);
		Course[] group = curriculum.getGroupRequirements()[0].getCourses();
		assertEquals("JAVA101", group[0].getCode());
		assertEquals(6, group[0].getEnrollmentStatus());
		assertEquals(8, group[1].getEnrollmentStatus());
	}

	/**
	 * The outer group holds an empty group followed by a course. The course must still be first in
	 * the outer group's course list, so the nested empty group adds no course. The catalog entry
	 * carries only the master oid and is filed in no folder, yet it is still found by its oid.
	 */
	@Test
	public void anEmptyGroupInsideAGroupLeavesItFilling() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		MastersModule masters = (MastersModule) ServiceLocator.getService(MastersModule.class.getName());
		MasterHelper course = new MasterHelper();
		course.setCode("GRP1", null);
		masters.createMaster(course);
		CurriculumMasterHelper curriculum = new CurriculumMasterHelper();
		GroupCurriculumTreeNodeHelper group = new GroupCurriculumTreeNodeHelper(1);
		GroupCurriculumTreeNodeHelper empty = new GroupCurriculumTreeNodeHelper(0);
		MasterCurriculumTreeNodeHelper node = new MasterCurriculumTreeNodeHelper(course);
		group.getChildren().add(empty);
		group.getChildren().add(node);
		curriculum.getFlatCourseTree().addNode(group);
		curriculum.getFlatCourseTree().addNode(empty);
		curriculum.getFlatCourseTree().addNode(node);
		masters.createMaster(curriculum);
		CatalogEntryHelper entry = new CatalogEntryHelper();
		entry.setMasterOid(curriculum.getOid());
		CatalogServiceFixture.offerings.createCatalogEntry(entry, null);
		Course[] courses = service.getCurriculumDetails("en", entry.getOid()).getGroupRequirements()[0].getCourses();
		assertEquals("GRP1", courses[0].getCode());
	}

	@Test
	public void searchCatalog() throws Exception
	{
		// "ALL" matches across fields, and the first hit is expected to be the Java offering,
		// whose city is Boston.
		SearchResponseBean[] hits = as("jsmith").searchCatalog(request("ALL", "java")).getResults();
		assertEquals("Boston", hits[0].getCity());
		// A search on the exact code gives exactly one hit.
		assertEquals(Arrays.asList("SQL200"), codes(as("jsmith").searchCatalog(request("code", "SQL200")).getResults()));
	}

	@Test
	public void searchLimitedToWhatTheCallerTeaches() throws Exception
	{
		// The instructor search keeps only courses the caller teaches. With the same text, the
		// instructor login gets JAVA101 and the enrolled learner gets nothing.
		assertEquals(Arrays.asList("JAVA101"),
			codes(as("tbrown").searchCatalogByInstructor(request("ALL", "java"), "en").getResults()));
		assertEquals(0, as("jsmith").searchCatalogByInstructor(request("ALL", "java"), "en").getResults().length);
	}

	@Test
	public void searchMasters() throws Exception
	{
		// The partial code "sql2" finds SQL200, so a master search by code matches part of a code.
		SearchResponseBean[] hits = as("jsmith").searchMasters(request("code", "sql2")).getResults();
		assertEquals(Arrays.asList("SQL200"), codes(hits));
		assertEquals(2, hits[0].getType());
		assertEquals(Arrays.asList("SQL200"), codes(as("jsmith").searchMasters(request("keyword", "database")).getResults()));
	}

	@Test
	public void coursesImTeaching() throws Exception
	{
		Course[] courses = as("tbrown").getCoursesImTeaching("en", "en");
		assertEquals("JAVA101", courses[0].getCode());
		assertEquals("en", courses[0].getLanguage());
		assertEquals(0, as("jsmith").getCoursesImTeaching("en", "en").length);
	}

	@Test
	public void isCourseInstructor() throws Exception
	{
		String entryOid = javaCourse().getCatalogEntryOid();
		assertTrue(as("tbrown").isCourseInstructor(entryOid));
		assertFalse(as("lgreen").isCourseInstructor(entryOid));
	}

	@Test
	public void searchableCustomFields() throws Exception
	{
		// Takes the first custom field, which relies on the fixture's "Level" field coming first.
		CustomField level = as("jsmith").getCustomFields()[0];
		assertEquals("Level", level.getName());
		assertEquals(2, level.getType());
		assertArrayEquals(new String[] {"Beginner", "Expert"}, level.getValues());
	}

	/**
	 * The master search hit's getCatalogEntryOid value is what setMasterID receives. Each call
	 * creates another course with code JAVA101, filed in the root-level folder "Scratch", so codes
	 * are not unique across courses.
	 */
	private static PhysicalCourse newJavaCourse(CourseCatalogServiceImpl service, String title) throws Exception
	{
		PhysicalCourse course = new PhysicalCourse();
		course.setTitle(title);
		course.setCode("JAVA101");
		course.setMasterID(service.searchMasters(request("code", "JAVA101")).getResults()[0].getCatalogEntryOid());
		course.setStatus(OfferingStatus.STATUS_AVAILABLE);
		course.setLanguage("en");
		CatalogModule catalog = (CatalogModule) ServiceLocator.getService(CatalogModule.SERVICE_NAME);
		return service.createPhysicalCourse(catalog.createFolderPathFromRoot(1, Arrays.asList("Scratch")).getOid(),
			course, Locale.ENGLISH);
	}

	@Test
	public void manageClassroomCourses() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		PhysicalCourse course = newJavaCourse(service, "Java Evenings");
		assertEquals("Java Evenings", service.getCourseDetails("en", course.getCatalogEntryOid()).getTitle());
		course.setTitle("Java Weekends");
		course.setKeywords(new String[] {"weekend"});
		course.setCourseContactLdapId("tbrown");
		course.setHasWaitList(true);
		course.setSelfEnrollmentAllowed(true);
		// The object returned by create already carries the catalog entry oid, so the update
		// reaches the same course.
		service.updatePhysicalCourse(course, Locale.ENGLISH);
		CourseDetail details = service.getCourseDetails("en", course.getCatalogEntryOid());
		assertEquals("Java Weekends", details.getTitle());
		assertArrayEquals(new String[] {"weekend"}, details.getKeywords());
		assertEquals("tbrown", details.getContactLdapId());
		assertTrue(details.getHasWaitList() && details.isSelfEnrollmentAllowed());
		service.deleteCourse(course.getCatalogEntryOid());
		try
		{
			service.getCourseDetails("en", course.getCatalogEntryOid());
			fail();
		}
		catch (LmsServiceException e)
		{
			// After deletion, the lookup fails with a message that names the deleted oid.
			assertEquals("The catalog entry " + course.getCatalogEntryOid() + " was not found.", message(e));
		}
	}

	@Test
	public void manageScheduledOfferings() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		PhysicalCourse course = newJavaCourse(service, "Java Mornings");
		String entryOid = course.getCatalogEntryOid();
		Offering offering = new Offering();
		offering.setCatalogEntryOid(entryOid);
		offering.setStartDate(Timestamp.valueOf("2027-06-01 09:00:00"));
		offering.setOfferingStatus(OfferingStatus.STATUS_AVAILABLE);
		offering.setCity("Zurich");
		String offeringOid = service.createSchedulableOffering(offering, Locale.ENGLISH).getOfferingOid();
		// The oid from create is set back on the same bean, so the update changes that offering
		// instead of making a new one.
		offering.setOfferingOid(offeringOid);
		offering.setCity("Geneva");
		service.updateSchedulableOffering(offering, Locale.ENGLISH);
		assertEquals("Geneva", service.getScheduledOfferings(entryOid)[0].getCity());
		course.setTitle("Java Noons");
		service.updatePhysicalCourse(course, Locale.ENGLISH);
		// The new course title appears in the offering's title, so offerings show the title of
		// their course.
		assertEquals("Java Noons", service.getAllScheduledOfferings(offeringOid)[0].getTitle());
		// Waits up to 30000 ms for queued commands before searching, so that the search can find
		// the new city. The lowercase "geneva" then matches "Geneva".
		new DataLoader().awaitCommands(30000);
		assertEquals(Arrays.asList("JAVA101"), codes(service.searchCatalog(request("city", "geneva")).getResults()));
		service.deleteSchedulableOffering(offeringOid);
		assertEquals(0, service.getScheduledOfferings(entryOid).length);
	}

	@Test
	public void readScheduledOfferings() throws Exception
	{
		String offeringOid = javaCourse().getOfferings()[0].getOfferingOid();
		Offering offering = as("jsmith").getScheduledOfferingDetails(offeringOid);
		assertEquals(OfferingStatus.STATUS_AVAILABLE, offering.getOfferingStatus());
		assertEquals("Tom Brown", offering.getInstructor()[0].getDisplayName());
		Offering[] all = as("jsmith").getAllScheduledOfferings(offeringOid);
		// Counts for the sample offering: one enrolled learner and 14 free slots.
		assertEquals(1, all[0].getTotalEnrolled());
		assertEquals(14, all[0].getFreeSlots());
		assertEquals("JAVA101 Java Basics Classes and objects in Java",
			all[0].getCode() + " " + all[0].getTitle() + " " + all[0].getDescription());
	}

	@Test
	public void manageBookingRequirements() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		String offeringOid = javaCourse().getOfferings()[0].getOfferingOid();
		BookingRequirement requirement = new BookingRequirement();
		requirement.setOfferingOid(offeringOid);
		requirement.setActivityType(BookingActivityType.TYPE_LEARNING_EVENT);
		requirement.setTitle("Exam");
		requirement.setStartDate(Timestamp.valueOf("2027-03-05 00:00:00"));
		requirement.setStartTime(Timestamp.valueOf("2027-03-05 10:00:00"));
		requirement.setEndTime(Timestamp.valueOf("2027-03-05 12:00:00"));
		requirement.setDuration(1);
		// Unlike the rule test, this request sets an end time, so create succeeds and returns a
		// bean carrying the booking oid.
		String bookingOid = service.createBookingRequirement(requirement).getBookingOid();
		requirement.setTitle("Final exam");
		service.updateBookingRequirements(requirement);
		BookingRequirement[] bookings = service.getBookingRequirements(offeringOid);
		// The new booking is expected last in the list. Checking its end time shows that the
		// update kept the fields it did not change.
		assertEquals("Final exam", bookings[bookings.length - 1].getTitle());
		assertEquals(Timestamp.valueOf("2027-03-05 12:00:00"), bookings[bookings.length - 1].getEndTime());
		service.deleteBookingRequirements(bookingOid);
		// The count is compared with the list read before the delete, because the sample offering
		// can already have other bookings.
		assertEquals(bookings.length - 1, service.getBookingRequirements(offeringOid).length);
	}

	@Test
	public void unknownAndEmptyOidsAnswerWithTheirMessage() throws Exception
	{
		try
		{
			as("jsmith").getCertificateDetails("en", "NOPE");
			fail();
		}
		catch (LmsServiceException e)
		{
			assertEquals("The catalog entry NOPE was not found.", message(e));
		}
		try
		{
			// An empty oid gives a general message that names no oid, unlike the unknown oid
			// above.
			as("jsmith").getScheduledOfferingDetails("");
			fail();
		}
		catch (LmsServiceException e)
		{
			assertEquals("The offering could not be retrieved.", message(e));
		}
	}

	@Test
	public void rulesOnTheDataAnswerWithTheirMessage() throws Exception
	{
		CourseCatalogServiceImpl service = as("jsmith");
		BookingRequirement requirement = new BookingRequirement();
		requirement.setOfferingOid(javaCourse().getOfferings()[0].getOfferingOid());
		requirement.setActivityType(BookingActivityType.TYPE_LEARNING_EVENT);
		requirement.setTitle("Exam");
		requirement.setStartDate(Timestamp.valueOf("2027-03-05 00:00:00"));
		requirement.setStartTime(Timestamp.valueOf("2027-03-05 10:00:00"));
		try
		{
			// The end time is left unset, so create is rejected with the message about the missing
			// field.
			service.createBookingRequirement(requirement);
			fail();
		}
		catch (LmsServiceException e)
		{
			assertEquals("The end time is required.", message(e));
		}

		MasterHelper master = new MasterHelper();
		master.setCode("OLD1", null);
		// The master expires earlier than the expiration date set on the course below.
		master.setExpiredate(Timestamp.valueOf("2020-01-01 00:00:00"));
		((MastersModule) ServiceLocator.getService(MastersModule.class.getName())).createMaster(master);
		PhysicalCourse course = new PhysicalCourse();
		course.setTitle("Old course");
		course.setCode("OLD1");
		course.setMasterID(master.getOid());
		course.setStatus(OfferingStatus.STATUS_AVAILABLE);
		course.setExpirationDate(Timestamp.valueOf("2030-01-01 00:00:00"));
		try
		{
			// "any folder" is not a real folder oid, yet the date rule is the error reported.
			service.createPhysicalCourse("any folder", course, Locale.ENGLISH);
			fail();
		}
		catch (LmsServiceException e)
		{
			assertEquals("The expiration date is later than the expiration date of the master.", message(e));
		}
	}
}
