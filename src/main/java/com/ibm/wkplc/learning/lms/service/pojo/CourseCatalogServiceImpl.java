/*
 * Implements the course catalog service on top of injected catalog, offering, master, enrollment,
 * resource, calendar, custom-field and collaboration managers and modules. It maps their beans,
 * helpers and row sets into service-layer types such as CourseDetail, CertificateDetail,
 * CurriculumDetail, Offering, BookingRequirement and SearchResponse. initServices looks the
 * collaborators up by service name, and most public methods first call initialiseLmsApiCall to get
 * the calling User. Read paths build a description of a catalog entry and then overlay the user's
 * enrollment status, launch URL and offering dates; write paths validate input, load the target
 * helper and hand it to the owning module. Lower-layer checked exceptions are rethrown as
 * LmsSecurityException or LmsServiceException, usually with the lower exception's NLS id.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.icu.util.Calendar;
import com.ibm.learning.searchindex.DocumentField;
import com.ibm.learning.searchindex.ScoredDocument;
import com.ibm.learning.searchindex.SearchIndex;
import com.ibm.learning.searchindex.SearchIndexFactory;
import com.ibm.learning.searchindex.catalog.OfferingCatalogSearchIndex;
import com.ibm.wkplc.learning.lms.service.pojo.helper.CourseCatalogHelper;
import com.ibm.wkplc.learning.lms.util.CommonConversions;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.db.persist.ValueList;
import com.ibm.workplace.elearn.locale.CalendarStore;
import com.ibm.workplace.elearn.manager.CatalogEntryMgr;
import com.ibm.workplace.elearn.manager.EnrollmentMgr;
import com.ibm.workplace.elearn.manager.MastersMgr;
import com.ibm.workplace.elearn.manager.OfferingsMgr;
import com.ibm.workplace.elearn.manager.VCSessionMgr;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CatalogEntryBean;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CatalogEntryKeywordBean;
import com.ibm.workplace.elearn.model.CertificateMasterHelper;
import com.ibm.workplace.elearn.model.CollaborationBean;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.CustomFieldHelper;
import com.ibm.workplace.elearn.model.EnrollableHelperBean;
import com.ibm.workplace.elearn.model.EnrollableOfferingHelperBean;
import com.ibm.workplace.elearn.model.EnrollmentBean;
import com.ibm.workplace.elearn.model.FlatMetaDataTreeHelper;
import com.ibm.workplace.elearn.model.GroupCurriculumTreeNodeHelper;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.MasterBean;
import com.ibm.workplace.elearn.model.MasterCurriculumTreeNodeHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MetaDataTreeNodeHelper;
import com.ibm.workplace.elearn.model.ModelLogMgr;
import com.ibm.workplace.elearn.model.OfferingBean;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.model.VCSessionBean;
import com.ibm.workplace.elearn.model.VCSessionHelper;
import com.ibm.workplace.elearn.module.AccessControlException;
import com.ibm.workplace.elearn.module.ApplicationBusinessException;
import com.ibm.workplace.elearn.module.CalendarUIModule;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.CollaborationModule;
import com.ibm.workplace.elearn.module.CustomFieldModule;
import com.ibm.workplace.elearn.module.DeliverySessionFacade;
import com.ibm.workplace.elearn.module.EnrollmentModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.ResourceModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.module.VCModule;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.serverlocator.ServerBean;
import com.ibm.workplace.elearn.serverlocator.ServerLocator;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.util.CourseTypeUtil;
import com.ibm.workplace.elearn.util.ValidationUtil;
import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingRequirement;
import com.ibm.workplace.learning.lms.data.coursecatalog.Category;
import com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetailsResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.CourseGroupRequirement;
import com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail;
import com.ibm.workplace.learning.lms.data.coursecatalog.CustomField;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.PhysicalCourse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequest;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchRequestCriteria;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse;
import com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean;
import com.ibm.workplace.learning.lms.data.coursecatalog.SeedlistResponse;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.CourseCatalogService;
import com.ibm.workplace.util.logging.LogMgr;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Course Catalog service
 * <code>CourseCatalogService</code>
 */

public class CourseCatalogServiceImpl extends BaseServiceImpl implements CourseCatalogService {
	private static final String ENROLLMENT_LAUNCH_URL = "delivery/launch.do?enrollmentID=";
	/**
	 * These zero-length arrays are passed to List.toArray so the result has the right component
	 * type. For an empty list, toArray returns the shared instance itself; for a non-empty list it
	 * allocates a new array of the list's size.
	 */
	private static final Category[] EMPTY_CATEGORY_ARRAY = new Category[0];
	private static final CourseDetail[] EMPTY_COURSE_DETAIL_ARRAY = new CourseDetail[0];
	private static final CertificateDetail[] EMPTY_CERTIFICATE_DETAIL_ARRAY = new CertificateDetail[0];
	private static final CurriculumDetail[] EMPTY_CURRICULUM_DETAIL_ARRAY = new CurriculumDetail[0];
	private static final CourseGroupRequirement[] EMPTY_GROUP_REQUIREMENT_ARRAY = new CourseGroupRequirement[0];
	/**
	 * Each instance field from here to vcSessionMgr is assigned only in initServices and stays
	 * null until that method has run.
	 */
	private OfferingsModule offeringsMod;
	private OfferingsMgr offeringsMgr;
	private CatalogEntryMgr catalogEntryMgr;
	private MastersModule mastersMod;
	private MastersMgr mastersMgr;	
	private EnrollmentMgr enrollmentMgr;	
	private CalendarUIModule calendarUIMod;
	private EnrollmentModule enrollmentMod;
	private CatalogModule catalogModule;
	private ResourceModule resourceModule;
	private VCModule vcModule;
	private CustomFieldModule cstmFldMod;
	private ServerLocator serverLocator;
	private CollaborationModule collaborationModule;
	private VCSessionMgr vcSessionMgr;
	/**
	 * The logger is used only by getChatServerUrl, to record a failed collaboration lookup before
	 * falling back to the default URL.
	 */
	private static LogMgr _logger = ModelLogMgr.get();
	//	 this is for search index.
	private static SearchIndexFactory s_searchIndexFactory = SearchIndexFactory
			.getInstance("offeringCatalog");
	/**
	 * Used by searchCatalogByInstructor when it converts the filtered hit list back into an array.
	 */
	private static final SearchResponseBean[] EMPTY_SEARCH_RESPONSE_BEAN_ARRAY = new SearchResponseBean[0];

	public CourseCatalogServiceImpl() throws LmsServiceException {
		super();
	}

