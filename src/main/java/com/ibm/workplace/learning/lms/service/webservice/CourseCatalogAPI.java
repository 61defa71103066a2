/*
 * Declares the course catalog operations as a remote interface. Because it extends
 * java.rmi.Remote, each method also declares java.rmi.RemoteException besides LmsServiceException
 * and LmsSecurityException. It offers catalog reads, searches, offering filtering, seedlist paging
 * and index rebuilds, but none of the create, update or delete methods of the service interface.
 * The detail and browsing reads take a user id where the service interface takes a language
 * string.
 */
package com.ibm.workplace.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.coursecatalog.Category;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetailsResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponse;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * The course catalog web service: the operations its endpoint offers to SOAP clients.
 */
public interface CourseCatalogAPI extends java.rmi.Remote {

	/**
	 * Takes the user id first and the certificate OID second. This is the reverse of
	 * getCourseDetails and getCurriculumDetails below, which put the OID first.
	 */
	CertificateDetail getCertificateDetails(String userId, String certificateOid) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	/**
	 * The OID comes before the user id here. Swapping the two strings still compiles but passes
	 * the wrong values.
	 */
	CourseDetail getCourseDetails(String courseOid, String userId) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	CurriculumDetail getCurriculumDetails(String curriculumOid, String userId) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	SearchResponse searchCatalog(SearchRequest searchRequest) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	boolean[] filterOfferingOids(String[] offeringOids) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	Category[] getOfferingCatalogRootCategories(String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException;

	CourseDetailsResponse getOfferingCatalogRootCourses(String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException;

	Category[] getOfferingCatalogSubCategories(String parentCategoryOid, String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException;

	CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String parentCategoryOid, String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException;

	/**
	 * Takes a master course OID. Like the four browsing methods above it, it declares
	 * LmsSecurityException before LmsServiceException.
	 */
	Offering[] getAllScheduledOfferings(String masterCourseOid) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException;

	SearchResponse searchMasters(SearchRequest searchRequest) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	/**
	 * Both values are ints and no range is declared, so what a negative or zero value does rests
	 * on the implementation.
	 */
	SeedlistResponse getSeedlistEvents(int startingLogOid, int numResults) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	void rebuildCatalogSearchIndex() throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	void rebuildSeedlistIndex() throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	/**
	 * Takes a user OID, while the service interface's isCourseInstructor takes a course OID.
	 */
	boolean isCourseInstructor(String userOid) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	CustomField[] getCustomFields() throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	Course[] getCoursesImTeaching(String userId, String filter) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;

	/**
	 * The second string is named an instructor id here, while the service interface's version
	 * takes an instructor locale string there.
	 */
	SearchResponse searchCatalogByInstructor(SearchRequest searchRequest, String instructorId) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException;
}
