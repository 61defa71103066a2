package com.ibm.wkplc.learning.lms.service.pojo.helper;

import com.ibm.icu.util.Calendar;
import com.ibm.wkplc.learning.lms.util.CommonConversions;
import com.ibm.workplace.elearn.jsp.CustomizationSet;
import com.ibm.workplace.elearn.locale.CalendarStore;
import com.ibm.workplace.elearn.locale.I18nFacade;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.BookingRequirementBean;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CatalogEntryLangBean;
import com.ibm.workplace.elearn.model.EnrollableApproverBean;
import com.ibm.workplace.elearn.model.EnrollableAttendeeBean;
import com.ibm.workplace.elearn.model.EnrollableHelperBean;
import com.ibm.workplace.elearn.model.EquipmentRequestBean;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.InstructorHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.model.RoomBean;
import com.ibm.workplace.elearn.model.UserBean;
import com.ibm.workplace.elearn.module.ApplicationBusinessException;
import com.ibm.workplace.elearn.module.CalendarUIModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.ResourceModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.elearn.util.ValidationUtil;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingActivityType;
import com.ibm.workplace.learning.lms.data.coursecatalog.BookingRequirement;
import com.ibm.workplace.learning.lms.data.coursecatalog.Offering;
import com.ibm.workplace.learning.lms.data.coursecatalog.OfferingStatus;
import com.ibm.workplace.learning.lms.data.coursecatalog.PhysicalCourse;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Helper class that converts between course catalog POJOs and catalog beans.
 *
 */
public class CourseCatalogHelper {
	
	/**
	 * Begin navigation constants
	 */
	public static final String OFFERING_NAV = "/courseDetails.do?" ;
	public static final String OFFERING_NAV_CAT = "catOid=" ;
	public static final String OFFERING_NAV_OFF = "offOid=" ;
	/**
	 * This is the percent-encoded ampersand. The URL reads "/courseDetails.do?catOid=A%26offOid=B"
	 * for OIDs A and B, and it splits into two parameters only after one round of URL decoding.
	 */
	public static final String OFFERING_NAV_AMPR = "%26" ;
	/**
	 * End navigation constants
	 */
	
	/**
	 * Private constructor for helper class
	 */
	private CourseCatalogHelper() {
		
	}
	
	
	/**
	 * Unpacks a PhysicalCourse POJO into a CatalogEntryHelper. Only non-null object values are set into the helper; flags and enrollment limits are always set.
	 * @param helper A CatalogEntryHelper to set values in. 
	 * @param pCourse A PhysicalCourse POJO that represents the value to be set.
	 * @param locale A Locale used for language information, for fields where this is required.
	 * @param userModule A UserModule used to access value information.
	 * @return helper The same CatalogEntryhelper that was passed in, after population.
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws ApplicationBusinessException ApplicationBusinessException
	 * @throws LmsServiceException LmsServiceException
	 * @throws MethodCheckException MethodCheckException
	 */
	public static CatalogEntryHelper updateCatalogEntryHelpherFromPhysicalCourse(CatalogEntryHelper helper, PhysicalCourse pCourse, Locale locale, UserModule userModule) throws SystemBusinessException, ApplicationBusinessException, MethodCheckException, LmsServiceException {
		// Check master ID is correct
		String masterID = pCourse.getMasterID();
		// A null master ID skips this check. Any other value must match the helper's master,
		// because a course cannot move to another master.
		if ( masterID != null && !masterID.equals(helper.getMasterOid())) {
			throw new LmsServiceException("error.MASTER_RECORD_NOT_FOUND", new Object[] {masterID});
		}
		
		helper.getTitle();
		
		// Title
		String title = pCourse.getTitle();
		if ( title != null ) {
			helper.updateTitle(title);
		}
		
		// Description
		String description = pCourse.getDescription();
		if ( description != null ) {
			helper.updateDescription(description);
		}
		
		// Keywords
		String[] keywords = pCourse.getKeywords();
		if ( keywords != null ) {
			// Existing keywords are replaced, and they are stored under the caller's locale
			// language, not the course language.
			helper.replaceKeywords(Arrays.asList(keywords), locale.getLanguage());
		}
		
		// Language
		String language = pCourse.getLanguage();
		// The language is only changed while the master has no content. The list is cut down to a
		// single entry, and the first existing bean is reused so its other fields are kept.
		if ( language != null && !helper.getMasterHasContent()) {
			
			// Reuse the first existing language bean, or create one
			List catLangList = helper.getCatalogEntryLangs();
			CatalogEntryLangBean catLangBean;
			if (catLangList != null && catLangList.size() > 0) {
				catLangBean = (CatalogEntryLangBean) catLangList.get(0);
			}
			else {
				catLangBean = new CatalogEntryLangBean();
			}
			List setCatLangList = new ArrayList(1);
			catLangBean.setLang(language);
			setCatLangList.add(catLangBean);
			helper.setCatalogEntryLangs(setCatLangList);
			helper.setDisplayLang(catLangBean.getLang());
		}
		
		// Expire Date
		Date expireDate = pCourse.getExpirationDate();
		if ( expireDate != null ) {
			helper.setExpiredate(new Timestamp(expireDate.getTime()));
		}
		
		// Status
		OfferingStatus status = pCourse.getStatus();
		if ( status != null ) {
			helper.setStatus(createCatalogConstFromOfferingStatus(status));
		}
		
		// IsSchedulable
		helper.getCatalogEntryBean().setIsSchedulable(pCourse.isSchedulable());
		
		// IsForCredit
		helper.setIsForCredit(pCourse.isForCredit());
		
		// Email contact
		String emailContact = pCourse.getCourseContactLdapId();
		if ( emailContact != null ) {
			helper.setEmailContactOid(getUserOidFromLdapId(userModule, emailContact));
		}
		
		// EnrollMax
		helper.setEnrollmax(pCourse.getEnrollmentMaximum());
		
		// EnrollMin
		helper.setEnrollmin(pCourse.getEnrollmentMinimum());
		
		// HasWaitList
		helper.setHaswaitlist(pCourse.isHasWaitList());
		
		// IsSelfEnrollmentAllowed
		helper.setAllowselfenrollment(pCourse.isSelfEnrollmentAllowed());
		
		// IsSelfUnenrollmentAllowed
		helper.setAllowselfunenrollment(pCourse.isSelfUnenrollmentAllowed());
		
		// IsManagerApprovalRequired
		helper.setRequiresmanagerapproval(pCourse.isManagerApprovalRequired());
		
		// IsApproverApprovalRequired
		helper.setRequiresapproverapproval(pCourse.isApproverApprovalRequired());
		
		// IsStudentOnCanAttendList
		helper.setRequiresstudentoncanattendlist(pCourse.isStudentOnCanAttendList());
		
		// Approvers
		EnrollableHelperBean enrollableBean = helper.getEnrollableHelperBean();
		String[] approvers = pCourse.getCourseApprovers();
		// A null array leaves the approvers untouched. An empty array clears them. The existing
		// approver users are cleared before the new list is set.
		if ( approvers != null ) {
			helper.getApproversAsUsers().clear();
			// The resulting OIDs keep the order of the LDAP IDs, with one entry per matched ID,
			// including duplicates.
			List approversList = ldapIdToUserOID(userModule, Arrays.asList(approvers));
			ArrayList list = new ArrayList(approversList.size());
			for(int index = 0; index < approversList.size(); index++) {
				String approverUserOid = (String)approversList.get(index);
				EnrollableApproverBean approverBean = new EnrollableApproverBean();
				list.add(approverBean);
				approverBean.setUserOid(approverUserOid);
			}
			enrollableBean.setApprovers(list);
		}
		
		// Students on can attend
		String[] canAttend = pCourse.getStudentAttendList();
		// Same rule as for approvers. Null keeps the current list, and an empty array removes
		// every allowed attendee.
		if ( canAttend != null ) {
			helper.getAllowedAttendeesAsUsers().clear();
			List allowedList = ldapIdToUserOID(userModule, Arrays.asList(canAttend));
			ArrayList list = new ArrayList(allowedList.size());
			for(int index = 0; index < allowedList.size(); index++) {
				String savableAllowedAttendee = (String)allowedList.get(index);
				EnrollableAttendeeBean acceptedAttendeeBean = new EnrollableAttendeeBean();
				list.add(acceptedAttendeeBean);
				acceptedAttendeeBean.setUserOid(savableAllowedAttendee);
			}
			enrollableBean.setAllowedAttendees(list);
		}
		
		return helper;
	}	
	