	/**
	 * Builds the certificate view of a catalog entry for the calling user. The entry is read
	 * without ACL checks, and null description, language and discussion fields become empty
	 * strings. The certificate master supplies validity, time to complete, renewability and the
	 * course tree. The tree is split into plain and grouped requirements, each with the user's
	 * status, and the certificate's own status comes from the user's enrollments on the entry that
	 * have no offering.
	 */
	public CertificateDetail getCertificateDetails(String lang, String catalogEntryOid) 
	throws LmsServiceException, LmsSecurityException {
		// The oid is checked before initialiseLmsApiCall, so a blank argument fails without
		// looking up the user.
		if (ValidationUtil.isNullOrEmpty(catalogEntryOid)) 
		{
			throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");
		}

		try {
			CertificateDetail certificateDetail = new CertificateDetail();
			User user = initialiseLmsApiCall();
			// The option mask 1217 is passed through unchanged. getCurriculumDetails uses the same
			// value, so both detail methods load the same parts of the entry.
			CatalogEntryHelper.Options options = new CatalogEntryHelper.Options(1217);
			CatalogEntryHelper certificateCatalogEntryHelper = 
				offeringsMod.findCatalogEntryByOidBypassAcl(catalogEntryOid,options);
			if (certificateCatalogEntryHelper == null) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_FOUND", new Object[]{catalogEntryOid});
			}			
			certificateCatalogEntryHelper.setUserPrefLang(lang);
			
			// populate CertificateDetail with CertificateCatalogEntryHelper
			certificateDetail.setCatalogEntryOid(certificateCatalogEntryHelper.getOid());
			certificateDetail.setCode(certificateCatalogEntryHelper.getCode());
			certificateDetail.setTitle(certificateCatalogEntryHelper.getTitle());
			if (certificateCatalogEntryHelper.getDescription() != null) {
				certificateDetail.setDescription(certificateCatalogEntryHelper.getDescription());
			} else {
				certificateDetail.setDescription(""); 
			}
			// Each CatalogEntryKeywordBean in the helper's keyword list contributes its keyword
			// text, in list order. The array is sized from the list first, so it has exactly one
			// slot per keyword.
			List keywords = certificateCatalogEntryHelper.getKeywords();
			Iterator keywordsIterator = keywords.iterator();
			String[] keywordsArray = new String[keywords.size()];
			int i = 0;
			while (keywordsIterator.hasNext()) {
				CatalogEntryKeywordBean entry = (CatalogEntryKeywordBean)keywordsIterator.next();
				keywordsArray[i++] = entry.getKeyword();
			}
			certificateDetail.setKeywords(keywordsArray);
			if (certificateCatalogEntryHelper.getDisplayLang() == null) {
				certificateDetail.setLanguage("");
			} else {
				certificateDetail.setLanguage(certificateCatalogEntryHelper.getDisplayLang());
			}
			certificateDetail.setDiscussionNcs(certificateCatalogEntryHelper.getIsDiscussionNcs());
			if (certificateCatalogEntryHelper.getDiscussionUrl() == null) {
				certificateDetail.setDiscussionUrl("");
			} else {
				certificateDetail.setDiscussionUrl(certificateCatalogEntryHelper.getDiscussionUrl());
			}
			if (certificateCatalogEntryHelper.getDiscussionName() == null) {
				certificateDetail.setDiscussionName("");
			} else {
				certificateDetail.setDiscussionName(certificateCatalogEntryHelper.getDiscussionName());
			}

			// Validity period, maximum time to complete and renewability come from the certificate
			// master found through the entry's master oid, not from the catalog entry itself.
			CertificateMasterHelper certificateMasterHelper =
				mastersMod.findCertificateMasterByOIDBypassACL(certificateCatalogEntryHelper.getMasterOid());
			certificateDetail.setCertificateValidityPeriod(certificateMasterHelper.getCertificateValidityPeriod());
			certificateDetail.setMaxTimeToComplete(certificateMasterHelper.getMaxTimeToComplete());
			certificateDetail.setRenewable(certificateMasterHelper.getIsRenewable());

			FlatMetaDataTreeHelper flatTree = certificateMasterHelper.getFlatCourseTree();
			List reqList = new LinkedList(); 
			List grpReqList = new LinkedList();
			// Fills both lists in place. Courses outside any group go to reqList, and grouped
			// courses go into CourseGroupRequirement objects appended to grpReqList; every course
			// carries the user's enrollment status.
			createCertificateGroupRequirementsAndRequirementsList(flatTree, lang, reqList, grpReqList, user.getOid());
			certificateDetail.setRequirements((Course[])reqList.toArray(ServiceConstants.EMPTY_COURSE_ARRAY));
			certificateDetail.setGroupRequirements((CourseGroupRequirement[])grpReqList.toArray(EMPTY_GROUP_REQUIREMENT_ARRAY));	
			certificateDetail.setSelfEnrollmentAllowed(certificateCatalogEntryHelper.getAllowselfenrollment());
			certificateDetail.setSelfUnenrollmentAllowed(certificateCatalogEntryHelper.getAllowselfunenrollment());

			// With no enrollments, the status is 8 and the oid is empty. Otherwise only
			// enrollments on this exact entry with a null or empty offering oid are examined. Each
			// one in another state sets 8, and the first in state 100 or 101 sets 6 with its oid
			// and ends the loop. Example: qualifying states 110 then 100 end at 6. If enrollments
			// exist but none qualify, this method sets no status.
			List enrollmentList = enrollmentMgr.findEnrollments(user.getOid(), certificateCatalogEntryHelper.getOid());
			Iterator itr = enrollmentList.iterator();	
			if (enrollmentList.size() == 0) {
				certificateDetail.setEnrollmentStatus(8);
				certificateDetail.setEnrollmentOid("");
			} else {
				boolean found = false;
				while(itr.hasNext() && found == false) {
					EnrollmentBean enrollmentBean = (EnrollmentBean)itr.next();
					if (enrollmentBean.getCatalogentryOid().equals(catalogEntryOid)) {
						if (enrollmentBean.getOfferingOid() == null || enrollmentBean.getOfferingOid().equals("")) {

							int enrollmentState = enrollmentBean.getState();
							// states 100 and 101 count as enrolled
							if ((enrollmentState == 100) || 
									(enrollmentState == 101)) {
								found = true;
								certificateDetail.setEnrollmentStatus(6);
								certificateDetail.setEnrollmentOid(enrollmentBean.getOid());
								// stop at the first enrollment that counts as enrolled
							} else {
								certificateDetail.setEnrollmentStatus(8);
								certificateDetail.setEnrollmentOid("");
							}
						}
					}// cat entry oid equals
				}//while
			}//else	
			return certificateDetail;
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		} catch (MappingException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		}
	}

	/**
	 * Walks the flattened master tree in order. A group node with children opens a
	 * CourseGroupRequirement sized to its child count, and the next that many course nodes fill
	 * it; after that, courses go back to the plain list. This relies on each group's children
	 * following the group node directly in the flat order. Example: nodes [first, group(3
	 * children, minimum 2), A, B, C, D] give one group {A, B, C} with minimum set 2 and plain
	 * requirements [D].
	 */
	private void createCertificateGroupRequirementsAndRequirementsList(
			FlatMetaDataTreeHelper flatCourseTreeBean, 
			String lang, 
			List requirementList, 
			List groupRequirementList,
			String userOid) 
			throws SQLException, MappingException {
		int size = flatCourseTreeBean.getSize();
		int numToFill = 0;
		int numFilled = 0;

		CourseGroupRequirement currentGroup = null;
		// The loop starts at index 1, so node 0 of the flat tree is never turned into a
		// requirement or a group.
		for (int i = 1; i <size; i++) {
			MetaDataTreeNodeHelper nodeBean = flatCourseTreeBean.getNode(i);
			if (nodeBean instanceof GroupCurriculumTreeNodeHelper) {
				GroupCurriculumTreeNodeHelper group = (GroupCurriculumTreeNodeHelper) nodeBean;
				// A group node without children opens nothing, so the course nodes after it keep
				// going to whichever target was active before.
				if (group.getChildren().size() > 0) {
					numToFill = group.getChildren().size();
					currentGroup = new CourseGroupRequirement();
					int minimumSet = group.getMinimumSet();
					currentGroup.setCourses(ServiceConstants.EMPTY_COURSE_ARRAY); // We need to have something as we give this to the front end for processing.
					currentGroup.setMinimumSet(minimumSet);
					groupRequirementList.add(currentGroup);
					numFilled = 0; // start filling the new group from the beginning
				}
			} else {
				// Any node that is not a GroupCurriculumTreeNodeHelper is cast to
				// MasterCurriculumTreeNodeHelper. Any other node type would raise
				// ClassCastException here.
				BaseMasterHelper masterHelper = ((MasterCurriculumTreeNodeHelper)nodeBean).getMasterHelper();
				Course courseDetails = new Course();
				
				// Status comes from the first enrollment found on any catalog entry built on this
				// master. States 100 or 101 map to 6, 110 to 4, 111 to 3 and 0 to 0. Any other
				// state, or no enrollment at all, gives 8.
				EnrollmentBean enrollmentBean = findEnrollmentBeanByMasterOid(masterHelper.getOid(), userOid);

				if (enrollmentBean != null) {
					int enrollmentState = enrollmentBean.getState();
					if ((enrollmentState == 100) || 
						(enrollmentState == 101)) {
						courseDetails.setEnrollmentStatus(6);
					} else if (enrollmentState == 110) {
						courseDetails.setEnrollmentStatus(4);
					} else if (enrollmentState == 111) {
						courseDetails.setEnrollmentStatus(3);
					} else if (enrollmentState == 0) {
						courseDetails.setEnrollmentStatus(0);
					} else {					
						courseDetails.setEnrollmentStatus(8);					
					}
					courseDetails.setCatalogEntryOid(enrollmentBean.getCatalogentryOid());
				} else {
					courseDetails.setEnrollmentStatus(8);					
				}
				masterHelper.setUserPrefLang(lang);
				String outoid = masterHelper.getOid();
				String outcode = masterHelper.getCode();
				String outtitle = masterHelper.getTitle();
				String outdescription = masterHelper.getDescription();

				courseDetails.setCatalogEntryOid(outoid);
				courseDetails.setTitle(outtitle);
				courseDetails.setCode(outcode);
				courseDetails.setDescription(outdescription);
				// The course type is converted from a fixed first argument of 1, the master's
				// delivery medium and its schedulable flag. The resulting int is stored as its
				// decimal string, so a result of 3 becomes "3".
				int databaseCourseType = 1;
				courseDetails.setCourseType(CourseTypeUtil.databaseToServiceLayer(databaseCourseType, masterHelper.getDeliveryMedium(), masterHelper.getIsSchedulable()) + "");
				if (currentGroup == null) {
					requirementList.add(courseDetails);
				} else {
					// A new group starts with the shared empty array, so the real array of
					// numToFill slots is allocated on the group's first course. numFilled then
					// indexes into it.
					Course[] courses = currentGroup.getCourses();
					if ( courses == null || courses.length == 0 ) {
						courses = new Course[numToFill];
						currentGroup.setCourses(courses);
					}
					courses[numFilled++] = courseDetails;
					// Once the group holds numToFill courses, it is closed. Later courses go to
					// the plain list until another group node with children appears.
					if (numFilled == numToFill) {
						currentGroup = null;
						numToFill = 0;
					}
				}
			}
		}
	}

	/**
	 * Goes through every catalog entry built from the master, in the order the manager returns
	 * them. Returns the first enrollment on the first entry where the user has any. Returns null
	 * when the master has no entries or the user has no enrollment on them. The enrollment's state
	 * is not considered, so the caller decides how each state is reported.
	 */
	private EnrollmentBean findEnrollmentBeanByMasterOid(String masterOid,
			String userOid)
	throws SQLException, MappingException {
		EnrollmentBean enrollmentBean = null;
		List catalogEntryList = catalogEntryMgr.findCatalogEntriesByMasterOID(masterOid);
		CatalogEntryBean catalogEntryBean;
		if (catalogEntryList != null) {
			for (int i = 0; i < catalogEntryList.size(); i++) {
				catalogEntryBean = (CatalogEntryBean)catalogEntryList.get(i);
				List enrollmentList = enrollmentMgr.findEnrollments(userOid, catalogEntryBean.getOid());
				if (enrollmentList != null && enrollmentList.size() > 0) {
					enrollmentBean = (EnrollmentBean)enrollmentList.get(0);
					break;
				}
			}
		}
		return enrollmentBean;
	}

	/**
	 * Uses the same construction as getCertificateDetails, but for a curriculum master. The master
	 * only provides the course tree here, so no validity, time-to-complete or renewal fields are
	 * set. The requirement split and the status rules are the same.
	 */
	public CurriculumDetail getCurriculumDetails(String lang, String catalogEntryOid)
	throws LmsServiceException, LmsSecurityException {
		if (ValidationUtil.isNullOrEmpty(catalogEntryOid)) 
		{
			throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");
		}

		try {
			User user = initialiseLmsApiCall();
			CurriculumDetail curriculumDetail = new CurriculumDetail();

			CatalogEntryHelper.Options options = new CatalogEntryHelper.Options(1217);
			CatalogEntryHelper curriculumCatalogEntryHelper =
				offeringsMod.findCatalogEntryByOidBypassAcl(catalogEntryOid,options);
			if(curriculumCatalogEntryHelper == null) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_FOUND", new Object[]{catalogEntryOid});
			}
			curriculumCatalogEntryHelper.setUserPrefLang(lang);
			
			// populate CurriculumDetail with CurriculumCatalogEntryHelper
			curriculumDetail.setCatalogEntryOid(curriculumCatalogEntryHelper.getOid());
			curriculumDetail.setCode(curriculumCatalogEntryHelper.getCode());
			curriculumDetail.setTitle(curriculumCatalogEntryHelper.getTitle());
			if (curriculumCatalogEntryHelper.getDescription() != null) {
				curriculumDetail.setDescription(curriculumCatalogEntryHelper.getDescription());
			} else {
				curriculumDetail.setDescription("");				
			}
			List keywords = curriculumCatalogEntryHelper.getKeywords();
			Iterator keywordsIterator = keywords.iterator();
			String[] keywordsArray = new String[keywords.size()];
			int i = 0;
			while (keywordsIterator.hasNext()) {
				CatalogEntryKeywordBean entry = (CatalogEntryKeywordBean)keywordsIterator.next();
				keywordsArray[i++] = entry.getKeyword();
			}
			curriculumDetail.setKeywords(keywordsArray);
			if (curriculumCatalogEntryHelper.getDisplayLang() == null) {
				curriculumDetail.setLanguage("");
			} else {
				curriculumDetail.setLanguage(curriculumCatalogEntryHelper.getDisplayLang());
			}
			curriculumDetail.setDiscussionNcs(curriculumCatalogEntryHelper.getIsDiscussionNcs());
			if (curriculumCatalogEntryHelper.getDiscussionUrl() == null) {
				curriculumDetail.setDiscussionUrl("");
			} else {
				curriculumDetail.setDiscussionUrl(curriculumCatalogEntryHelper.getDiscussionUrl());
			}
			if (curriculumCatalogEntryHelper.getDiscussionName() == null) {
				curriculumDetail.setDiscussionName("");
			} else {
				curriculumDetail.setDiscussionName(curriculumCatalogEntryHelper.getDiscussionName());
			}

			// flat tree is reused from the certificates for curriculums
			FlatMetaDataTreeHelper flatTree = 
				mastersMod.findCurriculumMasterByOIDBypassACL(curriculumCatalogEntryHelper.getMasterOid()).getFlatCourseTree();
			List reqList = new LinkedList(); 
			List grpReqList = new LinkedList();
			createCertificateGroupRequirementsAndRequirementsList(flatTree, lang, reqList, grpReqList, user.getOid());
			curriculumDetail.setRequirements((Course[])reqList.toArray(ServiceConstants.EMPTY_COURSE_ARRAY));
			curriculumDetail.setGroupRequirements((CourseGroupRequirement[])grpReqList.toArray(EMPTY_GROUP_REQUIREMENT_ARRAY));
			curriculumDetail.setSelfEnrollmentAllowed(curriculumCatalogEntryHelper.getAllowselfenrollment());
			curriculumDetail.setSelfUnenrollmentAllowed(curriculumCatalogEntryHelper.getAllowselfunenrollment());

			// Same rule as in getCertificateDetails: only enrollments on this entry without an
			// offering count, and the first one in state 100 or 101 decides status 6 and the oid.
			List enrollmentList = enrollmentMgr.findEnrollments(user.getOid(), curriculumCatalogEntryHelper.getOid());
			Iterator itr = enrollmentList.iterator();	
			if (enrollmentList.size() == 0) {
				curriculumDetail.setEnrollmentStatus(8);
				curriculumDetail.setEnrollmentOid("");
			} else {
				boolean found = false;
				while(itr.hasNext() && found == false) {
					EnrollmentBean enrollmentBean = (EnrollmentBean)itr.next();
					if (enrollmentBean.getCatalogentryOid().equals(catalogEntryOid)) {
						if (enrollmentBean.getOfferingOid() == null || enrollmentBean.getOfferingOid().equals("")) {
							int enrollmentState = enrollmentBean.getState();
							// states 100 and 101 count as enrolled
							if ((enrollmentState == 100) || 
									(enrollmentState == 101)) {
								found = true;
								curriculumDetail.setEnrollmentStatus(6);
								curriculumDetail.setEnrollmentOid(enrollmentBean.getOid());
								// stop at the first enrollment that counts as enrolled
							} else {
								curriculumDetail.setEnrollmentStatus(8);
								curriculumDetail.setEnrollmentOid("");
							}
						}
					}// cat entry oid equals
				}//while
			}//else	

			return curriculumDetail;
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		} catch (MappingException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		}
	}

	/**
	 * Works in two phases. getCourseDetail builds the description of the course, then
	 * setCourseDetailEnrollStatusForUser overwrites the enrollment status, launch URL and online
	 * status, and marks each offering. The second phase uses the catalog entry oid that the first
	 * phase resolved, which can differ from the argument when an offering or master oid was given.
	 */
	public CourseDetail getCourseDetails(String lang, String offeringOid) throws LmsServiceException, LmsSecurityException {
		if (ValidationUtil.isNullOrEmpty(offeringOid)) 
		{
			throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");
		}
		// This user drives the status overlay. getCourseDetail calls initialiseLmsApiCall again
		// for its own use.
		User user = initialiseLmsApiCall();

		CourseDetail details = getCourseDetail(lang, offeringOid);

		setCourseDetailEnrollStatusForUser(details, details.getCatalogEntryOid(), user, lang);
		return details;
	}

	/**
	 * The argument can be resolved in three ways. If it is an offering oid, that offering's
	 * catalog entry is used. Otherwise it is treated as a catalog entry oid. If no course row
	 * exists for it, it is tried as a master oid, and a reduced detail built from the master is
	 * returned. When none of these match, CAT_ENTRY_NOT_FOUND is raised with the original
	 * argument.
	 */
	private CourseDetail getCourseDetail(String lang, String offeringOid)
	throws LmsServiceException {
		try {
			User user = initialiseLmsApiCall();
			CourseDetail courseDetails = new CourseDetail();
			// find the offering catalog entry based on this offering to get the masterOID.
			OfferingBean offeringBean = offeringsMgr.findOfferingByOid(offeringOid);
			String catalogEntryOid = offeringOid; // falls back to the given oid when no offering is found
			if ( null != offeringBean ){
				catalogEntryOid = offeringBean.getCatalogentryOid();
			}

			ValueList courseDetailsValueList = 
				offeringsMgr.findCourseDetailsByCatalogEntryOID(catalogEntryOid, lang);
			// get the values related to the offering 			
			courseDetailsValueList.next();
			if (courseDetailsValueList.size() != 0 && courseDetailsValueList.getObject(0) != null) {

				// 				Offering Attributes
				ValueList offeringsList = offeringsMgr.findOfferingDetailsByCatalogEntryOID(catalogEntryOid);
				// Offerings come from the offering detail rows and include free-slot counts and,
				// for full offerings, whether the calling user is wait-listed.
				Offering[] offeringsArray = createOfferingsFromValueList(offeringsList, catalogEntryOid, user);
				courseDetails.setOfferings(offeringsArray);
				// updating the offering startDate and endDate
				for(int i=0;i<courseDetails.getOfferings().length;i++){
					List bookings = resourceModule.findBookingByOfferingOID(courseDetails.getOfferings()[i].getOfferingOid());
					List vcSessions = vcModule.findVCSessionsByOfferingOid(courseDetails.getOfferings()[i].getOfferingOid());
					BookingHelper firstBooking = findFirstBooking(bookings);
					VCSessionHelper vcSession = findFirstVcBooking(vcSessions);
					if(firstBooking != null || vcSession != null){
						Date[] startEndTime = getStartEndTime(firstBooking, vcSession);
						courseDetails.getOfferings()[i].setStartDate(startEndTime[0]);
						courseDetails.getOfferings()[i].setEndDate(startEndTime[1]);
					}
				}

				// Basic Course Details 
				courseDetails.setCatalogEntryOid(catalogEntryOid);
				// Columns are read by position from the findCourseDetailsByCatalogEntryOID row, so
				// these indexes must match that query's column order. Here 0 is the code, 5 the
				// title, and 10 and 11 the self-enrollment and self-unenrollment flags.
				courseDetails.setCode(courseDetailsValueList.getString(0));
				courseDetails.setTitle(courseDetailsValueList.getString(5));
				courseDetails.setSelfEnrollmentAllowed(courseDetailsValueList.getBoolean(10));
				courseDetails.setSelfUnenrollmentAllowed(courseDetailsValueList.getBoolean(11));

				String durationStr = courseDetailsValueList.getString(24);
				if (durationStr != null ) {
					courseDetails.setDuration(durationStr);				
				} else {
					courseDetails.setDuration("");
				}
				String description = courseDetailsValueList.getString(6);
				if (description != null ) {
					courseDetails.setDescription(description);				
				} else {
					courseDetails.setDescription("");
				}
				String mcontactDisplayName = courseDetailsValueList.getString(1);
				if (mcontactDisplayName != null ) {				
					courseDetails.setMContact(mcontactDisplayName);
				} else {
					courseDetails.setMContact("");
				}
				String emailContact = courseDetailsValueList.getString(14);
				if (emailContact != null ) {
					courseDetails.setContactEmail(emailContact);
				} else {
					courseDetails.setContactEmail("");
				}
				String ldapId = courseDetailsValueList.getString(18);
				if (ldapId != null ) {
					courseDetails.setContactLdapId(ldapId);
				} else {
					courseDetails.setContactLdapId("");
				}
				String distinguishedName = courseDetailsValueList.getString(20);
				if (distinguishedName != null ) {
					courseDetails.setContactDistinguishedName(distinguishedName);
				}else {
					courseDetails.setContactDistinguishedName("");
				}
				// Unlike the tree conversion, this path passes a fixed 1 first, then the row's
				// column 2 value and the schedulable flag from column 21. The converted number is
				// kept as a string.
				int databaseCourseType = courseDetailsValueList.getInt(2);
				boolean isSchedulable = courseDetailsValueList.getBoolean(21);
				courseDetails.setCourseType(CourseTypeUtil.databaseToServiceLayer(1, databaseCourseType, isSchedulable) + "");
				// Course Keywords
				ValueList keywordsValueList = offeringsMgr.findKeywordsByCatalogEntryOID(catalogEntryOid, lang);
				String[] keywordsArray = createKeywordsFromValuesList(keywordsValueList);
				courseDetails.setKeywords(keywordsArray);

				String language = courseDetailsValueList.getString(4);				
				if (language == null ) {
					courseDetails.setLanguage("");
				} else {
					courseDetails.setLanguage(language);
				}
				//			Instructor Attributes
				ValueList instructors = offeringsMgr.findInstructorsByCatalogEntryOID(catalogEntryOid);
				courseDetails.setInstructors(createInstructorFromValuesList(instructors));

				// Column 8 sets the discussion URL first. A non-blank DISCUSSION_URL column
				// replaces it and turns discussion NCS on. A blank one leaves column 8's value in
				// place, turns NCS off and empties the name.
				String discussionUrl = courseDetailsValueList.getString(8);
				if (discussionUrl == null ) {
					courseDetails.setDiscussionUrl("");
				} else {
					courseDetails.setDiscussionUrl(discussionUrl);
				}
				discussionUrl = courseDetailsValueList.getString("DISCUSSION_URL");
				if (discussionUrl != null && !discussionUrl.trim().equals("")) {
					//the CatalogEntry is associated with Discussion NCS instance. 
					courseDetails.setDiscussionNcs(true);
					courseDetails.setDiscussionUrl(discussionUrl);
				} else {
					courseDetails.setDiscussionNcs(false);
					courseDetails.setDiscussionName("");
				}	
				// The discussion name depends on DISCUSSION_TYPE. Types 1 and 2 use
				// DISCUSSION_DB_TITLE. Types 5 and 6 ask a CollaborationBean built from the NCS
				// instance id and the server id, but only when both are non-empty. Any other type,
				// or a null or empty result, leaves the name empty.
				if(courseDetails.isDiscussionNcs()) {
					String discussionName = null;
					int discussionType = courseDetailsValueList.getInt("DISCUSSION_TYPE");
					switch (discussionType) {
					case 1:
					case 2:			
						discussionName = courseDetailsValueList
						.getString("DISCUSSION_DB_TITLE");
						break;
					case 5:
					case 6:
						// take the name from the collaboration space
						String discussionNcsInstanceId = courseDetailsValueList
						.getString("DISCUSSION_NCS_INSTANCE_ID");
						String discussionServerId = courseDetailsValueList
						.getString("DISCUSSION_SERVER_ID");
						if( discussionNcsInstanceId != null && !discussionNcsInstanceId.equals("") &&
								discussionServerId != null  && !discussionServerId.equals("")) {
							CollaborationBean collaborationBean = new CollaborationBean();
							collaborationBean.setDiscussionNcsInstanceId(discussionNcsInstanceId);
							collaborationBean.setDiscussionServerId(discussionServerId);
							discussionName = collaborationBean.getCollaborationSpaceName();
						}
						break;
					}
					if(discussionName == null || discussionName.equals("")) {
						courseDetails.setDiscussionName("");
					} else {
						courseDetails.setDiscussionName(discussionName);
					}
				}
				// These per-user fields get neutral defaults here. getCourseDetails replaces them
				// afterwards with the caller's actual enrollment.
				courseDetails.setEnrollmentStatus(0);
				courseDetails.setLaunchUrl("");
				courseDetails.setOnlineStatus(0);
				// When column 15 is true, a preview URL is built with column 12 as its base.
				// Example: base B and entry oid X give
				// B/delivery/launch.do?catalogEntryID=X&launchMode=preview. Otherwise the preview
				// URL is empty.
				if (courseDetailsValueList.getBoolean(15)) {
					StringBuffer buffer = new StringBuffer(100);
					buffer.append(courseDetailsValueList.getString(12));
					buffer.append("/delivery/launch.do");
					buffer.append("?catalogEntryID=");
					buffer.append(catalogEntryOid);
					buffer.append("&");
					buffer.append("launchMode=preview");
					courseDetails.setPreviewUrl(buffer.toString());
				} else {
					courseDetails.setPreviewUrl("");
				}
				courseDetails.setHasWaitList(courseDetailsValueList.getBoolean(19));

				// set the CustomFields
				List cstmLst = cstmFldMod.findCustomFieldsByRefOid(catalogEntryOid, 2);	
				CustomField[] cstmFields = new CustomField[cstmLst.size()];
				if( cstmLst != null && !cstmLst.isEmpty()) {
					Iterator it = cstmLst.iterator();
					for(int i = 0; it.hasNext();i++) {
						CustomFieldHelper helper = (CustomFieldHelper)it.next();
						CustomField field = new CustomField();
						field.setName(helper.getName());
						if(helper.getVal() != null && helper.getVal().length() > 0) {
							field.setValue(helper.getVal());
						}else {
							field.setValue(helper.getDefaultValue());
						}
						cstmFields[i] = field;
					}
				}				
				courseDetails.setCustomFields(cstmFields);

				// get chat server url
				courseDetails.setChatServerUrl(getChatServerUrl(catalogEntryOid));

				return courseDetails;

			} else { // Maybe we have a master oid.

				// If we did not find the CourseDetail as a catalog entry, we will look if the query parameter is a masterOID
				ValueList masterInfoValueList = mastersMgr.findMasterByMasterOID(catalogEntryOid, lang);
				// Handles the case where the argument is a master oid. If a catalog entry built on
				// that master exists, its oid replaces the argument, and its self-enrollment flags
				// and offerings are filled. Otherwise the detail keeps the master oid and has no
				// offerings. Language is always empty in this case, and contacts, custom fields,
				// preview and chat URLs are not set.
				if (null != masterInfoValueList && masterInfoValueList.size() != 0){
					try {

						// These modules are fetched from ServiceLocator at call time instead of
						// using the offeringsMod and enrollmentMod fields. A ServiceException from
						// the lookups becomes an LmsServiceException with its NLS id.
						OfferingsModule offeringsModule = (OfferingsModule) ServiceLocator.getService(OfferingsModule.class.getName());
						CatalogEntryBean catEntry = offeringsModule.findCatalogEntryByMasterOid(catalogEntryOid);
						String catEntryOid = catalogEntryOid;
						if(catEntry != null){
							catEntryOid = catEntry.getOid();
							EnrollmentModule enrollmentModule = (EnrollmentModule) ServiceLocator.getService(EnrollmentModule.class.getName());
							EnrollableHelperBean courseEnrollableHelperBean 	= enrollmentModule.getEnrollableHelper(catEntryOid);
							if(courseEnrollableHelperBean != null){
								// "enrollable" = "CatalogEntry", which has 
								//                 allowselfenrollment, allowselfunenrollment
								courseDetails.setSelfEnrollmentAllowed(courseEnrollableHelperBean.getAllowselfenrollment());
								courseDetails.setSelfUnenrollmentAllowed(courseEnrollableHelperBean.getAllowselfunenrollment());
							}
						}// if no catEntry, self enrollment and self unenrollment are left unset.

						// We found a MasterOID, return back the course details for the master
						masterInfoValueList.next();
						courseDetails.setCatalogEntryOid(catEntryOid);
						// The master row has its own column layout: 0 code, 3 title, 4
						// description, 5 duration, and 1 and 2 the inputs for the type conversion.
						courseDetails.setCode(masterInfoValueList.getString(0));
						courseDetails.setTitle(masterInfoValueList.getString(3));

						if(catEntry != null){
							Offering[] offeringsArray;
							ValueList offeringsList = offeringsMgr.findOfferingDetailsByCatalogEntryOID(catEntryOid);
							offeringsArray = createOfferingsFromValueList(offeringsList, catEntryOid, user);
							courseDetails.setOfferings(offeringsArray);
							// updating the offering startDate and endDate
							for(int i=0;i<courseDetails.getOfferings().length;i++){
								List bookings = resourceModule.findBookingByOfferingOID(courseDetails.getOfferings()[i].getOfferingOid());
								List vcSessions = vcModule.findVCSessionsByOfferingOid(courseDetails.getOfferings()[i].getOfferingOid());
								BookingHelper firstBooking = findFirstBooking(bookings);
								VCSessionHelper vcSession = findFirstVcBooking(vcSessions);
								if(firstBooking != null || vcSession != null){
									Date[] startEndTime = getStartEndTime(firstBooking, vcSession);
									courseDetails.getOfferings()[i].setStartDate(startEndTime[0]);
									courseDetails.getOfferings()[i].setEndDate(startEndTime[1]);
								}
							}
						}
						//			Course Duration
						String durationStr = masterInfoValueList.getString(5);
						if (durationStr != null ) {
							courseDetails.setDuration(durationStr);				
						} else {
							courseDetails.setDuration("");
						}
						// Course Description
						String description = masterInfoValueList.getString(4);
						if (description != null ) {
							courseDetails.setDescription(description);				
						} else {
							courseDetails.setDescription("");
						}
						// Course Type
						int databaseCourseType = masterInfoValueList.getInt(1);
						boolean isSchedulable = masterInfoValueList.getBoolean(2);
						courseDetails.setCourseType(CourseTypeUtil.databaseToServiceLayer(1, databaseCourseType, isSchedulable) + "");
						// Course Keywords
						ValueList keywordsValueList = mastersMgr.findKeywordsByMasterOID(catalogEntryOid, lang);
						// Keywords are looked up by the original master oid, not by the resolved
						// catalog entry oid.
						String[] keywordsArray = createKeywordsFromValuesList(keywordsValueList);
						courseDetails.setKeywords(keywordsArray);
						// Course Language
						courseDetails.setLanguage("");

						return courseDetails;
					} catch (ServiceException e) {
						throw new LmsServiceException(e.getNLSID(), e);
					}
				}else {
					// No offering, catalog entry or master matched, so the original argument is
					// reported in the error.
					throw new LmsServiceException("error.CAT_ENTRY_NOT_FOUND", new Object[]{offeringOid});
				}	
			}
		} catch (MappingException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		} catch (ApplicationBusinessException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		}
	}

	/**
	 * Returns the booking with the earliest start time, or null for a null or empty list. Only a
	 * strictly earlier start replaces the current pick, so ties keep the earlier booking in list
	 * order. Example: starts at 10:00, 09:00 and 09:00 return the second booking.
	 */
	private BookingHelper findFirstBooking(List bookings){
		if(bookings == null || bookings.size() <= 0)
			return null;
		Iterator bookingIterator = bookings.iterator();
		//pick the first 
		BookingHelper firstBooking = (BookingHelper)bookingIterator.next();
		Calendar firstCalendar = Calendar.getInstance();
		Calendar startCalendar = Calendar.getInstance();
		while (bookingIterator.hasNext()) {
			BookingHelper bh = (BookingHelper)bookingIterator.next();
			firstCalendar.setTime(firstBooking.getStartTime());
			startCalendar.setTime(bh.getStartTime());
			if(startCalendar.before(firstCalendar)){
				firstBooking = bh;
			}
		}
		return firstBooking;		
	}

	/**
	 * Uses the same earliest-start selection as findFirstBooking, applied to virtual classroom
	 * sessions; ties keep the earlier session in list order.
	 */
	private VCSessionHelper findFirstVcBooking(List vcSessions){
		if(vcSessions == null || vcSessions.size() <= 0)
			return null;
		Iterator vcBookingIterator = vcSessions.iterator();
		//pick the first 
		VCSessionHelper vcSession = (VCSessionHelper)vcBookingIterator.next();
		Calendar firstCalendar = Calendar.getInstance();
		Calendar startCalendar = Calendar.getInstance();
		while (vcBookingIterator.hasNext()) {
			VCSessionHelper vcHelper = (VCSessionHelper)vcBookingIterator.next();
			firstCalendar.setTime(vcSession.getStartTime());
			startCalendar.setTime(vcHelper.getStartTime());
			if(startCalendar.before(firstCalendar)){
				vcSession = vcHelper;
			}
		}
		return vcSession;		
	}

	/**
	 * At least one argument must be non-null; callers check this first. With both present, the
	 * booking wins only if it starts strictly earlier, so a tie uses the session. The returned
	 * start and end always come from the same object.
	 */
	private Date[] getStartEndTime(BookingHelper firstBooking, VCSessionHelper vcSession){

		if(vcSession == null) 
			return new Date[]{firstBooking.getStartTime(), firstBooking.getEndTime()};
		else if(firstBooking == null)
			return new Date[]{vcSession.getStartTime(), vcSession.getEndTime()};
		else{			
			Calendar bookingTime = Calendar.getInstance();
			bookingTime.setTime(firstBooking.getStartTime());
			Calendar vcSessionTime = Calendar.getInstance();
			vcSessionTime.setTime(vcSession.getStartTime());
			if(bookingTime.before(vcSessionTime)){
				return new Date[]{firstBooking.getStartTime(), firstBooking.getEndTime()};	
			}
			else{
				return new Date[]{vcSession.getStartTime(), vcSession.getEndTime()};
			}
		}
	}


	/**
	 * Returns the base URL of the chat server named on the entry's collaboration record. It
	 * returns a single backslash when the oid is empty, when either collaborator field is null, or
	 * when no record or server is found. A SystemBusinessException from the collaboration lookup
	 * is logged and falls back to the backslash, so a course detail call still succeeds.
	 */
	private String getChatServerUrl(String catalogEntryOid) {
		String serverUrl = "\\";
		if (catalogEntryOid != null && catalogEntryOid.length() > 0) {
			CollaborationBean collaborationBean = null;		
			if ( collaborationModule != null ) {
				try {
					collaborationBean = collaborationModule.findCollaborationBeanByReferenceID(catalogEntryOid);
				} catch (SystemBusinessException e) {
					if (_logger.isErrorEnabled())
						_logger.error("err_exception_details", "Feature.NOT AVAILABLE", //$NON-NLS-1$ //$NON-NLS-2$
								new Object[] { e.getMessage() }, 
								e);
				}
			}
			ServerBean serverBean = null;
			if(collaborationBean != null && serverLocator != null) {
				serverBean = serverLocator.findServer(collaborationBean.getChatServerId());
			}				
			if(serverBean != null) {
				serverUrl = serverBean.getBaseUrl();
			}
		}
		return serverUrl;
	}

	/**
	 * @param courseDetails
	 * @param catalogEntryOid
	 * @param user
	 * @param locale
	 * @throws LmsServiceException 
	 */
	private void setCourseDetailEnrollStatusForUser(CourseDetail courseDetails,
			String catalogEntryOid,
			User user,
			String locale)
	throws LmsServiceException {
		// Only enrollments on this catalog entry are considered. The loop stops at the first one
		// in state 100 or 101, and the full list is passed on for the per-offering marking below.
		try {
			List enrollments = enrollmentMgr.findEnrollments(user.getOid(), catalogEntryOid);
			Iterator itr = enrollments.iterator();			
			// The defaults are status 8, an empty launch URL and online status 0, so a user with
			// no qualifying enrollment gets these values.
			courseDetails.setEnrollmentStatus(8);
			courseDetails.setLaunchUrl("");
			courseDetails.setOnlineStatus(0);

			boolean found = false;
			while(itr.hasNext() && found == false) {

				EnrollmentBean enrollmentBean = (EnrollmentBean)itr.next();
				if (!enrollmentBean.getCatalogentryOid().equals(catalogEntryOid)) {
					//check the next offering
					continue;
				}
				int enrollmentState = enrollmentBean.getState();
				if ((enrollmentState != 100) && 
						(enrollmentState != 101)) {
					//check the next offering
					courseDetails.setEnrollmentStatus(8);
					continue;
				}
				found = true; //if we find one...
				courseDetails.setEnrollmentStatus(6);
				String launchUrl = null;
				//For virtualClassroom type courses, do the extra check for no Module
				if(courseDetails.getCourseType().equals(Integer.toString(5))) {
					MasterBean masterBean = mastersMgr.findMasterByEnrollmentOid(enrollmentBean.getOid());
					if(masterBean!=null && !masterBean.getHasContent()) {
							List vcSessionBeans = vcSessionMgr.findListByOfferingOid(enrollmentBean.getOfferingOid());
							if(vcSessionBeans !=null && vcSessionBeans.size() > 0) {
								VCSessionBean vcSessionBean = (VCSessionBean)vcSessionBeans.get(0);
								if(vcSessionBean != null)
									launchUrl = vcSessionBean.getStudentUrl();
							}
					}
				}
				if(launchUrl == null) {
					DeliverySessionFacade deliverySessionFacade = 
						(DeliverySessionFacade)ServiceLocator.getService(DeliverySessionFacade.SERVICE_NAME);
					launchUrl = deliverySessionFacade.getLaunchURLForCourse(enrollmentBean.getOid());	
				}				
				courseDetails.setLaunchUrl(launchUrl);						
				// Online state 0 maps to online status 1; every other value maps to 2.
				if (enrollmentBean.getOnlinestate() == 0) {
					courseDetails.setOnlineStatus(1);
				} else {
					courseDetails.setOnlineStatus(2);
				}
			}// cat entry oid equals
									
			// Offerings are marked from the whole enrollment list, not only the enrollment matched
			// above. This makes enrollments tied to specific offerings show on those offerings.
			if (courseDetails.getOfferings() != null) {
				//set the states of all of the offerings of the course, but this is dependent upon the set of enrollments passed in
				setOfferingEnrollmentStatusForUser(courseDetails.getOfferings(), enrollments, catalogEntryOid);
			}

		} catch (MappingException e) {
			throw new LmsServiceException("error.ENRL_RETREIVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.ENRL_RETREIVAL_FAILURE", e);
		} catch (ServiceException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		}
	}

	/**
	 * Builds a CourseDetail from a catalog entry loaded with all options through the ACL-checked
	 * finder. It sets no offerings, enrollment status, launch or preview URLs. Null instructor or
	 * keyword lists become empty arrays, and each keyword element is cast to String.
	 */
	private CourseDetail getCourseDetailsForOffering(String offeringOid)
	throws LmsSecurityException, LmsServiceException {
		CourseDetail details;
		try {
			CatalogEntryHelper catalogEntryHelper = offeringsMod.findCatalogEntryByOid(offeringOid, CatalogEntryHelper.Options.ALL); 
			if (catalogEntryHelper == null) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_FOUND", new Object[]{offeringOid});
			}
			details = new CourseDetail();
			details.setCatalogEntryOid(offeringOid);
			details.setCode(catalogEntryHelper.getCode());
			details.setTitle(catalogEntryHelper.getTitle());
			details.setDescription(catalogEntryHelper.getDescription());
			details.setCourseType(CourseTypeUtil.databaseToServiceLayer(1, catalogEntryHelper.getDeliveryMedium(), catalogEntryHelper.getIsSchedulable()) + "");
			details.setLanguage(catalogEntryHelper.getLang());
			details.setDiscussionNcs(catalogEntryHelper.getIsDiscussionNcs());
			details.setMContact(catalogEntryHelper.getEmailContactDisplayName());
			List instructors = catalogEntryHelper.getInstructors();
			Instructor[] instructorArray;
			if (instructors != null) {
				instructorArray = new Instructor[instructors.size()];
				for(int i = 0; i < instructors.size(); i++) {
					InstructorBean instructorBean = (InstructorBean)instructors.get(i);
					Instructor instructor = new Instructor();
					instructor.setDisplayName(instructorBean.getDisplayName());
					instructor.setFirstName(instructorBean.getFirstName());
					instructor.setLastName(instructorBean.getLastName());
					instructor.setEmailAddress(instructorBean.getInstructorEmail());
					instructorArray[i] = instructor;					
				}
			} else {
				instructorArray = new Instructor[0];
			}
			details.setInstructors(instructorArray);
			List keywords = catalogEntryHelper.getKeywords();
			String[] keywordsArray;
			if (keywords != null) {
				int size = keywords.size();
				keywordsArray = new String[size];
				int i = 0;
				while (i < size) {
					keywordsArray[i] = (String)keywords.get(i);
					i++;
				}
			} else {
				keywordsArray = new String[0];
			}
			details.setKeywords(keywordsArray);
			details.setChatServerUrl(getChatServerUrl(offeringOid));
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		}
		return details;
	}


	/**
	 * Looks up the managers and modules used by this service.
	 */	
	protected void initServices() 
	throws LmsServiceException {
		// Each located service is cast to its interface. Three of them (catalog module, server
		// locator and collaboration module) are located by their SERVICE_NAME constant; the rest
		// are located by fully qualified interface name.
		offeringsMgr = (OfferingsMgr) locateService("com.ibm.workplace.elearn.manager.OfferingsMgr");
		catalogEntryMgr = (CatalogEntryMgr) locateService("com.ibm.workplace.elearn.manager.CatalogEntryMgr");
		mastersMgr = (MastersMgr)locateService("com.ibm.workplace.elearn.manager.MastersMgr");
		enrollmentMgr = (EnrollmentMgr) locateService("com.ibm.workplace.elearn.manager.EnrollmentMgr");
		calendarUIMod = (CalendarUIModule) locateService("com.ibm.workplace.elearn.module.CalendarUIModule");	
		enrollmentMod = (EnrollmentModule) locateService("com.ibm.workplace.elearn.module.EnrollmentModule");		
		offeringsMod = (OfferingsModule) locateService("com.ibm.workplace.elearn.module.OfferingsModule");
		mastersMod = (MastersModule)locateService("com.ibm.workplace.elearn.module.MastersModule");
		catalogModule = (CatalogModule) locateService(CatalogModule.SERVICE_NAME);
		resourceModule = (ResourceModule)locateService("com.ibm.workplace.elearn.module.ResourceModule");
		vcModule = (VCModule) locateService("com.ibm.workplace.elearn.module.VCModule");
		cstmFldMod = (CustomFieldModule) locateService("com.ibm.workplace.elearn.module.CustomFieldModule");
		serverLocator = (ServerLocator)locateService(ServerLocator.SERVICE_NAME);
		collaborationModule = (CollaborationModule)locateService(CollaborationModule.SERVICE_NAME);
		vcSessionMgr = (VCSessionMgr) locateService("com.ibm.workplace.elearn.manager.VCSessionMgr");
	}

	/**
	 * @param offeringsList
	 * @return Offering[]
	 * @throws MappingException 
	 * @throws LmsServiceException 
	 * @throws SQLException 
	 * @throws ApplicationBusinessException 
	 * @throws SystemBusinessException 
	 * @throws MethodCheckException 
	 */
	private Offering[] createOfferingsFromValueList(ValueList offeringsList, String catalogEntryOid, User user) 
	throws MappingException, LmsServiceException, SQLException, MethodCheckException, SystemBusinessException, ApplicationBusinessException {
		// The array is sized from size() before any row is read. The loop stops at the last row or
		// when the array is full, so the result has exactly size() slots in row order.
		int offeringsCount = offeringsList.size();
		Offering[] offeringArray = new Offering[offeringsCount];
		int i = 0;
		while(offeringsList.next() && i<offeringsCount) {
			Offering offering = new Offering();
			String city = offeringsList.getString(1);
			if (city != null) {
				offering.setCity(city);
			} else {
				offering.setCity("");
			}
			String state = offeringsList.getString(2);
			if (state != null){
				offering.setState(state);
			} else {
				offering.setState("");
			}
			String country = offeringsList.getString(3);
			if (country != null) {
				offering.setCountry(country);
			} else {
				offering.setCountry("");
			}
			// Columns 4 and 5 are the end and start dates, in that order. Columns 6 and 7 are the
			// end and start of the registration period.
			offering.setEndDate(offeringsList.getDate(4));
			offering.setStartDate(offeringsList.getDate(5));
			offering.setEndRegistrationPeriod(offeringsList.getDate(6));
			offering.setStartRegistrationPeriod(offeringsList.getDate(7));
			// A non-empty DISCUSSION_URL sets the URL and turns discussion NCS on. Otherwise the
			// URL becomes empty and the NCS flag is not touched here.
			String discussionUrl = offeringsList.getString("DISCUSSION_URL");			
			if (discussionUrl != null && !discussionUrl.equals("")) {
				offering.setDiscussionUrl(discussionUrl);
				offering.setDiscussionNcs(true);
			} else {
				offering.setDiscussionUrl("");
			}
			String discussionName = offeringsList.getString("DISCUSSION_DB_TITLE");	
			if (discussionName != null && !discussionName.equals("")) {
				offering.setDiscussionName(discussionName);
			} else {
				offering.setDiscussionName("");
			}		
			offering.setEnrollmentMaximum(offeringsList.getInt(10));
			// Status starts at 0. When called through getCourseDetails,
			// setOfferingEnrollmentStatusForUser later sets it to 6 or 8 for offerings that have a
			// matching enrollment.
			offering.setStatus(0);
			String offeringOID = offeringsList.getString(0);
			offering.setCatalogEntryOid(catalogEntryOid);
					
			// The calendar check uses the offering oid read from column 0 and runs one calendar
			// query per offering.
			offering.setCalendarAvailable(getOfferingHasCalendar(offeringOID));
			
			offering.setOfferingOid(offeringOID);
			// Free slots are computed only for a positive maximum, as the maximum minus the
			// current enrollment count. Example: a maximum of 20 with 23 enrolled gives -3, which
			// also triggers the wait-list check for the calling user. A maximum of 0 or less
			// leaves both free slots and the wait-list flag unset.
			if(offering.getEnrollmentMaximum()>0){
				
				//Set the number of free slots for this offering
				int totalCount = enrollmentMgr.getEnrollmentCount(catalogEntryOid, offeringOID);
				int freeSlots = offering.getEnrollmentMaximum() - totalCount;
				offering.setFreeSlots(freeSlots);
				
				if(freeSlots<=0){
					// No more free slots, check if the user is waitlisted.
					EnrollableOfferingHelperBean helperBean = enrollmentMod.getEnrollableOfferingHelper(offeringOID);
					offering.setStudentWaitListed(enrollmentMod.isUserWaitListed(helperBean,user));
				}
				
			}		
			offeringArray[i]=offering;
			i++;
		}		
		return offeringArray;
	}

	/**
	 * For each offering, scans the enrollments on this catalog entry whose offering oid equals the
	 * offering's. State 100 or 101 sets status 6 and stops the scan for that offering; any other
	 * state sets 8 and the scan continues. Offerings without a matching enrollment keep their
	 * earlier status. Example: matching states 110 then 101 end at 6, and so do 101 then 110.
	 */
	private void setOfferingEnrollmentStatusForUser(Offering[] offeringsArray, List enrollments, String catalogEntryOid) {
		for (Offering currentOffering : offeringsArray) {
			String currentOfferingOid = currentOffering.getOfferingOid();
			for (EnrollmentBean thisEnrollmentBean : (List<EnrollmentBean>)enrollments) {
				if (thisEnrollmentBean.getCatalogentryOid().equals(catalogEntryOid)) {
					if (currentOfferingOid.equals(thisEnrollmentBean.getOfferingOid())) {
						int enrollmentState = thisEnrollmentBean.getState();
						if ((enrollmentState == 100) || 
								(enrollmentState == 101)) {
							currentOffering.setStatus(6);
							break; // an enrolled state wins over any other enrollment on the same offering
						} else {
							currentOffering.setStatus(8); 	
							// no break here, a later enrollment may still mark the offering as enrolled
						}
					}
				} 
			}
		}
	}		

	/**
	 * @param instructorsList
	 * @return
	 */
	private Instructor[] createInstructorFromValuesList(ValueList instructorsList) {
		int instructorsCount = instructorsList.size();
		Instructor[] instructorArray = new Instructor[instructorsCount];
		for (int i = 0; i < instructorsCount; i++) {
			instructorsList.next();
			Instructor instructor = new Instructor();
			String displayName = instructorsList.getString(1);
			if (displayName != null) {
				instructor.setDisplayName(displayName);
			} else {
				instructor.setDisplayName("");
			}
			String email = instructorsList.getString(2);
			if (email != null) {
				instructor.setEmailAddress(email);
			} else {
				instructor.setEmailAddress(""); 
			}
			instructor.setInstructorOid(instructorsList.getString(0));
			instructorArray[i] = instructor;
		}
		return instructorArray;
	}

	/**
	 * @param keywordsValueList
	 * @return
	 */
	private String[] createKeywordsFromValuesList(ValueList keywordsValueList) {
		// A null list gives the shared empty array. Otherwise column 0 of each of the size() rows
		// becomes one keyword, in row order.
		if (keywordsValueList == null) return ServiceConstants.EMPTY_STRING_ARRAY; 
		int keywordsCount = keywordsValueList.size();
		String[] keywordsArray = new String[keywordsValueList.size()];
		for(int i = 0; i < keywordsCount; i++) {
			keywordsValueList.next();
			keywordsArray[i] = keywordsValueList.getString(0);
		}
		return keywordsArray;
	}

	/**
	 * Returns true when the calendar module has at least one entry for the offering in a window
	 * around the current time, queried with the universal calendar and the locale string "en". The
	 * calendar is moved 10 years forward for the end and then 20 years back for the start.
	 * Example: at time T the window is T minus 10 years to T plus 10 years. Any exception is
	 * rethrown as LmsServiceException with its message.
	 */
	private boolean getOfferingHasCalendar(String offeringOid)
	throws LmsServiceException {
		try {
			Date now = new Date();
			Object someObj = null;
			Calendar calendar = CalendarStore.getUniversalCalendar();
			calendar.setTime(now);
			calendar.add(Calendar.YEAR, 10);
			Date endDate = calendar.getTime();
			calendar.add(Calendar.YEAR, -20);
			Date startDate = calendar.getTime();
			if (!calendarUIMod.getOfferingCalendarEntries(offeringOid, startDate, endDate, "en").iterator().hasNext()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			throw new LmsServiceException(e.getMessage(), e);
		}
	}

	/**
	 * Validates the request and checks that any given room oid resolves. A room is required unless
	 * the activity type's string equals the learning-event resource text, ignoring case. The
	 * offering must exist and must not be in status 11. After the booking is created, conflicts
	 * are flagged across the whole offering, and the new booking oid is written into the request
	 * object, which is returned.
	 */
	public BookingRequirement createBookingRequirement(BookingRequirement requirement) throws LmsServiceException,
	LmsSecurityException {

		try {
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			CourseCatalogHelper.validateBookingRequirementForCreate(requirement);
			String roomOid = requirement.getRoomOId();

			// Do the Validation...
			if (null != roomOid) {
				try {
					resourceModule.findRoomByOID(roomOid);
				}
				catch (Exception e) {
					// Any failure in the room lookup is reported as ROOM_OID_LOOKUP_FAILED, with
					// the room oid as its argument.
					throw new LmsServiceException("error.ROOM_OID_LOOKUP_FAILED",new Object[] {roomOid} );
				}
			}
			
			if (!CommonConversions.getResourceString("resources.activityType.learningEvent").equalsIgnoreCase(
					CourseCatalogHelper.createStringFromBookingActivityType(requirement.getActivityType())))
			{
				// A missing room for a type other than learning event raises
				// IllegalArgumentException. It is unchecked, so the catch blocks below do not wrap
				// it.
				if ((null == roomOid) || (0 == roomOid.length()))
					throw new IllegalArgumentException("error.PARAM_ROOM_OID");
			}

			OfferingHelper offeringHelper = offeringsMod.findOfferingByOid(requirement.getOfferingOid());
			if ((null == offeringHelper) || (11 == offeringHelper.getStatus())) {
				throw new LmsServiceException("error.OFFERING_RETREIVAL_FAILURE");
			}
			BookingHelper newBooking = new BookingHelper();
			List oldBookingList = offeringHelper.getBookingHelpers();
			int dispOrder = 0;
			if (oldBookingList.size() > 0){
				// The display order is one more than that of the last booking in the offering's
				// list, or 0 when there are none. Example: a last booking with order 4 gives the
				// new booking order 5. List position decides, not the highest order present.
				BookingHelper bookingHelper =(BookingHelper) oldBookingList.get(oldBookingList.size()-1);
				dispOrder = bookingHelper.getDispOrder() + 1;
			}
			CourseCatalogHelper.setBookingDetails(
					newBooking,requirement,dispOrder,true,userModule,resourceModule);
			resourceModule.createBooking(offeringHelper,newBooking);
			resourceModule.flagBookingConflicts(offeringHelper);
			requirement.setBookingOid(newBooking.getOid());
			return requirement;
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(),e);
		}
	}

	/**
	 * Requires a folder, a title, a code and a master id. The master must exist and its code must
	 * equal the course code, a status must be given, and any expiration date must not be later
	 * than the master's. The catalog entry is built from the PhysicalCourse, created in the folder
	 * and registered with the catalog module as type 1. The new oid is written back into the
	 * argument, which is returned.
	 */
	public PhysicalCourse createPhysicalCourse(String folderOid, PhysicalCourse physicalCourse, Locale locale)
	throws LmsServiceException, LmsSecurityException {

		if (ValidationUtil.isNullOrEmpty(folderOid))
		{
			throw new LmsServiceException("error.CAT_PARAM_FOLDER_ID");
		}
		if (ValidationUtil.isNullOrEmpty(physicalCourse.getTitle())) {
			throw new LmsServiceException("error.CAT_PARAM_COURSE_TITLE");
		}
		String courseCode = null;
		if (ValidationUtil.isNullOrEmpty(physicalCourse.getCode())) {
			throw new LmsServiceException("error.CAT_PARAM_COURSE_CODE");
		} else {
			courseCode = physicalCourse.getCode();
		}
		if (ValidationUtil.isNullOrEmpty(physicalCourse.getMasterID()))
			throw new LmsServiceException("error.CAT_PARAM_MASTER_ID");

		String masterOID = physicalCourse.getMasterID();

		try {
			initialiseLmsApiCall();
			MasterHelper masterHelper = mastersMod.findCourseMasterByOid(masterOID);
			if (masterHelper == null) {
				throw new LmsServiceException("error.MASTER_RECORD_NOT_FOUND", new Object[]{masterOID});
			} else {
				String masterCode = masterHelper.getCode();
				if (!masterCode.equals(courseCode))
					throw new LmsServiceException("error.MASTER_CAT_ENTRY_CODE_MISMATCH", new Object[]{masterCode,masterOID, courseCode});
			}

			// The status check comes after the master lookup and the code comparison, so a missing
			// status is reported only once the master is valid.
			if (physicalCourse.getStatus() == null) {
				throw new LmsServiceException("error.CAT_PARAM_COURSE_STATUS");

			} 

			Date expirationDate = physicalCourse.getExpirationDate();
			if (expirationDate != null) {
				Timestamp masterExpirationDate = masterHelper.getMasterBean().getExpiredate();
				if (masterExpirationDate != null) {
					// compareTo greater than 0 rejects a date strictly after the master's
					// expiration; an equal date passes. A master without an expiration date
					// imposes no limit.
					if (expirationDate.compareTo(masterExpirationDate) > 0)
						throw new LmsServiceException("error.MASTER_EXPIRY_DATE_EXCEEDED");
				}
			}

			// The schedulable flag is always taken from the master and overwrites any value the
			// caller put on the PhysicalCourse.
			physicalCourse.setSchedulable(masterHelper.getMasterBean().getIsSchedulable());
			CatalogEntryHelper newCatalogEntry = CourseCatalogHelper.createCatalogEntryHelperFromPhysicalCourse(userModule,physicalCourse, locale);
			//set the user pref lang to the display lang 
			newCatalogEntry.setUserPrefLang(locale.getLanguage());
			// registerCatalogEntry and setCatalogEntryOid both read newCatalogEntry.getOid() after
			// createCatalogEntry, so these three calls must keep this order.
			offeringsMod.createCatalogEntry(newCatalogEntry, folderOid);	
			catalogModule.registerCatalogEntry(folderOid, newCatalogEntry.getOid(),1 );
			physicalCourse.setCatalogEntryOid(newCatalogEntry.getOid());

			return physicalCourse;

		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(),e);
		} catch (ApplicationBusinessException abe) {
			throw new LmsServiceException(abe.getNLSID(),abe);
		}
	}

	/**
	 * Creates a new scheduled offering for a physical course. Instructors are not added to the offering.
	 */
	public Offering createSchedulableOffering(Offering offering, Locale locale)
	throws LmsServiceException, LmsSecurityException {

		// Creates an offering under a physical course. Unlike createPhysicalCourse,
		// initialiseLmsApiCall runs before the argument checks. A catalog entry oid, a start date
		// and an offering status are required.
		initialiseLmsApiCall();
		String catEntryOid = offering.getCatalogEntryOid();
		if (ValidationUtil.isNullOrEmpty(catEntryOid)) 
		{
			throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");
		}
		if (offering.getStartDate() == null)
		{
			throw new LmsServiceException("error.CAT_PARAM_START_DATE");
		}
		if (offering.getOfferingStatus() == null)
		{
			throw new LmsServiceException("error.CAT_PARAM_OFFERING_STATUS");
		}

		try {

			CatalogEntryHelper currentCatalogEntry = offeringsMod.findCatalogEntryByOid(catEntryOid, CatalogEntryHelper.Options.NONE);
			// An entry in status 11 is rejected with the same not-found error as a missing entry.
			if (currentCatalogEntry == null || currentCatalogEntry.getStatus() == 11) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_FOUND", new Object[]{catEntryOid});
			}

			// The physical-course test is a separate lookup, so a course of another kind fails
			// with its own error key.
			if (!CourseCatalogHelper.isPhysicalCourse(offeringsMod, catEntryOid)) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_PHYSICAL_COURSE", new Object[]{catEntryOid});
			}

			OfferingHelper newOffering = offeringsMod.getNewOffering(catEntryOid);

			// start the new offering with empty booking and LVC session lists
			newOffering.setBookingHelpers(new ArrayList(0));
			newOffering.setLVCSessionHelpers(new ArrayList(0));
			
			// The caller's Offering values are copied onto the helper with the create flag set to
			// true; the update path passes false. The returned Offering is rebuilt from the saved
			// helper, not from the argument.
			CourseCatalogHelper.setScheduledOfferingDetails(newOffering, offering, true,resourceModule,locale);
			
			offeringsMod.createOffering(newOffering);
			
			return CourseCatalogHelper.createOfferingFromOfferingHelper(newOffering, calendarUIMod);

		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (ApplicationBusinessException abe) {
			throw new LmsServiceException(abe.getNLSID(),abe);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(),e);
		}
	}

	/**
	 * An unknown booking oid is a silent no-op. Otherwise the booking is deleted through the
	 * offering it belongs to. The blank-oid check runs after initialiseLmsApiCall.
	 */
	public void deleteBookingRequirements(String bookingOID) throws LmsServiceException, LmsSecurityException {
		try {
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			if (ValidationUtil.isNullOrEmpty(bookingOID)) {
				throw new LmsServiceException("error.CAT_PARAM_OFFERING_OID");
			}
			BookingHelper deleteBooking = resourceModule.findBookingByOID(bookingOID);
			if (deleteBooking != null) {
				OfferingHelper offering = offeringsMod.findOfferingByOid(deleteBooking.getOfferingOid());
				resourceModule.deleteBooking(offering,deleteBooking);
			}
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(), sbe);
		}
	}

	/**
	 * A blank oid is rejected before the user lookup. The deletion itself is left entirely to the
	 * offerings module.
	 */
	public void deleteCourse(String courseOid) throws LmsServiceException, LmsSecurityException {
		try {
			if (ValidationUtil.isNullOrEmpty(courseOid)) {
				throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");				
			}
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			offeringsMod.deleteCatalogEntry(courseOid);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (ApplicationBusinessException e) {
			throw new LmsServiceException(e.getNLSID(),e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(),e);
		}
	}

	/**
	 * Same order as deleteCourse: the blank oid check comes first, then the user lookup, then
	 * deletion by the offerings module.
	 */
	public void deleteSchedulableOffering(String offeringOid) throws LmsServiceException, LmsSecurityException {
		try {
			if (ValidationUtil.isNullOrEmpty(offeringOid)) {
				throw new LmsServiceException("error.CAT_PARAM_OFFERING_OID");				
			}
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();

			offeringsMod.deleteOffering(offeringOid);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException e) {		
			throw new LmsServiceException(e.getNLSID(),e);
		}

	}

	/**
	 * Converts the offering's bookings, in list order, into BookingRequirement objects. A missing
	 * offering or one in status 11 is an error, and an offering without bookings gives an empty
	 * array.
	 */
	public BookingRequirement[] getBookingRequirements(String offeringOID) throws LmsServiceException,
	LmsSecurityException {
		try {
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			OfferingHelper offeringHelper = offeringsMod.findOfferingByOid(offeringOID);
			if ((null == offeringHelper) || (11 == offeringHelper.getStatus())) {
				throw new LmsServiceException("error.OFFERING_RETREIVAL_FAILURE");
			}
			List helperList = offeringHelper.getBookingHelpers();
			int i=0;
			BookingRequirement [] serviceBookingRequirement = new BookingRequirement[helperList.size()];
			Iterator itr = helperList.iterator();
			while (itr.hasNext()) {
				BookingHelper helper = (BookingHelper)itr.next();
				BookingRequirement serviceRequirement = CourseCatalogHelper.createBookingRequirementFromBookingHelper(helper);
				serviceBookingRequirement[i++] = serviceRequirement;
			}
			return serviceBookingRequirement;
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException sbe){
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		}
	}

	public Course[] getOfferingFolderCourseEntries(String folderOid) throws LmsServiceException, LmsSecurityException {
		return null;
	}

	/**
	 * Returns one offering converted by CourseCatalogHelper. A missing offering or one in status
	 * 11 fails the same way as in getBookingRequirements.
	 */
	public Offering getScheduledOfferingDetails(String offeringOID) throws LmsServiceException, LmsSecurityException {
		try {
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			OfferingHelper offeringHelper = offeringsMod.findOfferingByOid(offeringOID);
			if ((null == offeringHelper) || (11 == offeringHelper.getStatus())) {
				throw new LmsServiceException("error.OFFERING_RETREIVAL_FAILURE");
			}
			return CourseCatalogHelper.createOfferingFromOfferingHelper(offeringHelper, calendarUIMod);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		}
	}

	/**
	 * The physical-course check runs outside the try, before any offering lookup.
	 * AccessControlException from the lookup is reported as a security error, like
	 * MethodCheckException.
	 */
	public Offering[] getScheduledOfferings(String courseOID) throws LmsServiceException, LmsSecurityException {
		@SuppressWarnings("unused")
		User user = initialiseLmsApiCall();
		if (!CourseCatalogHelper.isPhysicalCourse(offeringsMod,courseOID)) {
			throw new LmsServiceException("error.CAT_ENTRY_NOT_PHYSICAL_COURSE", new Object[]{courseOID});
		}
		Offering[] offeringArray = null;
		try {
			List offeringHelpers = offeringsMod.findOfferingsByCatalogEntry(courseOID);
			offeringArray = CourseCatalogHelper.createOfferingsFromOfferingHelperList(offeringHelpers, calendarUIMod);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (AccessControlException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		}

		return offeringArray;
	}

	/**
	 * Given one offering oid, returns all offerings of its catalog entry with totalEnrolled and
	 * freeSlots filled in. Free slots are the maximum minus the enrolled count and can go
	 * negative. Example: a maximum of 10 with 12 enrolled gives -2. The nested public calls each
	 * run initialiseLmsApiCall again.
	 */
	public Offering[] getAllScheduledOfferings(String offeringOid) throws LmsServiceException, LmsSecurityException {
		initialiseLmsApiCall();
		Offering requestedOffering = getScheduledOfferingDetails(offeringOid);
		String courseOid = requestedOffering.getCatalogEntryOid();
		Offering[] offeringArray = getScheduledOfferings(courseOid);
		try {
			for (int i=0; i<offeringArray.length; i++){
				// Set the totalEnrolled property of each of the offerings
				int totalEnrolled = enrollmentMod.getEnrollmentCount(courseOid, offeringArray[i].getOfferingOid());
				offeringArray[i].setTotalEnrolled(totalEnrolled);
				int freeSlots = offeringArray[i].getEnrollmentMaximum()-totalEnrolled;
				offeringArray[i].setFreeSlots(freeSlots);
			}
		} catch (MethodCheckException e){
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (SystemBusinessException sbe){
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		}
		
		return offeringArray;
	}

	/**
	 * Loads the existing booking and validates the update against it. The booking's offering must
	 * then exist and not be in status 11. Details are applied with display order 0 and the create
	 * flag false, and conflicts are re-flagged across the whole offering after the update.
	 */
	public void updateBookingRequirements(BookingRequirement bookingRequirement) throws LmsServiceException,
	LmsSecurityException {
		try {
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			String bookingOid = bookingRequirement.getBookingOid();
			if ((null == bookingOid) || (0 == bookingOid.length())) 
			{
				throw new LmsServiceException("error.CAT_PARAM_BOOKING_OID");
			}
			BookingHelper bookingToBeupdated = resourceModule.findBookingByOID(bookingOid);
			if (bookingToBeupdated == null) {
				throw new LmsServiceException("error.BOOKING_LOOKUP_FAILURE");
			}
			CourseCatalogHelper.validateBookingRequirementForUpdate(bookingToBeupdated,bookingRequirement);
			OfferingHelper offeringHelper = offeringsMod.findOfferingByOid(bookingToBeupdated.getOfferingOid());
			if ((null == offeringHelper) || (11 == offeringHelper.getStatus())) {
				throw new LmsServiceException("error.OFFERING_RETREIVAL_FAILURE");

			}
			CourseCatalogHelper.setBookingDetails(
					bookingToBeupdated,bookingRequirement,0,false,userModule,resourceModule);
			resourceModule.updateBooking(offeringHelper,bookingToBeupdated);
			resourceModule.flagBookingConflicts(offeringHelper);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		}
	}

	/**
	 * Only an existing catalog entry of type 1 with delivery medium 2 and a status other than 11
	 * can be updated. It is loaded with SAVABLE options, and the caller's values are copied onto
	 * it first. Validation against the course master then runs on the merged entry before it is
	 * saved.
	 */
	public void updatePhysicalCourse(PhysicalCourse course, Locale locale) throws LmsServiceException, LmsSecurityException {
		try {
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall();
			String catEntryOid = course.getCatalogEntryOid();
			if (ValidationUtil.isNullOrEmpty(course.getTitle())) 
			{
				throw new LmsServiceException("error.CAT_PARAM_COURSE_TITLE");
			}
			if (ValidationUtil.isNullOrEmpty(catEntryOid)) 
			{
				throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");

			}
			CatalogEntryHelper updateCatalogEntry = offeringsMod.findCatalogEntryByOid(catEntryOid, CatalogEntryHelper.Options.SAVABLE);
			if (updateCatalogEntry == null || updateCatalogEntry.getStatus() == 11) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_FOUND", new Object[] {catEntryOid});

			}
			if (updateCatalogEntry.getType() != 1) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_COURSE", new Object[] {catEntryOid});
			}
			if (updateCatalogEntry.getDeliveryMedium() != 2) {
				throw new LmsServiceException("error.CAT_ENTRY_NOT_PHYSICAL_COURSE", new Object[] {catEntryOid});
			}
			CourseCatalogHelper.updateCatalogEntryHelpherFromPhysicalCourse(updateCatalogEntry,course, locale,userModule);
			CourseCatalogHelper.validatePhysicalCourseForUpdate(updateCatalogEntry, course, mastersMod.findCourseMasterByOid(updateCatalogEntry.getMasterOid()));
						
			offeringsMod.updateCatalogEntry(updateCatalogEntry);
		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(), e);
		} catch (ApplicationBusinessException abe) {
			throw new LmsServiceException(abe.getNLSID(), abe);
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(), sbe);
		}

	}

	/**
	 * The offering must exist and belong to the catalog entry named in the argument; a mismatch is
	 * rejected, so this call cannot move an offering to another entry. initialiseLmsApiCall runs
	 * twice, once before and once inside the try.
	 */
	public void updateSchedulableOffering(Offering offering, Locale locale) throws LmsServiceException, LmsSecurityException {
		initialiseLmsApiCall();
		String catEntryOid = offering.getCatalogEntryOid();
		if (ValidationUtil.isNullOrEmpty(catEntryOid)) 
		{
			throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");
		}
		String offeringOid = offering.getOfferingOid();
		if (ValidationUtil.isNullOrEmpty(offeringOid)) {
			throw new LmsServiceException("error.CAT_PARAM_OFFERING_OID");
		}

		try {
			initialiseLmsApiCall();
			OfferingHelper updateOffering = offeringsMod.findOfferingByOid(offeringOid);

			//			offeringBean exists
			if (updateOffering == null) {
				throw new LmsServiceException("error.OFFERING_RETREIVAL_FAILURE");
			}

			//			offeringBean's catEntryID matches offering.getCatEntryOID();
			String offeringsCatalogEntryOID = updateOffering.getCatalogentryOid();
			if (!catEntryOid.equals(offeringsCatalogEntryOID)) {
				throw new LmsServiceException("error.CAT_ENTRY_UPDATE_ENTRY_CHANGED", new Object[] {catEntryOid});
			}

			CourseCatalogHelper.setScheduledOfferingDetails(updateOffering, offering, false,resourceModule,locale);
			offeringsMod.updateOffering(updateOffering);

		} catch (MethodCheckException e) {
			throw new LmsSecurityException(e.getNLSID(),e);
		} catch (ApplicationBusinessException e) {
			throw new LmsServiceException(e.getNLSID(),e);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		}

	}

	/**
	 * Returns the sub-categories of the root category, not the root itself.
	 */
	public Category[] getOfferingCatalogRootCategories(String lang)
	throws LmsSecurityException, LmsServiceException {
		initialiseLmsApiCall();		
		return getOfferingCatalogCategories(getRootOfferingCatalogCategoryId(lang), lang);
	}
	
	/**
	 * Lists the folders for a null parent and takes the first one as the root. An empty result
	 * fails with CAT_FOLDER_GETCONTENTS_FAILURE. Which folder comes first depends on the order the
	 * catalog module returns.
	 */
	private String getRootOfferingCatalogCategoryId(String lang)
	throws LmsSecurityException, LmsServiceException {
		String parentCategoryId = null;
		Category[] rootFolderCategories = getOfferingCatalogCategories(parentCategoryId, lang);
		if (rootFolderCategories == null || rootFolderCategories.length == 0) {
			throw new LmsServiceException("error.CAT_FOLDER_GETCONTENTS_FAILURE");
		}
		Category rootFolderCategory = rootFolderCategories[0]; //top level folder
		parentCategoryId = rootFolderCategory.getCategoryId();
		return parentCategoryId;
	}
	
	public Category[] getOfferingCatalogSubCategories(String parentCategoryId, String lang)
	throws LmsSecurityException, LmsServiceException {
		initialiseLmsApiCall();
		return getOfferingCatalogCategories(parentCategoryId, lang);

	}

	/**
	 * Lists the courses of the root category, found in the same way as
	 * getOfferingCatalogRootCategories finds it.
	 */
	public CourseDetailsResponse getOfferingCatalogRootCourses(String lang)
	throws LmsSecurityException, LmsServiceException {
		User user = initialiseLmsApiCall();
		String parentCategoryId = getRootOfferingCatalogCategoryId(lang);
		return getCategoryCourses(1, parentCategoryId, user, lang);
	}

	
	/**
	 * Unlike getOfferingCatalogSubCategories, a blank parent id is rejected here before the user
	 * lookup.
	 */
	public CourseDetailsResponse getOfferingCatalogSubCategoryCourses(String parentCategoryId, String lang)
	throws LmsSecurityException, LmsServiceException {
		if (ValidationUtil.isNullOrEmpty(parentCategoryId)) 
		{
			throw new LmsServiceException("error.CAT_PARAM_CATEGORY_ID");
		}
		User user = initialiseLmsApiCall();
		return getCategoryCourses(1, parentCategoryId, user, lang);
	}

	/**
	 * @param folderType
	 * @param parentCategoryId
	 * @param user
     * @param lang
	 * @return
	 * @throws LmsSecurityException
	 * @throws LmsServiceException
	 */
	private CourseDetailsResponse getCategoryCourses(int folderType, String parentCategoryId, User user, String lang)
	throws LmsSecurityException, LmsServiceException {
		// Collects every course, certificate and curriculum directly in the folder into one
		// response, each built by the public per-user detail methods. Exceptions raised by those
		// methods as LmsServiceException or LmsSecurityException are not caught below and pass
		// straight out, so a failure on one entry stops the whole listing.
		try {
			List cdList = new LinkedList();
			List cdrList = new LinkedList();
			List crdList = new LinkedList();
		
			// Entry types 1 to 6 are requested, in the order 1, 2, 3, 4, 6, 5. The list order has
			// no effect on how rows are dispatched below.
			ArrayList entryTypes = new ArrayList();
			entryTypes.add(new Integer (1));
			entryTypes.add(new Integer (2));
			entryTypes.add(new Integer (3));
			entryTypes.add(new Integer (4));
			entryTypes.add(new Integer (6));
			entryTypes.add(new Integer (5));
			
			PageIterator pageIterator = catalogModule.getFolderContentsPaged(
					folderType, 
					parentCategoryId, 
					entryTypes, 
					100, 
					true, 
					true,lang);						
			if ( pageIterator != null ) {
				while (pageIterator.hasNextPage ()) {
					RowSet rs = pageIterator.getNextPage ();
					while (rs.next()) {
						// Each row is dispatched by its TYPE column: 1 and 4 go to
						// getCourseDetails, 3 and 6 to getCertificateDetails, and 2 and 5 to
						// getCurriculumDetails. Rows of any other type are skipped.
						int rsKey = rs.getInt("TYPE");
						switch (rsKey) {
						case 1:
						case 4:
							cdList.add(getCourseDetails(lang, rs.getString("OID")));
							break;
						case 3:
						case 6:
							cdrList.add(getCertificateDetails(lang, rs.getString("OID")));
							break;
						case 2:
						case 5:
							crdList.add(getCurriculumDetails(lang, rs.getString("OID")));						
							break;
						}
					}
				}					
			}
			
			// Every result array is non-null; a kind with no rows gets the shared empty array.
			CourseDetailsResponse cdResponse = new CourseDetailsResponse();
			cdResponse.setCertificateDetails((CertificateDetail[])cdrList.toArray(EMPTY_CERTIFICATE_DETAIL_ARRAY));
			cdResponse.setCourseDetails((CourseDetail[])cdList.toArray(EMPTY_COURSE_DETAIL_ARRAY));
			cdResponse.setCurriculumDetails((CurriculumDetail[])crdList.toArray(EMPTY_CURRICULUM_DETAIL_ARRAY));			
			return cdResponse;
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(), sbe);
		} catch (MethodCheckException mce) {
			throw new LmsSecurityException(mce.getNLSID(), mce);
		} catch (MappingException e) {
			throw new LmsServiceException("error.CAT_FOLDER_GETCONTENTS_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CAT_FOLDER_GETCONTENTS_FAILURE", e);
		} 
	}

	/**
	 * @param parentCategoryId
	 * @param lang
	 * @return
	 * @throws LmsSecurityException
	 * @throws LmsServiceException
	 */
	private Category[] getOfferingCatalogCategories(String parentCategoryId, String lang)
	throws LmsSecurityException, LmsServiceException {
		// Reads folders only under the parent, 100 rows per page, and turns each row whose TYPE is
		// 0 into a Category with its OID and TITLE. getRootOfferingCatalogCategoryId passes a null
		// parent and treats the first folder returned as the top level.
		try {
			PageIterator pageIterator = catalogModule.getFolderContentsFoldersOnly(1, parentCategoryId, 100, lang);
			List categoryList = new LinkedList();
			if ( pageIterator != null ) {
				while (pageIterator.hasNextPage ()) {
					RowSet rs = pageIterator.getNextPage ();
					while (rs.next()) {
						int rsKey = rs.getInt("TYPE");
						switch (rsKey) {
						case 0:
							Category categoryBean = new Category();
							categoryBean.setCategoryId(rs.getString("OID"));
							categoryBean.setCategoryName(rs.getString("TITLE"));
							categoryList.add(categoryBean);
							break;
						}
					}
				}
			}
			return (Category[])(categoryList.toArray(EMPTY_CATEGORY_ARRAY));
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(), sbe);
		} catch (MethodCheckException mce) {
			throw new LmsSecurityException(mce.getNLSID(), mce);
		} catch (MappingException e) {
			throw new LmsServiceException("error.CAT_FOLDER_GETCONTENTS_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CAT_FOLDER_GETCONTENTS_FAILURE", e);
		} 
	}



	/**
	 * A null request returns an empty SearchResponse without a user check. Otherwise the request's
	 * toString() is the query text for the offering catalog index. Each scored document becomes
	 * one SearchResponseBean, in index order. A document whose dates or time cannot be parsed
	 * gives an empty bean in its slot instead of failing the search, and an IOException from the
	 * index becomes LmsServiceException with its message.
	 */
	public SearchResponse searchCatalog(SearchRequest criteria)
	throws LmsServiceException, LmsSecurityException {
		SearchResponse result;

		if (null == criteria) result = new SearchResponse();
		else
		{
			// the user's authentication needs to be checked
			@SuppressWarnings("unused")
			User user = initialiseLmsApiCall(); 
			
			String queryString = criteria.toString();
			// The index is fetched from the shared static factory on every call rather than cached
			// on the instance.
			SearchIndex index = s_searchIndexFactory.getIndex();
			try {
				ScoredDocument[] scoredDocuments = index.search(queryString);
				if (scoredDocuments != null) {
					int arrayLength = scoredDocuments.length;
					SearchResponseBean[] responseArray = new SearchResponseBean[arrayLength];
					ScoredDocument document;
					for (int ii = 0; ii < arrayLength; ii++ ) {
						document = scoredDocuments[ii];
						try {
							responseArray[ii] = getSearchResponse(document);
						} catch (ParseException pe) {
							responseArray[ii] = new SearchResponseBean();
						}
					}									
					result = new SearchResponse(responseArray);
				} else {
					result = new SearchResponse();
				}
			} catch (IOException e) {
				throw new LmsServiceException(e.getMessage(),e);			
			}
		}

		return result;

	}

	/**
	 * @param document
	 * @return
	 */
	private static SearchResponseBean getSearchResponse(ScoredDocument document) throws ParseException 
    {
		// Fields are collected into a map by name first, so a repeated field name keeps its last
		// value. Text fields are copied as found, null when absent. Dates and start time are
		// parsed with the index's FORMAT_DATE and FORMAT_TIME and wrapped in java.util.Calendar.
		// Boolean fields use Boolean.valueOf, so any text other than "true" (ignoring case) is
		// false. A type that is not a decimal integer raises NumberFormatException, which
		// searchCatalog does not catch.
		SearchResponseBean result = new SearchResponseBean(); 
		if (document != null) {
			double score = document.getScore();
			result.setScore(score);
			DocumentField[] dFields = document.getFields();
			if (dFields != null) {
				int arrayLength = dFields.length;
				Map resultMap = new HashMap();
				DocumentField dField;
				String fieldName;
				String fieldValue;
				for (int i = 0; i < arrayLength; i++) {
					dField = dFields[i];
					fieldName = dField.getName();
					fieldValue = dField.getValue();
					resultMap.put(fieldName, fieldValue);
				}
				
				String catalogEntryOid = (String) resultMap.get("catalog_entry_oid");
				// packed into the response
				String city = (String) resultMap.get("city");
				String code = (String) resultMap.get("code");
				String country = (String) resultMap.get("country");
				String description = (String) resultMap.get("description");
				String endDate = (String) resultMap.get("end_date");
				String hasApprovers = (String) resultMap.get("has_approvers");
				String hasWaitlist = (String) resultMap.get("has_waitlist");
				String language = (String) resultMap.get("language");
				String offeringOid = (String) resultMap.get("scheduled_offering_oid");
				String requiresApproval = (String) resultMap.get("requires_approval");
				String startDate = (String) resultMap.get("start_date");
				String startTime = (String) resultMap.get("start_time");
				String state = (String) resultMap.get("state");
				String title = (String) resultMap.get("title");
				String type = (String) resultMap.get("type");
				
				result.setCatalogEntryOid(catalogEntryOid);
				result.setCity(city);
				result.setCode(code);
				result.setCountry(country);
				result.setDescription(description);
				if (endDate != null) {
					Date date = OfferingCatalogSearchIndex.FORMAT_DATE.parse(endDate);
					java.util.Calendar calendar = java.util.Calendar.getInstance();
					calendar.setTime(date);
					result.setEndDate(calendar);
				}
				if (hasApprovers != null) result.setHasApprovers(Boolean.valueOf(hasApprovers));
				if (hasWaitlist != null) result.setHasWaitList(Boolean.valueOf(hasWaitlist));
				result.setLanguage(language);
				result.setOfferingOid(offeringOid);
				if (requiresApproval != null) result.setRequiresApproval(Boolean.valueOf(requiresApproval));
				if (startDate != null) {
					Date date = OfferingCatalogSearchIndex.FORMAT_DATE.parse(startDate);
					java.util.Calendar calendar = java.util.Calendar.getInstance();
					calendar.setTime(date);
					result.setStartDate(calendar);
				}
				if (startTime != null) {
					Date date = OfferingCatalogSearchIndex.FORMAT_TIME.parse(startTime);
					java.util.Calendar calendar = java.util.Calendar.getInstance();
					calendar.setTime(date);
					result.setStartTime(calendar);
				}
				result.setState(state);
				result.setTitle(title);
				if (type != null) result.setType(Integer.parseInt(type));
			}
		}
		return result;
	}
	
	public boolean[] filterOfferingOids(String[] offeringOids)
	throws LmsServiceException, LmsSecurityException
	{
		throw new java.lang.UnsupportedOperationException();
	}

	/**
	 * Key used for internal logic of the search response.
	 */
	private class SearchResponseKey {
		/**
		 * The setters turn a null oid into an empty string, so neither getter ever returns null.
		 * equals and hashCode rely on this.
		 */
		private String catalogEntryOid;
		private String offeringOid;
				
		public SearchResponseKey(String catalogEntryOid, String offeringOid) {
			this.setCatalogEntryOid(catalogEntryOid);
			this.setOfferingOid(offeringOid);
		}
				
		public String getCatalogEntryOid() {
			return catalogEntryOid;
		}
		public void setCatalogEntryOid(String catalogEntryOid) {
			if (catalogEntryOid == null) this.catalogEntryOid = "";
			else this.catalogEntryOid = catalogEntryOid;
		}
		public String getOfferingOid() {
			return offeringOid;
		}
		public void setOfferingOid(String offeringOid) {
			if (offeringOid == null) this.offeringOid = "";
			else this.offeringOid = offeringOid;
		}

		/**
		 * When this key has an offering, both oids must match exactly. Trimming matters only for
		 * deciding whether this key has an offering at all.
		 */
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (!(obj instanceof SearchResponseKey)) return false;
			SearchResponseKey key = (SearchResponseKey) obj;
			//without an offering only the catalog entry is compared
			if (this.getOfferingOid() == null || this.getOfferingOid().trim().equals("")) {
				if (catalogEntryOid.equals(key.getCatalogEntryOid())) {
					return true;
				} else {
					return false;
				}
				
			} else {
				if (key.getOfferingOid().equals(this.getOfferingOid()) && 
					key.getCatalogEntryOid().equals(this.getCatalogEntryOid())) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Combines both oids with multiplier 29 starting from 14. Example: two empty oids give 29
		 * * (29 * 14 + 0) + 0 = 11774.
		 */
		public int hashCode() {
			int result = 14;
			result = 29 * result + getCatalogEntryOid().hashCode();
			result = 29 * result + getOfferingOid().hashCode();
			return result;			
		}
	}
	
	
	/**
	 * Maps each request criterion onto the master criteria. Code, title (also used for ALL) and
	 * description become wildcard matches, language and keyword are passed as given, and type
	 * selects TYPE and DELIVERY_MEDIUM values. Criteria with other field names are ignored.
	 * Expired masters are excluded, the search runs with the locale string "en", and each row
	 * becomes a bean holding the master OID in its catalog entry oid field.
	 */
	public SearchResponse searchMasters(SearchRequest searchRequest)
	throws LmsServiceException, LmsSecurityException {
		// the user's authentication needs to be obtained
		initialiseLmsApiCall(); 
	
		try {
			CriteriaHelperMap criteriaHelper = mastersMod.getMasterCriteria();
			SearchRequestCriteria[] requestCriteria = searchRequest.getCriteria();
			for(int i = 0; i< requestCriteria.length; i++) {
				if (requestCriteria[i].getField().equals("code")) {
					// The text is wrapped in asterisks on both sides. Example: a code criterion of
					// ab becomes the CODE value *ab*. Title and description are wrapped the same
					// way.
					StringBuffer strBuf = new StringBuffer();
					strBuf.append('*');
					strBuf.append(requestCriteria[i].getStringCriteria());
					strBuf.append('*');
					criteriaHelper.setCriteriaValue(
							"CODE",
							strBuf.toString());
				} else if (requestCriteria[i].getField().equals("title")||
						requestCriteria[i].getField().equals("ALL")) {
					StringBuffer strBuf = new StringBuffer();
					strBuf.append('*');
					strBuf.append(requestCriteria[i].getStringCriteria());
					strBuf.append('*');

					criteriaHelper.setCriteriaValue(
							"TITLE",
							strBuf.toString());
				} else if (requestCriteria[i].getField().equals("description")) {
					StringBuffer strBuf = new StringBuffer();
					strBuf.append('*');
					strBuf.append(requestCriteria[i].getStringCriteria());
					strBuf.append('*');

					criteriaHelper.setCriteriaValue(
							"DESCRIPTION",
							strBuf.toString());
				} else if (requestCriteria[i].getField().equals("language")) {
					criteriaHelper.setCriteriaValue("LANG", requestCriteria[i].getStringCriteria());
				} else if (requestCriteria[i].getField().equals("keyword")) {
					criteriaHelper.setCriteriaValue("KEYWORD", requestCriteria[i].getStringCriteria());
				} else if (requestCriteria[i].getField().equals("type")) {
					
                    // Type 0 sets TYPE 2. Type 2 sets TYPE 1 with DELIVERY_MEDIUM 1. Type 1 sets
                    // TYPE 3. Any other value sets TYPE 1 with DELIVERY_MEDIUM set to the list [3,
                    // 2], passed with the extra true flag.
                    int type = requestCriteria[i].getIntCriteria();
					switch (type) {

					case 0 : {
						criteriaHelper.setCriteriaValue("TYPE", new Integer(2));
						break;
					}
					case 2 : {
						criteriaHelper.setCriteriaValue("TYPE", new Integer(1));
						criteriaHelper.setCriteriaValue("DELIVERY_MEDIUM", new Integer(1));
						break;
					}
					case 1 : {
						criteriaHelper.setCriteriaValue("TYPE", new Integer(3));
						break;
					}
					default:
						criteriaHelper.setCriteriaValue("TYPE", new Integer(1));
						//findMastersByCriteria defaults to all types which is not the type specified here for the default case
						List courseDeliveryMedium = new ArrayList(2);
						courseDeliveryMedium.add(new Integer(3));
						courseDeliveryMedium.add(new Integer(2));
						criteriaHelper.setCriteriaValue("DELIVERY_MEDIUM", courseDeliveryMedium, true);

					}
				}
			}
			criteriaHelper.setCriteriaValue("EXPIREDATE", null);  //Ignore expired masters

			// Iterate through the result to create SearchResponse
			List searchFields = new LinkedList();
			PageIterator pageIterator =
				mastersMod.findMastersByCriteria(criteriaHelper, null, "en"); 
			if (pageIterator == null) {
				return new SearchResponse();  
			}    	   
			pageIterator.setCurrentPageNum(-1);      

			while (pageIterator.hasNextPage()) {
				RowSet  rSet = pageIterator.getNextPage();
				while (rSet.next()) {
					SearchResponseBean responseBean = new SearchResponseBean();
					responseBean.setCatalogEntryOid(rSet.getString("OID"));
					responseBean.setTitle(rSet.getString("TITLE"));
					responseBean.setCode(rSet.getString("CODE"));
					responseBean.setDescription(rSet.getString("DESCRIPTION"));
					searchFields.add(responseBean);

					// The bean is added to the list before its type is set. The list holds the
					// same object, so the type still appears in the result.
					responseBean.setType(
							CourseTypeUtil.databaseToServiceLayer(
									rSet.getInt("TYPE"), rSet.getInt("DELIVERY_MEDIUM"), 
									rSet.getBoolean("IS_SCHEDULABLE")));
				}
			}
			SearchResponseBean[] beans = new SearchResponseBean[searchFields.size()];
			for(int i=0; i<beans.length; i++) {
				beans[i] = (SearchResponseBean)searchFields.get(i);
			}
			SearchResponse response = new SearchResponse(beans);

			return response;
		} catch (MappingException e) {
			throw new LmsServiceException("error.CRITERIA_RETRIEVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CRITERIA_RETRIEVAL_FAILURE", e);
		} catch (SystemBusinessException sbe) {
			throw new LmsServiceException(sbe.getNLSID(), sbe);
		} catch (MethodCheckException mce) {
			throw new LmsSecurityException(mce.getNLSID(), mce);
		}
	}

	public SeedlistResponse getSeedlistEvents(int offset, int limit)
	throws LmsServiceException, LmsSecurityException
	{
		throw new java.lang.UnsupportedOperationException();
	}

	public void rebuildCatalogSearchIndex()
	throws LmsServiceException, LmsSecurityException {
		throw new java.lang.UnsupportedOperationException();
	}

	public void rebuildSeedlistIndex()
	throws LmsServiceException, LmsSecurityException {
		throw new java.lang.UnsupportedOperationException();
	}
	
	/**
     * Detects if the calling user is an instructor for the specified courseOid.
     */
    public boolean isCourseInstructor(String courseOid)
            throws LmsServiceException, LmsSecurityException {
    	// The course oid is passed to the offerings module unchanged; that module decides whether
    	// the calling user is an instructor.
    	try {
    		User user = initialiseLmsApiCall();
			return offeringsMod.isUserOfferingInstructor(courseOid,user);
		} catch (SystemBusinessException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		} 
    }
    
    /**
     * Combines the searchable custom fields of reference types 2 and 4, in that order, into one
     * array; the list returned for type 2 is extended in place with addAll. Helper type 1 maps to
     * field type 1, and every other type maps to 2. Option values and the default value are
     * copied. No initialiseLmsApiCall is made here.
     */
    public CustomField[] getCustomFields()
            throws LmsServiceException, LmsSecurityException {
    	
    	try {
    		List searchableCustomFields = cstmFldMod.findSearchableCustomFields(2);
    		searchableCustomFields.addAll(cstmFldMod.findSearchableCustomFields(4));
    	
            List cstmLst = searchableCustomFields;
            CustomField[] cstmFields = new CustomField[cstmLst.size()];
                       
            if( cstmLst != null && !cstmLst.isEmpty()) {
                Iterator it = cstmLst.iterator();
                for(int i = 0; it.hasNext();i++) {
                    CustomFieldHelper helper = (CustomFieldHelper)it.next();
                    CustomField field = new CustomField();
                    field.setName(helper.getName());
                    if(helper.getType() == 1){
                    	field.setType(1);
                    }else {
                    	field.setType(2);
                    }  
                    field.setValues(helper.getOptionValues().toArray(ServiceConstants.EMPTY_STRING_ARRAY));
                    field.setDefaultValue(helper.getDefaultValue());                    
                    cstmFields[i] = field;
                }
            }                
            return cstmFields;
       	} catch (SystemBusinessException sbe){
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		} catch (MethodCheckException mce) {
			throw new LmsSecurityException(mce.getNLSID(), mce);
		}

    }
    
    /**
     * Returns one Course per row of the calling user's instructor assignments, in page order.
     * Every course has enrollment status 0 and an empty launch URL. The course type is converted
     * from the row's TYPE, DELIVERY_MEDIUM and IS_SCHEDULABLE columns.
     */
    @SuppressWarnings("unchecked")
	public Course[] getCoursesImTeaching(String instLocaleStr, String lang)
    		throws LmsServiceException, LmsSecurityException {
    	
        User user = initialiseLmsApiCall();

        if(null == instLocaleStr) {
        	user.getOid();
        }
        try{    
            List courses = new LinkedList();
            Course course;
            PageIterator pageIterator = resourceModule.findCourseInfoFromInstAssignmentByUser(user, lang);
			RowSet rs;
	        while (pageIterator.hasNextPage ()) {
	            rs = pageIterator.getNextPage ();
	            while (rs.next()) {
	            	course = new Course();
					String offeringOid = rs.getString("OFFERING_OID");
					if( offeringOid == null || offeringOid.equals("")) {
						offeringOid = rs.getString("CATALOGENTRY_OID");
					}				
					// The catalog entry oid field holds the row's offering oid when there is one,
					// and the catalog entry oid otherwise, so callers may get either kind of oid
					// in the same array.
					course.setCatalogEntryOid(offeringOid);
					course.setTitle(rs.getString("TITLE"));
					course.setCode(rs.getString("CODE"));
					course.setCourseType(CourseTypeUtil.databaseToServiceLayer(rs.getInt("TYPE"), 
						rs.getInt("DELIVERY_MEDIUM"), rs.getBoolean("IS_SCHEDULABLE")) + "");
					course.setEnrollmentStatus(0);
					course.setLaunchUrl("");
					course.setLanguage(rs.getString("LANG"));					
					courses.add(course);
			    }
	        }
	        Course[] retCourses = (Course[])courses.toArray(ServiceConstants.EMPTY_COURSE_ARRAY);
	        
    		return retCourses;
       	} catch (SystemBusinessException sbe){
			throw new LmsServiceException(sbe.getNLSID(),sbe);
		} catch (MethodCheckException mce) {
			throw new LmsSecurityException(mce.getNLSID(), mce);
		} catch (MappingException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} 
    	
    }

    /**
     * Runs the ordinary catalog search and indexes the hits by catalog entry oid and offering oid.
     * It then keeps only the hits that match a row of the user's instructor assignments, in
     * assignment-row order. A hit that matches several rows is added once per row, and when two
     * hits share a key only the later one is kept. A null or empty search result is returned
     * unchanged.
     */
    @SuppressWarnings("unchecked")
	public SearchResponse searchCatalogByInstructor(
    		SearchRequest searchRequest, 
    		String instLocaleStr)
            throws LmsServiceException, LmsSecurityException {
    	
        initialiseLmsApiCall();

        // find the search results first
        SearchResponse searchResponse = searchCatalog(searchRequest);
        SearchResponseBean[] searchResponseBeans = searchResponse.getResults();
        if (searchResponseBeans == null || searchResponseBeans.length == 0) {
        	return searchResponse;        	
        }
        
        Map searchResponseBeanMap = new HashMap();
        SearchResponseBean searchResponseBean;
        for (int k = 0; k < searchResponseBeans.length; k++) {
        	searchResponseBean = searchResponseBeans[k];
        	// Null oids on a hit become empty strings in the key, so a course-level hit has an
        	// empty offering oid.
        	searchResponseBeanMap.put(new SearchResponseKey(searchResponseBean.getCatalogEntryOid(), searchResponseBean.getOfferingOid()), searchResponseBean);        	
        }

        // then keep only the offerings or courses that the user (instructor) is assigned to
        User instructorUser = initialiseLmsApiCall();
        
        List searchResponseRestrictedBeanList = new LinkedList();
        try {
        	PageIterator pageIterator = resourceModule.findCourseInfoFromInstAssignmentByUser(instructorUser, instLocaleStr);
        	RowSet  rs;
        	while (pageIterator.hasNextPage()) {
        		rs = pageIterator.getNextPage();
        		while (rs.next()) {
					// Each assignment row is looked up with a key built from its CATALOGENTRY_OID
					// and OFFERING_OID columns. A row with no matching hit adds nothing.
					Object object = searchResponseBeanMap.get(new SearchResponseKey(rs.getString("CATALOGENTRY_OID"), rs.getString("OFFERING_OID"))); 
					if (object != null) {
						searchResponseRestrictedBeanList.add(object);
					}
        		}
        	}
        } catch (SystemBusinessException e) {
        	// Here a SystemBusinessException is wrapped with its message, whereas the other
        	// methods use its NLS id.
        	throw new LmsServiceException(e.getMessage(), e);
        } catch (MethodCheckException mce) {
			throw new LmsSecurityException(mce.getNLSID(), mce);
        } catch (MappingException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} catch (SQLException e) {
			throw new LmsServiceException("error.CATENTRY_RETREIVAL_FAILURE", e);
		} 
        
        
        // set the restricted search result details to searchResponse
        searchResponse.setResults((SearchResponseBean[])searchResponseRestrictedBeanList.toArray(EMPTY_SEARCH_RESPONSE_BEAN_ARRAY));
        
    	return searchResponse;

    }

    
}
