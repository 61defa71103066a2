/*
 * Declares the course catalog operations on the server side: catalog reads that take a language
 * string, creation, update and deletion of physical courses, schedulable offerings and booking
 * requirements, catalog searches, and rebuilds of the search and seedlist indexes. Every method
 * declares both LmsServiceException and LmsSecurityException, so a caller must handle both checked
 * exceptions. Each create method returns an object of the type it was given. The matching update
 * and delete methods return nothing.
 */
package com.ibm.workplace.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingRequirement;
import com.ibm.workplace.learning.lms.data.coursecatalog.Category;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetailsResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.PhysicalCourse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponse;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.util.Locale;

/**
 * The course catalog service: the catalog as the calling user sees it, and the management of
 * classroom courses, their scheduled offerings and their booking requirements.
 */
public interface CourseCatalogService {

	/**
	 * The language string comes first and the OID second. The web service's method of the same
	 * name takes a user id where this one takes the language, so the two interfaces cannot be
	 * called with the same arguments.
	 */
	CertificateDetail getCertificateDetails(String lang, String catalogEntryOid) throws LmsServiceException, LmsSecurityException;

	CurriculumDetail getCurriculumDetails(String lang, String catalogEntryOid) throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes an offering OID. The web service's getCourseDetails takes a course OID first and a
	 * user id second.
	 */
	CourseDetail getCourseDetails(String lang, String offeringOid) throws LmsServiceException, LmsSecurityException;

	BookingRequirement createBookingRequirement(BookingRequirement requirement) throws LmsServiceException, LmsSecurityException;

	/**
	 * The physical course and offering writes take a Locale object rather than the language string
	 * the catalog reads take. Besides the course, this method takes a folder OID first.
	 */
	PhysicalCourse createPhysicalCourse(String folderOid, PhysicalCourse physicalCourse, Locale locale) throws LmsServiceException, LmsSecurityException;

	Offering createSchedulableOffering(Offering offering, Locale locale) throws LmsServiceException, LmsSecurityException;

	void deleteBookingRequirements(String bookingOID) throws LmsServiceException, LmsSecurityException;

	void deleteCourse(String courseOid) throws LmsServiceException, LmsSecurityException;

	void deleteSchedulableOffering(String offeringOid) throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes an offering OID, while deleteBookingRequirements takes the OID of a booking.
	 */
	BookingRequirement[] getBookingRequirements(String offeringOID) throws LmsServiceException, LmsSecurityException;

	Course[] getOfferingFolderCourseEntries(String folderOid) throws LmsServiceException, LmsSecurityException;

	Offering getScheduledOfferingDetails(String offeringOID) throws LmsServiceException, LmsSecurityException;

	Offering[] getScheduledOfferings(String courseOID) throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes an offering OID here, while the web service's method of the same name takes a master
	 * course OID.
	 */
	Offering[] getAllScheduledOfferings(String offeringOid) throws LmsServiceException, LmsSecurityException;

	void updateBookingRequirements(BookingRequirement bookingRequirement) throws LmsServiceException, LmsSecurityException;

	void updatePhysicalCourse(PhysicalCourse course, Locale locale) throws LmsServiceException, LmsSecurityException;

	void updateSchedulableOffering(Offering offering, Locale locale) throws LmsServiceException, LmsSecurityException;

	/**
	 * The four catalog browsing methods declare LmsSecurityException before LmsServiceException.
	 * The order of a throws clause does not change what callers must catch.
	 */
	Category[] getOfferingCatalogRootCategories(String lang) throws LmsSecurityException, LmsServiceException;

	Category[] getOfferingCatalogSubCategories(String parentCategoryId, String lang) throws LmsSecurityException, LmsServiceException;

	CourseDetailsResponse getOfferingCatalogRootCourses(String lang) throws LmsSecurityException, LmsServiceException;

	CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String parentCategoryId, String lang) throws LmsSecurityException, LmsServiceException;

	SearchResponse searchCatalog(SearchRequest criteria) throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes an array of offering OIDs and answers with a boolean array. The web service declares
	 * the same parameter and result types.
	 */
	boolean[] filterOfferingOids(String[] offeringOids) throws LmsServiceException, LmsSecurityException;

	SearchResponse searchMasters(SearchRequest searchRequest) throws LmsServiceException, LmsSecurityException;

	/**
	 * The offset and limit are plain ints. The web service names the same two ints startingLogOid
	 * and numResults.
	 */
	SeedlistResponse getSeedlistEvents(int offset, int limit) throws LmsServiceException, LmsSecurityException;

	void rebuildCatalogSearchIndex() throws LmsServiceException, LmsSecurityException;

	void rebuildSeedlistIndex() throws LmsServiceException, LmsSecurityException;

	/**
	 * Takes a course OID, while the web service's isCourseInstructor takes a user OID.
	 */
	boolean isCourseInstructor(String courseOid) throws LmsServiceException, LmsSecurityException;

	CustomField[] getCustomFields() throws LmsServiceException, LmsSecurityException;

	/**
	 * Both arguments are strings. The web service's version takes a user id and a filter in these
	 * two places.
	 */
	Course[] getCoursesImTeaching(String instLocaleStr, String lang) throws LmsServiceException, LmsSecurityException;

	SearchResponse searchCatalogByInstructor(SearchRequest searchRequest, String instLocaleStr) throws LmsServiceException, LmsSecurityException;
}