	/**
	 * Validate PhysicalCourse eligible for
	 * update operation. 
	 * @param helper CatalogEntryHelper
	 * @param pCourse PhysicalCourse
	 * @param masterHelper MasterHelper used to validate the expiry date
	 * @throws LmsServiceException LmsServiceException
	 */
	public static void validatePhysicalCourseForUpdate(CatalogEntryHelper helper,PhysicalCourse pCourse, MasterHelper masterHelper)throws LmsServiceException{
				
		// Required fields are checked first, then the fields that cannot change, then the expiry
		// date. The first failure found is the one reported.
		if(ValidationUtil.isNullOrEmpty(pCourse.getCatalogEntryOid())){
			//CatalogEntryOid cannot be null or empty
			throw new LmsServiceException("error.CAT_PARAM_CAT_ENTRY_OID");
		}
		if(ValidationUtil.isNullOrEmpty(pCourse.getTitle())){
			//title is required to update the course
			throw new LmsServiceException("error.CAT_PARAM_COURSE_TITLE");
		}				
		
		//detect immutable parameter modification
		if(!helper.getMasterOid().equals(pCourse.getMasterID())){
			//masterID cannot be changed, helper and parameter masteroid do not match,
			//throw application exception			
			throw new LmsServiceException("error.CAT_ENTRY_UPDATE_ENTRY_CHANGED",new Object[]{pCourse.getCatalogEntryOid()});
		}
		
		if(!helper.getCode().equals(pCourse.getCode())){
			//code cannot be changed, helper and parameter code do not match, 
			//throw application exception			
			throw new LmsServiceException("error.CAT_ENTRY_UPDATE_ENTRY_CHANGED",new Object[]{pCourse.getCatalogEntryOid()});
		}
		
		if(helper.getIsSchedulable() != pCourse.isSchedulable()){
			//isSchedulable cannot be changed, helper and parameter isSchedulable do not match, 
			//throw application exception			
			throw new LmsServiceException("error.CAT_ENTRY_UPDATE_ENTRY_CHANGED",new Object[]{pCourse.getCatalogEntryOid()});
		}				
		//validate expiryDate for the pCourse
		validatePhysicalCourseExpiryDate(masterHelper, pCourse);		
	}
	
	
	/**
	 * Check if input object is a Physical Course
	 * @param catalogModule Offerings module
	 * @param catalogentryoid CatalogentryOid
	 * @return boolean true if EntryHelper is a Physical Course otherwise false
	 */
	public static boolean isPhysicalCourse(OfferingsModule catalogModule,String catalogentryoid){
			// Any exception from the lookup is treated as "not a physical course" rather than
			// passed on.
			try{
				CatalogEntryHelper helper = catalogModule.findCatalogEntryByOid(catalogentryoid, CatalogEntryHelper.Options.NONE);				
				//if the catalogEntry could not be found or has status 11
				if ( helper == null || helper.getStatus() == 11)
					return false;
				else if(!(helper.getType() == 1 && helper.getDeliveryMedium() == 2))
					return false;
			}
			catch (Exception e) {	// if it cannot be found, return false
				return false;
			}
		return true;
	}

	
	/**
	 * Checks that the expiry date of the course does not exceed the expiry date of its master.
	 * @param helper MasterHelper of the course master
	 * @param pCourse PhysicalCourse
	 * @throws LmsServiceException LmsServiceException
	 */
	public static void validatePhysicalCourseExpiryDate(MasterHelper helper, PhysicalCourse pCourse)throws LmsServiceException{
				
		Date expiryDate = pCourse.getExpirationDate();
		if(expiryDate != null){
			Timestamp masterExpiryDate = helper.getMasterBean().getExpiredate();
			if(masterExpiryDate != null){
				// Only a later date fails. An expiry equal to the master's is accepted, and the
				// check is skipped if either date is null.
				if(expiryDate.compareTo(masterExpiryDate) > 0){
					throw new LmsServiceException("error.MASTER_EXPIRY_DATE_EXCEEDED");
				}
			}
		}
	}
	
