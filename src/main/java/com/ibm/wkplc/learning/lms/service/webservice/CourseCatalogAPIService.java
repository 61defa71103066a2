/*
 * Exposes course catalog operations (detail lookups, catalog browsing and search, index rebuilds
 * and instructor queries) as a web service endpoint, forwarding each call to one
 * CourseCatalogService delegate. The constructor must build that delegate before any operation can
 * run. Each operation first calls the inherited initializeWSRequest, then the delegate, and
 * returns the delegate's result unchanged. Lms security and service exceptions are rethrown as new
 * exceptions of the same type, with messages in the endpoint's locale. Every operation except
 * rebuildCatalogSearchIndex also logs them through ServiceImplUtil.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.wkplc.learning.lms.service.pojo.CourseCatalogServiceImpl;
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
import com.ibm.workplace.learning.lms.service.pojo.CourseCatalogService;
import com.ibm.workplace.learning.lms.service.webservice.CourseCatalogAPI;

/**
 * <br>
 * <br><b>Implementation Type: </b> Web Service
 *
 */
public class CourseCatalogAPIService extends BaseWebService implements CourseCatalogAPI {

	/**
	 * The single delegate every operation forwards to. It is created once in the constructor and
	 * never reassigned, so all calls on this endpoint share it.
	 */
	private CourseCatalogService courseCatalogService;

	/**
	 * The delegate is built eagerly, so if it cannot be created, the endpoint cannot be
	 * constructed at all.
	 */
	public CourseCatalogAPIService() throws java.rmi.RemoteException {
		try {
			// The endpoint is tied to CourseCatalogServiceImpl here. An LmsServiceException from
			// that constructor leaves the field unset and aborts creation of the endpoint.
			this.courseCatalogService = new CourseCatalogServiceImpl();
		} catch (LmsServiceException e) {
			// Only RemoteException may leave this constructor, so the service exception is
			// wrapped, keeping its message and the exception itself as the cause.
			throw new java.rmi.RemoteException(e.getLocalizedMessage(), e);
		}

	}