	/**
	 * Creates a CatalogEntryHelper based on a PhysicalCourse POJO.
	 * @param userModule User module used to look up email contact details, approvers and list of people able to attend. 
	 * @param pCourse PhysicalCourse POJO.
	 * @param locale Locale used for requesting languages in updating. 
	 * @return CatalogEntryHelper representing the same values. 
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws MethodCheckException MethodCheckException 
	 */
	public static CatalogEntryHelper createCatalogEntryHelperFromPhysicalCourse(UserModule userModule, PhysicalCourse pCourse, Locale locale) throws SystemBusinessException, MethodCheckException {	
		
		CatalogEntryHelper helper = new CatalogEntryHelper();
		
		// Master OID
		helper.setMasterOid(pCourse.getMasterID());
		
		// Title
		helper.setTitle(locale.getLanguage(), pCourse.getTitle());
		
		// Description
		helper.setDescription(locale.getLanguage(), pCourse.getDescription());
		
		// Code
		helper.setCode(pCourse.getCode(), locale);
		
		// Keywords
		String[] keywords = pCourse.getKeywords();
		if ( keywords != null )
			helper.addKeywords(locale.getLanguage(), Arrays.asList(keywords));
		
		// Display Lang
		helper.setDisplayLang(pCourse.getLanguage());
		
		// Lang
		helper.setLang(pCourse.getLanguage());

		// Catalog Entry Langs
		CatalogEntryLangBean langBean = new CatalogEntryLangBean();
		langBean.setLang(pCourse.getLanguage());
		List langBeanList = new ArrayList();
		langBeanList.add(langBean);
		helper.setCatalogEntryLangs(langBeanList);
		
		// Expire Date
		Date expireDate = pCourse.getExpirationDate();
		if ( expireDate != null ) {
			helper.setExpiredate(new Timestamp(expireDate.getTime()));
		}
		
		// CatalogEntryStatus (From OfferingStatus)
		helper.setStatus(createCatalogConstFromOfferingStatus(pCourse.getStatus()));
		
		// Set Type and Delivery Medium
		helper.setType(1);
		helper.getCatalogEntryBean().setIsSchedulable(pCourse.isSchedulable());
		helper.getCatalogEntryBean().setDeliveryMedium(2);
		
		// IsForCredit
		helper.setIsForCredit(pCourse.isForCredit());
		
		// Contact Email
		helper.setEmailContactOid(getUserOidFromLdapId(userModule, pCourse.getCourseContactLdapId()));
		
		// EnrollMax
		helper.setEnrollmax(pCourse.getEnrollmentMaximum());
		
		// EnrollMin
		helper.setEnrollmin(pCourse.getEnrollmentMinimum());
		
		// HasWaitList
		helper.setHaswaitlist(pCourse.isHasWaitList());
		
		// IsSelfEnrollmentAllowed
		helper.setAllowselfenrollment(pCourse.isSelfEnrollmentAllowed());
		
		// IsSelfUnenrollmentAllowed
		helper.setAllowselfunenrollment(pCourse.isSelfUnenrollmentAllowed());
		
		// IsManagerApprovalRequired
		helper.setRequiresmanagerapproval(pCourse.isManagerApprovalRequired());
		
		// IsApproverApprovalRequired
		helper.setRequiresapproverapproval(pCourse.isApproverApprovalRequired());
		
		// IsStudentOnCanAttendList
		helper.setRequiresstudentoncanattendlist(pCourse.isStudentOnCanAttendList());
		
		EnrollableHelperBean enrollableBean = helper.getEnrollableHelperBean();
		
		// Approvers
		String[] approvers = pCourse.getCourseApprovers();
		if ( approvers != null ) {
			List approversList = ldapIdToUserOID(userModule, Arrays.asList(approvers));
			ArrayList list = new ArrayList(approversList.size());
			for(int index = 0; index < approversList.size(); index++) {
				String savableApprover = (String)approversList.get(index);
				EnrollableApproverBean approverBean = new EnrollableApproverBean();
				list.add(approverBean);
				approverBean.setUserOid(savableApprover);
			}
			enrollableBean.setApprovers(list);
		}
		
		// Students on can attend
		String[] canAttend = pCourse.getStudentAttendList();
		if ( canAttend != null ) {
			List allowedList = ldapIdToUserOID(userModule, Arrays.asList(canAttend));
			ArrayList list = new ArrayList(allowedList.size());
			for(int index = 0; index < allowedList.size(); index++) {
				String savableAllowedAttendee = (String)allowedList.get(index);
				EnrollableAttendeeBean acceptedAttendeeBean = new EnrollableAttendeeBean();
				list.add(acceptedAttendeeBean);
				acceptedAttendeeBean.setUserOid(savableAllowedAttendee);
			}
			enrollableBean.setAllowedAttendees(list);
		}
		
		return helper;
	}

	
	/**
	 * Creates a const from the version in OfferingStatus.
	 * @param status OfferingStatus representing an status.
	 * @return const that represents that status. 
	 */
	public static int createCatalogConstFromOfferingStatus(OfferingStatus status) {
		// Statuses map as DRAFT=1, AVAILABLE=2 and INACTIVE=3. Every other value, including null,
		// gives 2, which matches the reverse mapping below.
		if ( status == OfferingStatus.STATUS_INACTIVE )
			return 3;
		
		if ( status == OfferingStatus.STATUS_DRAFT )
			return 1;
		
		return 2;
	}
	
	/**
	 * Creates the OfferingStatus enum value represented by a const.
	 * @param catalogConst Const to be resolved to OfferingStatus enum value.
	 * @return OfferingStatus represented by passed in const. 
	 */
	public static OfferingStatus createOfferingStatusFromCatalogConst(int catalogConst) {
		// Unknown values map to AVAILABLE, in the same way unknown statuses map to 2 in the
		// opposite direction.
		switch ( catalogConst ) {
			case 1:
				return OfferingStatus.STATUS_DRAFT;
			case 2:
				return OfferingStatus.STATUS_AVAILABLE;
			case 3:
				return OfferingStatus.STATUS_INACTIVE;
			default:
				return OfferingStatus.STATUS_AVAILABLE;
		}
	}
	
	/**
	 * Resolve a status name (from i18n) into an OfferingStatus enum.
	 * @param statusName The English display name of the status.
	 * @return OfferingStatus equivalent of the status name.
	 */
	public static OfferingStatus createOfferingStatusFromStatusName(String statusName) {
		
		// The resource bundle is read on every call.
		Iterator options = determineStatusOptions().iterator();
		
		while ( options.hasNext() ) {
			String[] option = (String[])options.next();
			
			// The match is against the exact English resource text and is case-sensitive. A null
			// or unmatched name falls through to AVAILABLE.
			if ( option[1].equals(statusName) ) {
				// The first element is the status value as text, so it is parsed back to an
				// integer for the switch.
				switch ( new Integer(option[0]) ) {
					case 1:
						return OfferingStatus.STATUS_DRAFT;
					case 2:
						return OfferingStatus.STATUS_AVAILABLE;
					case 3:
						return OfferingStatus.STATUS_INACTIVE;
				}
			}
		}
		
		return OfferingStatus.STATUS_AVAILABLE;
	}
	
	/**
	 * Helper method that queries the database for the master with the OID passed in and returns its code. 
	 * @param masterModule MasterModule used to find the record. 
	 * @param masterOID OID of the master to be looked up. 
	 * @return String for the master that was queried. 
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws MethodCheckException MethodCheckException
	 */
	public static String retrieveMasterCodeFromId(MastersModule masterModule, String masterOID) throws SystemBusinessException, MethodCheckException {

		MasterHelper helper = masterModule.findCourseMasterByOid(masterOID);
		
		if ( helper == null )
			return null;
		
		return helper.getCode();
	}
	
	/**
	 * Helper method that converts an LDAP id into a user oid. 
	 * @param userModule UserModule used to find the oid. 
	 * @param ldapID A String that represents the ldap ID that will be used to find the user. 
	 * @return A String with the userOid of the user, or null if none is found. 
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws MethodCheckException MethodCheckException
	 */
	private static String getUserOidFromLdapId(UserModule userModule, String ldapID) throws SystemBusinessException, MethodCheckException {
		// Null or empty IDs return null without a lookup. An ID with no matching user also returns
		// null.
		if ( ldapID != null && !ldapID.equals("") ) {
			UserBean bean = userModule.getUserBeanByUniqueAttribute("LdapId", ldapID);
			
			if ( bean == null )
				return null;
			
			return bean.getOid();
		}

		return null;
	}
	
	/**
	 * Helper method that converts a List of LDAP ids into a List of user oids. 
	 * @param userModule UserModule used to find the oid. 
	 * @param ldapIDs A List of Strings that represent the ldap ID that will be used to find the user. 
	 * @return A List of Strings with the userOid of the users. 
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws MethodCheckException MethodCheckException
	 */
	private static List ldapIdToUserOID(UserModule userModule, List ldapIDs) throws SystemBusinessException, MethodCheckException {

		List userOids = new ArrayList(ldapIDs.size());
		
		ListIterator ldapIter = ldapIDs.listIterator();
		
		while ( ldapIter.hasNext() ) {
			// One lookup is made per ID. IDs with no matching user are skipped, and the output keeps
			// the input order.
			UserBean user = userModule.getUserBeanByUniqueAttribute("LdapId", (String)ldapIter.next());			
			if ( user != null )
				userOids.add(user.getOid());
		}
		
		return userOids;
	}
	
	/**
	 * Provides a utility that can be used to determine the Offering details URL.
	 * @param catalogEntryOid CatalogEntryOid
	 * @param offeringOid OfferingOid 
	 * @return String the offering details URL from the specified catoid and offid.
	 */
	public static String getOfferingDetailsUrl(String catalogEntryOid, String offeringOid) {
		
		StringBuffer buff = new StringBuffer();
		
		buff.append("");
		buff.append(OFFERING_NAV);
		buff.append(OFFERING_NAV_CAT);
		buff.append(catalogEntryOid);
		buff.append(OFFERING_NAV_AMPR);
		buff.append(OFFERING_NAV_OFF);
		buff.append(offeringOid);
		
		return buff.toString();
	}
	
	/**
	 * Reconstructs an array of Offering POJOs from a List of OfferingHelper beans passed in.
	 * @param offeringHelpers A List of OfferingHelper beans to be used to construct offerings.
	 * @param calendarUiModule CalendarUIModule used to obtain scheduling information. 
	 * @return An array of Offering POJOs constructed from the OfferingHelper beans. 
	 */
	public static Offering[] createOfferingsFromOfferingHelperList(List offeringHelpers, CalendarUIModule calendarUiModule) {

		// The array keeps the list's order and size, and an empty list gives an empty array.
		Offering[] offeringPojos = new Offering[offeringHelpers.size()];
		int i = 0;
		
		Iterator helperIter = offeringHelpers.iterator();
		
		while ( helperIter.hasNext() ) {
			OfferingHelper helper = (OfferingHelper)helperIter.next();
			
			offeringPojos[i] = createOfferingFromOfferingHelper(helper, calendarUiModule);
			i++;
		}
		
		return offeringPojos;
	}
	