	/**
	 * Every operation below follows the same pattern: prepare the request, delegate, and on an Lms
	 * exception log the original under this class name, then throw a new exception of the same
	 * type. Any other exception passes through unwrapped and unlogged.
	 */
	public CertificateDetail getCertificateDetails(String userId, String certificateOid) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			// Setup runs inside the try, so an Lms exception it raises is logged and translated
			// exactly like one from the delegate.
			initializeWSRequest();
			// Arguments reach the delegate in the order they arrive, userId first, and the
			// delegate's result is returned as is.
			return courseCatalogService.getCertificateDetails(userId, certificateOid);
		} catch (LmsSecurityException e) {
			// The logged context is the runtime class name from getClass, so a subclass of this
			// endpoint would log under its own name. The empty string stands for the method name.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			// The new exception carries only the message localized to this service's locale, with
			// no cause attached. The original and its stack trace survive only in the log entry
			// written above.
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			// Java uses the first catch clause whose type matches, so an exception caught as a
			// security exception above never reaches this branch.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public CourseDetail getCourseDetails(String courseOid, String userId) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			// This is the only operation that passes true to initializeWSRequest; all the others
			// use the no-argument form.
			initializeWSRequest(true);
			// The arguments are reordered here: the endpoint receives courseOid then userId, but
			// the delegate gets userId first. For example, getCourseDetails("C1","U1") becomes
			// courseCatalogService.getCourseDetails("U1","C1").
			return courseCatalogService.getCourseDetails(userId, courseOid);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			// getLocale is not defined in this class; it is inherited, and its value decides the
			// language of the rethrown message.
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	/**
	 * Like getCourseDetails, this operation takes the object oid before userId.
	 */
	public CurriculumDetail getCurriculumDetails(String curriculumOid, String userId) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The same swap applies: userId goes first and curriculumOid second.
			return courseCatalogService.getCurriculumDetails(userId, curriculumOid);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public SearchResponse searchCatalog(SearchRequest searchRequest) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The request object goes to the delegate without validation, so a null request
			// arrives there unchanged.
			return courseCatalogService.searchCatalog(searchRequest);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public boolean[] filterOfferingOids(String[] offeringOids) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The array is handed to the delegate as is; no null or empty check is made at this
			// layer.
			return courseCatalogService.filterOfferingOids(offeringOids);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	/**
	 * The two root operations take only a userId. The sub-category operations below also take a
	 * parent category oid.
	 */
	public Category[] getOfferingCatalogRootCategories(String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			return courseCatalogService.getOfferingCatalogRootCategories(userId);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public CourseDetailsResponse getOfferingCatalogRootCourses(String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The CourseDetailsResponse comes back exactly as the delegate builds it; this layer
			// adds nothing to it.
			return courseCatalogService.getOfferingCatalogRootCourses(userId);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public Category[] getOfferingCatalogSubCategories(String parentCategoryOid, String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// Here the parameter order already matches the delegate, unlike getCourseDetails and
			// getCurriculumDetails, so both values pass straight through.
			return courseCatalogService.getOfferingCatalogSubCategories(parentCategoryOid, userId);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String parentCategoryOid, String userId) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The same parent-first order as getOfferingCatalogSubCategories.
			return courseCatalogService.getOfferingCatalogSubCategoryCourses(parentCategoryOid, userId);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public Offering[] getAllScheduledOfferings(String masterCourseOid) throws LmsSecurityException, LmsServiceException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// This operation takes no userId, unlike the browsing operations above; only the
			// master course oid is forwarded.
			return courseCatalogService.getAllScheduledOfferings(masterCourseOid);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public SearchResponse searchMasters(SearchRequest searchRequest) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// Uses the same SearchRequest and SearchResponse types as searchCatalog but calls a
			// different delegate method.
			return courseCatalogService.searchMasters(searchRequest);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public SeedlistResponse getSeedlistEvents(int startingLogOid, int numResults) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// Both ints are passed through unchecked, so zero or negative values reach the
			// delegate exactly as given.
			return courseCatalogService.getSeedlistEvents(startingLogOid, numResults);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public void rebuildCatalogSearchIndex() throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// Nothing is returned; success is signalled only by the absence of an exception.
			courseCatalogService.rebuildCatalogSearchIndex();
		} catch (LmsSecurityException e) {
			// Failures from this call are rethrown with a localized message but are not logged
			// here.
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			// No log call exists in this branch either, so only the localized message of the
			// original exception is kept.
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public void rebuildSeedlistIndex() throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The seedlist rebuild keeps the usual logging, in contrast to
			// rebuildCatalogSearchIndex above.
			courseCatalogService.rebuildSeedlistIndex();
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public boolean isCourseInstructor(String userOid) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// On any Lms exception no boolean is returned; the caller receives the rethrown
			// exception instead.
			return courseCatalogService.isCourseInstructor(userOid);
		} catch (LmsSecurityException e) {
			// This operation logs its method signature; the others pass an empty string as the
			// method name.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "isCourseInstructor(String)", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			// The same signature string is logged in both branches; only the logged exception
			// shows which type was caught.
			ServiceImplUtil.logServiceError(this.getClass().getName(), "isCourseInstructor(String)", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public CustomField[] getCustomFields() throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// Takes no arguments, so the delegate's result depends on no caller input.
			return courseCatalogService.getCustomFields();
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public Course[] getCoursesImTeaching(String userId, String filter) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// The filter string is passed as given; this layer does not check which values are
			// accepted.
			return courseCatalogService.getCoursesImTeaching(userId, filter);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

	public SearchResponse searchCatalogByInstructor(SearchRequest searchRequest, String instructorId) throws LmsServiceException, LmsSecurityException, java.rmi.RemoteException {
		try {
			initializeWSRequest();
			// instructorId follows the request, in the same order the delegate takes them.
			return courseCatalogService.searchCatalogByInstructor(searchRequest, instructorId);
		} catch (LmsSecurityException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsSecurityException(e.getLocalizedMessage(this.getLocale()));
		} catch (LmsServiceException e) {
			ServiceImplUtil.logServiceError(this.getClass().getName(), "", e);
			throw new LmsServiceException(e.getLocalizedMessage(this.getLocale()));
		} 
	}

}