	/**
	 * Converts an OfferingHelper bean into an Offering POJO. No null checking is done on the helper. 
	 * @param helper Helper to create the Offering from. 
	 * @param calendarUiModule CalendarUIModule used to obtain extra display information. 
	 * @return Offering created from provided OfferingHelper bean. 
	 */
	public static Offering createOfferingFromOfferingHelper(OfferingHelper helper, CalendarUIModule calendarUiModule) {
		
		Offering offering = new Offering();
		
		final String offeringOid = helper.getOfferingOid();
		final String catOid = helper.getCatalogentryOid();
		
		offering.setOfferingOid(offeringOid);
		// This runs one calendar query per offering, and a failed query yields false rather than
		// an error.
		offering.setCalendarAvailable(getOfferingHasCalendar(calendarUiModule, helper.getOfferingOid()));
		
		offering.setCatalogEntryOid(catOid);
		offering.setCity(helper.getCity());
		offering.setCountry(helper.getCountry());
		offering.setCode(helper.getCode());
		offering.setDescription(helper.getDescription());
		offering.setDiscussionNcs(helper.getIsDiscussionNcs());
		offering.setDiscussionUrl(helper.getDiscussionUrl());
		offering.setEndDate(helper.getEnddate());
		offering.setStartDate(helper.getStartdate());
		offering.setEndRegistrationPeriod(helper.getEndRegPeriod());
		offering.setEnrollmentMaximum(helper.getEnrollmax());
		offering.setEnrollmentMinimum(helper.getEnrollmin());
		offering.setOfferingDetailsUrl(getOfferingDetailsUrl(catOid, offeringOid));
		offering.setStartRegistrationPeriod(helper.getStartRegPeriod());
		offering.setState(helper.getState());
		// The integer status is always 0 here. The real status is carried by setOfferingStatus
		// below.
		offering.setStatus(0);
		offering.setTitle(helper.getTitle());
		
		List instructors = helper.getInstructors();
		// The OID array and the Instructor array are filled in the same order, so index i refers
		// to the same instructor in both.
		String[] instructorOids = new String[instructors.size()];
		Instructor[] instructorObjects = new Instructor[instructors.size()];

		Iterator instructorsIter = instructors.iterator();
		int i = 0;
		
		while ( instructorsIter.hasNext() ) {
			InstructorBean instructorBean = (InstructorBean)instructorsIter.next();
			instructorOids[i] = instructorBean.getOid();
			Instructor instructorPojo = new Instructor();
			instructorPojo.setDisplayName(instructorBean.getDisplayName());
			instructorPojo.setEmailAddress(instructorBean.getInstructorEmail());
			instructorPojo.setFirstName(instructorBean.getFirstName());
			instructorPojo.setInstructorGroupOid(instructorBean.getInstructorGroupOid());
			instructorPojo.setInstructorOid(instructorBean.getOid());
			instructorPojo.setLastName(instructorBean.getLastName());
			instructorPojo.setPhoneNumber(instructorBean.getInstructorPhone());
			instructorPojo.setSecondName(instructorBean.getSecondName());
			instructorObjects[i] = instructorPojo;
			i++;
		}
		
		offering.setInstructors(instructorOids);
		offering.setInstructor(instructorObjects);
		
		offering.setOfferingStatus(createOfferingStatusFromCatalogConst(helper.getStatus()));
		
		return offering;
	}

	/**
	 * Sets the BookingRequirement information into the BookingHelper.
	 * @param helper The bean the information is uploaded to.
	 * @param pojo The BookingRequirement POJO that represents the values to be set.
	 * @param index Int representing the identifier of the booking. Used to display in ordered lists. 
	 * @param isAdd Boolean indicating whether the booking is being added or a (partial) update is being performed. Used for performing type checks. 
	 * @param userModule UserModule used to retrieve current user. 
	 * @param resourceModule ResourceModule used to query for the Room and Instructor specified. 
	 * @throws MethodCheckException MethodCheckException
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws LmsServiceException  LmsServiceException
	 */
	public static void setBookingDetails(BookingHelper helper, BookingRequirement pojo, int index, boolean isAdd, UserModule userModule, ResourceModule resourceModule) throws MethodCheckException, SystemBusinessException, LmsServiceException {
		
		BookingRequirementBean bean = null;
		
		// On add, a fresh requirement bean is attached to the helper before any field is checked
		// or set. On update, the bean already on the helper is changed in place.
		if ( isAdd ) {
			bean = new BookingRequirementBean();
			helper.setBookingRequirement(bean);
		}
		else {
			bean = helper.getBookingRequirement();	
		}
		
		/*
		 * Check bean attribute values against POJO to ensure the POJO is representing a new booking with valid data
		 * Or, where this is an existing booking, to ensure these bean fields haven't changed. 
		 */
		
		if ( isAdd ) {
			helper.setOfferingOid(pojo.getOfferingOid());
			bean.setDispOrder(index);
		}
		
		if ( isAdd ) {
			// On add, a null activity type becomes the learning event type, because only the
			// classroom type maps to CLASSROOM.
			bean.setActivitytype(createStringFromBookingActivityType(pojo.getActivityType()));	
		}
		else if ( pojo.getActivityType() != null && !bean.getActivitytype().equals(createStringFromBookingActivityType(pojo.getActivityType()))) {
			// Incoming (non-null) activityType doesn't match currently set activityType
			throw new LmsServiceException("error.BOOKING_ACTIVITY_UPDATE");
		}
		
		if ( pojo.getTitle() != null )
			helper.setTitle(pojo.getTitle());
		
		if ( pojo.getDescription() != null )
			helper.setDescription(pojo.getDescription());
		
		/*
		 * Booking requirements are always set to a frequency of 1
		 */
		helper.setFrequency(1);
		
		// Start Date and Duration must precede End Date
		Date startDate = null;
		
		// Order matters here. The start date is settled first because the start time is applied to
		// it. The duration is set before generateEndDate. The end date is set before the end time
		// is applied to it. If a field is null in the POJO, the value already on the helper is
		// used, so a partial update keeps the existing start date and times.
		if ( pojo.getStartDate() != null ) {
			Timestamp ts = new Timestamp(pojo.getStartDate().getTime());
			helper.setStartDate(ts);
			startDate = ts;
		}
		else {
			startDate = helper.getStartDate();
		}
		
		if ( pojo.getStartTime() != null ) {
			Timestamp ts = generateTimeAtDate(startDate, pojo.getStartTime());
			helper.setStartTime(ts);
		}
		else {
			// No new start time was given, so the existing time of day is moved onto the start
			// date that may have just changed.
			Timestamp ts = generateTimeAtDate(startDate, helper.getStartTime());
			helper.setStartTime(ts);
		}
		
		helper.setDuration(pojo.getDuration());
		
		// This depends on the start date, start time and duration set above, so it must stay after
		// them.
		Date endDate = helper.generateEndDate();
		helper.setEndDate(endDate);
		
		Date endTime = null;
		
		if ( pojo.getEndTime() != null ) {
			endTime = pojo.getEndTime();
		}
		else {
			endTime = helper.getEndTime();
		}
		
		Timestamp endTimeStamp = generateTimeAtDate(endDate, endTime);
		helper.setEndTime(endTimeStamp);
		
		// Equipment Request: Only set comment when POJO contains a value
		if ( pojo.getEquipmentRequestComment() != null ) {
			// The requestor is always the user of the current thread, even when an existing
			// request is reused. The equipment request is only touched when a comment is supplied.
			User currentUser = userModule.getThreadContext();
			
			EquipmentRequestBean equipmentRequestBean = helper.getEquipmentRequest();
			
			if ( equipmentRequestBean == null ) {
				equipmentRequestBean = new EquipmentRequestBean();
			}
			
			equipmentRequestBean.setRequestorComment(pojo.getEquipmentRequestComment());
			equipmentRequestBean.setRequestorOid(currentUser.getOid());
			helper.setEquipmentRequest(equipmentRequestBean);
		}
		
		// Instructors
		String[] instructorOids = pojo.getInstructorOids();
		
		// Same rule as for offerings. On add the list is always set, so a null array gives no
		// instructors. On update only a non-null array replaces them, and an empty array removes
		// all.
		if ( isAdd || (instructorOids != null) ) {
			int instructorSize = 0;
			
			if ( instructorOids != null )
				instructorSize = instructorOids.length;
			
			List instructors = new ArrayList(instructorSize);
			
			for ( int i = 0; i < instructorSize; i++ ) {
				InstructorHelper instructorLookup = resourceModule.findInstructorByOID(instructorOids[i]);
				
				if ( null == instructorLookup ) {
					throw new LmsServiceException("error.INSTRUCTOR_OID_LOOKUP_FAILED", new Object[] {instructorOids[i]});
				}

				instructors.add(instructorLookup.getInstructor());
			}
			
			helper.setInstructors(instructors);
			// The count on the requirement bean is kept equal to the number of instructors just
			// set.
			bean.setInstructorCount(instructors.size());
		}
		
		// Room
		if ( pojo.getRoomOId() != null && pojo.getRoomOId().length() > 0 ) {
			RoomBean room = resourceModule.findRoomByOID(pojo.getRoomOId());
			
			if ( null == room ) {
				throw new LmsServiceException("error.ROOM_OID_LOOKUP_FAILED", new Object[] {pojo.getRoomOId()});
			}
			bean.setRoomtype(room.getRoomtype());
			helper.setRoom(room);
			helper.setRoomOid(room.getOid());
		}
		
	}
	
	/**
	 * Validates the data supplied to ensure it can be updated to the bookingHelper
	 * 
	 * @param helper A BookingHelper retrieved from an existing offering. 
	 * @param pojo A BookingRequirement POJO representing the details of the same booking, changed in some way.
	 * @throws LmsServiceException  LmsServiceException
	 */
	public static void validateBookingRequirementForUpdate(BookingHelper helper, BookingRequirement pojo) throws LmsServiceException {
	
		// OfferingOid
		if ( !pojo.getOfferingOid().equals(helper.getOfferingOid())) {
			throw new LmsServiceException("error.UPDATE_FAILURE_RECORD_CHANGED");
		}
		
		// Title		
		if(ValidationUtil.isNullOrEmpty(pojo.getTitle())){
			throw new LmsServiceException("error.CAT_PARAM_TITLE");
		}
		
		///StartDate
		if(pojo.getStartDate() == null){
			throw new LmsServiceException("error.CAT_PARAM_START_DATE");
		}				
		///StartTime
		if(pojo.getStartTime() == null){
			throw new LmsServiceException("error.CAT_PARAM_START_TIME");
		}
		///EndTime
		if(pojo.getEndTime() == null){
			throw new LmsServiceException("error.CAT_PARAM_END_TIME");
		}
	}
	
	/**
	 * Validates the data supplied to ensure it can be added to an offering of the approved type.
	 * 
	 * @param pojo A BookingRequirement POJO representing the details of a new booking.
	 * @throws LmsServiceException  LmsServiceException
	 */
	public static void validateBookingRequirementForCreate(BookingRequirement pojo) throws LmsServiceException {
		
		// OfferingOid
		if(ValidationUtil.isNullOrEmpty(pojo.getOfferingOid())){
			throw new LmsServiceException("error.CAT_PARAM_OFFERING_OID");
		}

		/* ActivityType
		 * “CAT_PARAM_BOOKING_ACTIVITY_TYPE”
		 */
		if( pojo.getActivityType() == null){
			throw new LmsServiceException("error.CAT_PARAM_BOOKING_ACTIVITY_TYPE");
		}
		
		// A classroom booking cannot be created without a room. Other activity types may omit it.
		if( pojo.getActivityType()== BookingActivityType.TYPE_CLASSROOM){
			//if activity type is classroom, then Room oid is required
			if(ValidationUtil.isNullOrEmpty(pojo.getRoomOId())){
				throw new LmsServiceException("error.PARAM_ROOM_OID");
			}
		}		
		// Title		
		if(ValidationUtil.isNullOrEmpty(pojo.getTitle())){
			throw new LmsServiceException("error.CAT_PARAM_TITLE");
		}
	
		///StartDate
		if(pojo.getStartDate() == null){
			throw new LmsServiceException("error.CAT_PARAM_START_DATE");
		}				
		///StartTime
		if(pojo.getStartTime() == null){
			throw new LmsServiceException("error.CAT_PARAM_START_TIME");
		}
		///EndTime
		if(pojo.getEndTime() == null){
			throw new LmsServiceException("error.CAT_PARAM_END_TIME");
		}
	}
	
	// Combines the day of the first argument with the hour and minute of the second
	private static Timestamp generateTimeAtDate(Date date, Date time) {

		Calendar timeCal = Calendar.getInstance();
		timeCal.setTime(time);
		int hour = timeCal.get(Calendar.HOUR_OF_DAY);
		int minute = timeCal.get(Calendar.MINUTE);
	
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		dateCal.set(Calendar.HOUR_OF_DAY, hour);
		dateCal.set(Calendar.MINUTE, minute);
	
		// The result keeps the day, seconds and milliseconds of the date argument and takes only
		// hour and minute from the time argument. For example, a date at 09:00:15 and a time at
		// 14:30 give that day at 14:30:15. Both arguments must be non-null, and both calendars use
		// the default time zone.
		return new Timestamp(dateCal.getTime().getTime());
	}
	
	/**
	 * Creates a BookingRequirement POJO from a BookingHelper. 
	 * @param helper A BookingHelper are populated with data.
	 * @return BookingRequirement POJO populated from the helper that was passed in. 
	 */
	public static BookingRequirement createBookingRequirementFromBookingHelper(BookingHelper helper) {
		
		BookingRequirement pojo = new BookingRequirement();
		
		pojo.setBookingOid(helper.getOid());
		pojo.setOfferingOid(helper.getOfferingOid());
		
		pojo.setActivityType(createBookingActivityTypeFromString(helper.getActivitytype()));
		pojo.setTitle(helper.getTitle());
		pojo.setDescription(helper.getDescription());
		
		EquipmentRequestBean equipmentRequestBean = helper.getEquipmentRequest();
		
		if ( equipmentRequestBean != null ) {
			pojo.setEquipmentRequestComment(equipmentRequestBean.getRequestorComment());
		}
		
		pojo.setStartDate(helper.getStartDate());
		pojo.setDuration(helper.getDuration());
		pojo.setStartTime(helper.getStartTime());
		pojo.setEndTime(helper.getEndTime());
		
		List instructors = helper.getInstructors();
		
		// With no instructors, the OID array is left unset rather than set to an empty array.
		if ( instructors.size() > 0 ) {
			String[] instructorOids = new String[instructors.size()];
			int i = 0;
			Iterator instructorsIter = instructors.iterator();
			
			while ( instructorsIter.hasNext() ) {
				InstructorBean instructor = (InstructorBean)instructorsIter.next();
				instructorOids[i++] = instructor.getOid();
			}
						
			pojo.setInstructorOids(instructorOids);
		}
		
		// The room OID is only copied when a room object is attached.
		if ( helper.getRoom() != null ) {
			pojo.setRoomOId(helper.getRoomOid());
		}
		
		return pojo;
	}
	
	/**
	 * Check if the passed in Offering has calendar entries within ten years of the current date.
	 * @param calendarUiModule The CalendarUIModule used as the source of information in the database.
	 * @param offeringOid The OfferingOid that will be used to search the CalendarUIModule. 
	 * @return boolean indicating whether or not there is a calendar associated. 
	 */
	public static boolean getOfferingHasCalendar(CalendarUIModule calendarUiModule, String offeringOid) {
		
		try {
			Date currentDate = new Date(); 
			
			Calendar cal = CalendarStore.getUniversalCalendar();
			cal.setTime(currentDate);
			cal.add(Calendar.YEAR, 10);
			Date endDate = cal.getTime();
			// This subtracts twenty years from a value already ten years ahead, so the search runs
			// from ten years before now to ten years after now. For example, "now" plus 10 years
			// gives the end date, and that value minus 20 years gives the start date.
			cal.add(Calendar.YEAR, -20);
			
			// The lookup uses the "en" language regardless of the caller's locale. Only the
			// presence of at least one entry matters.
			if ( calendarUiModule.getOfferingCalendarEntries(offeringOid, cal.getTime(), endDate, "en").iterator().hasNext() ) {
				return true;
			}
			else {
				return false;
			}
		}
		catch (Exception e) {	// If anything goes wrong, return false
			// Any failure, including a missing offering, reports that no calendar is available
			// rather than failing the conversion.
			return false;
		}
	}
	
	/**
	 * Populates the OfferingHelper with details from a POJO. 
	 * @param helper OfferingHelper representing an entity to be updated in the database.
	 * @param pojo Offering POJO that represents the values that will be populated from, using any non-null values.
	 * @param isCreate boolean representing whether this is an add or update. Useful to check types where this is an add. 
	 * @param resourceModule ResourceModule used to query for the Instructor information. 
	 * @param locale Locale object used to specify language properties. 
	 * @throws LmsServiceException LmsServiceException
	 * @throws SystemBusinessException SystemBusinessException
	 * @throws MethodCheckException  MethodCheckException
	 */
	public static void setScheduledOfferingDetails(OfferingHelper helper, Offering pojo, boolean isCreate, ResourceModule resourceModule, Locale locale) throws LmsServiceException, SystemBusinessException, MethodCheckException {
		
		//set instructors updating in offering
		String[] instructors = pojo.getInstructors();
		
		// On create, the instructor list is always replaced, and a null array gives an empty list.
		// On update, a null array leaves the instructors unchanged, while an empty array clears
		// them.
		if ( isCreate || (instructors != null) ) {
			int instructorSize = 0;
			
			if ( instructors != null )
				instructorSize = instructors.length;
			
			List list = new ArrayList(instructorSize);
			
			for ( int i = 0; i < instructorSize; i++ ) {
				InstructorHelper instructorLookup = resourceModule.findInstructorByOID(instructors[i]);
				
				if ( null == instructorLookup ) {
					// One unknown OID fails the whole update, and no instructors are set.
					throw new LmsServiceException("error.INSTRUCTOR_LOOKUP_FAILURE");
				}
	
				list.add(instructorLookup.getInstructor());
			}
			
			helper.setInstructors(list);
		}
		
		// - starting course_offering Datetime
		// - ending course_offering datetime
		// - starting registration period
		// - ending registration period
		
		if ( pojo.getStartDate() != null ) {
			Timestamp ts = new Timestamp(pojo.getStartDate().getTime());
			helper.setStartdate(ts);
		}
		
		if ( pojo.getEndDate() != null ) {
			Timestamp ts = new Timestamp(pojo.getEndDate().getTime());
			helper.setEnddate(ts);
		}
		
		if ( pojo.getStartRegistrationPeriod() != null ) {
			Timestamp ts = new Timestamp(pojo.getStartRegistrationPeriod().getTime());
			helper.setStartRegPeriod(ts);
		}
		
		if ( pojo.getEndRegistrationPeriod() != null ) {
			Timestamp ts = new Timestamp(pojo.getEndRegistrationPeriod().getTime());
			helper.setEndRegPeriod(ts);
		}
		
		helper.setEnrollmin(pojo.getEnrollmentMinimum());
		helper.setEnrollmax(pojo.getEnrollmentMaximum());
		
		// A status of 0 means the POJO did not set one. On create the helper gets 2, the AVAILABLE
		// value. On update, 0 leaves the current status unchanged.
		if ( isCreate && pojo.getStatus() == 0 ) {
			helper.setStatus(2);
		}
		else if ( pojo.getStatus() != 0 ){
			// The integer status only signals that a status was supplied. The value written comes
			// from the OfferingStatus enum.
			helper.setStatus(createCatalogConstFromOfferingStatus(pojo.getOfferingStatus()));
		}
		
		if ( pojo.getCity() != null ) {
			helper.setCity(pojo.getCity(), locale);
		}
		
		if ( pojo.getState() != null ) {
			helper.setState(pojo.getState(), locale);	
		}	
		
		if ( pojo.getCountry() != null ) {
			helper.setCountry(pojo.getCountry(), locale);
		}
		
	}
	
	/**
	 * Used to generate a string index of the BookingActivityType being requested. 
	 * @param bookingActivityType BookingActivityType, from enum, to be converted to a String identifier. 
	 * @return String representing BookingActivityType. 
	 */
	public static String createStringFromBookingActivityType(BookingActivityType bookingActivityType) {
		// Null and every non-classroom value map to LEARNING_EVENT.
		if ( bookingActivityType == BookingActivityType.TYPE_CLASSROOM )
			return CLASSROOM;
		else
			return LEARNING_EVENT;
	}

	/**
	 * Used to generate the BookingActivityType POJO enum from a String activity type. 
	 * @param activityType String representing a BookingActivityType. 
	 * @return BookingActivityType represented by passed in String. 
	 */
	public static BookingActivityType createBookingActivityTypeFromString(String activityType) {
		// The comparison ignores case, and any other text maps to the learning event type.
		if ( activityType.equalsIgnoreCase(CLASSROOM) ) {
			return BookingActivityType.TYPE_CLASSROOM;
		}
		else
			return BookingActivityType.TYPE_LEARNING_EVENT;
	}

	private static ArrayList determineStatusOptions() {
		
		ArrayList statusOptions = new ArrayList(5);
		
		// Build the status options from the English i18n resources
		String path = new StringBuffer().append("resources").append(CustomizationSet.TEXTPATH).toString();
		I18nFacade facade = new I18nFacade(path, "ApplicationResources");
		
		String status_available = facade.getString(java.util.Locale.ENGLISH, "catalog.attrib.offering.status.available");
		// Each entry is {status value as text, English display name}, and
		// createOfferingStatusFromStatusName reads them in that layout.
		statusOptions.add(new String[] { String.valueOf(2), status_available });
		
		String status_draft = facade.getString(java.util.Locale.ENGLISH, "catalog.attrib.offering.status.draft");
		statusOptions.add(new String[] { String.valueOf(1), status_draft });
		
		String status_inactive = facade.getString(java.util.Locale.ENGLISH, "catalog.attrib.offering.status.inactive");
		statusOptions.add(new String[] { String.valueOf(3), status_inactive });
		return statusOptions;
	}

	/**
	 * Both labels are resolved once, when the class is loaded, and are used in both directions of
	 * the activity type conversion.
	 */
	private static final String CLASSROOM = 
		CommonConversions.getResourceString("resources.activityType.classroomCourse");
	private static final String LEARNING_EVENT = 
		CommonConversions.getResourceString("resources.activityType.learningEvent");
	
}
