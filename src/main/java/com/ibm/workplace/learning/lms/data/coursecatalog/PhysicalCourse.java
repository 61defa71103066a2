/*
 * Describes a classroom course as a catalog entry with language, keywords, an expiration date, a
 * status, enrollment limits and rules, approval requirements, approvers and an attendee list. Each
 * accessor reads or writes one field directly; the flags are not checked against the lists they
 * relate to.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry;
import java.util.Date;

/**
 * A classroom course with its enrollment rules, approvers and attendee list.
 */
public class PhysicalCourse extends CatalogEntry
{
   private String masterID;
   private String language;
   private String[] keywords;
   /**
    * Stored by reference; changes to the Date after setting show through the getter.
    */
   private Date expirationDate;
   /**
    * A typed status, unlike the int status of Offering; null until set and, when set, one of the
    * OfferingStatus constants, so == comparison works.
    */
   private OfferingStatus status;
   /**
    * Booleans start false, so a new course is not schedulable or for credit, has no wait list,
    * allows no self-enrollment or self-unenrollment and requires no approval.
    */
   private boolean schedulable;
   private boolean forCredit;
   private String courseContactLdapId;
   /**
    * Both limits start at zero and are stored as given. Nothing checks that enrollmentMinimum is
    * at most enrollmentMaximum, so a minimum of 10 with a maximum of 5 is kept.
    */
   private int enrollmentMaximum;
   private int enrollmentMinimum;
   /**
    * isHasWaitList still names the bean property hasWaitList, since the is prefix is stripped for
    * booleans.
    */
   private boolean hasWaitList;
   private boolean selfEnrollmentAllowed;
   private boolean selfUnenrollmentAllowed;
   private boolean managerApprovalRequired;
   /**
    * Set independently of courseApprovers; true with a null or empty approver array is accepted
    * here.
    */
   private boolean approverApprovalRequired;
   /**
    * Independent of studentAttendList; nothing checks that the flag matches membership in that
    * array.
    */
   private boolean studentOnCanAttendList;
   /**
    * Both string arrays are kept as the caller's own array and returned as is, so element changes
    * are shared.
    */
   private String[] courseApprovers;
   private String[] studentAttendList;

   public PhysicalCourse()
   {
   }

   public String getMasterID()
   {
      return masterID;
   }

   public void setMasterID(String masterID)
   {
      this.masterID = masterID;
   }

   public String getLanguage()
   {
      return language;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }

   public String[] getKeywords()
   {
      return keywords;
   }

   public void setKeywords(String[] keywords)
   {
      this.keywords = keywords;
   }

   public Date getExpirationDate()
   {
      return expirationDate;
   }

   public void setExpirationDate(Date expirationDate)
   {
      this.expirationDate = expirationDate;
   }

   public OfferingStatus getStatus()
   {
      return status;
   }

   public void setStatus(OfferingStatus status)
   {
      this.status = status;
   }

   public boolean isSchedulable()
   {
      return schedulable;
   }

   public void setSchedulable(boolean schedulable)
   {
      this.schedulable = schedulable;
   }

   public boolean isForCredit()
   {
      return forCredit;
   }

   public void setForCredit(boolean forCredit)
   {
      this.forCredit = forCredit;
   }

   public String getCourseContactLdapId()
   {
      return courseContactLdapId;
   }

   public void setCourseContactLdapId(String courseContactLdapId)
   {
      this.courseContactLdapId = courseContactLdapId;
   }

   public int getEnrollmentMaximum()
   {
      return enrollmentMaximum;
   }

   public void setEnrollmentMaximum(int enrollmentMaximum)
   {
      this.enrollmentMaximum = enrollmentMaximum;
   }

   public int getEnrollmentMinimum()
   {
      return enrollmentMinimum;
   }

   public void setEnrollmentMinimum(int enrollmentMinimum)
   {
      this.enrollmentMinimum = enrollmentMinimum;
   }

   public boolean isHasWaitList()
   {
      return hasWaitList;
   }

   public void setHasWaitList(boolean hasWaitList)
   {
      this.hasWaitList = hasWaitList;
   }

   public boolean isSelfEnrollmentAllowed()
   {
      return selfEnrollmentAllowed;
   }

   public void setSelfEnrollmentAllowed(boolean selfEnrollmentAllowed)
   {
      this.selfEnrollmentAllowed = selfEnrollmentAllowed;
   }

   public boolean isSelfUnenrollmentAllowed()
   {
      return selfUnenrollmentAllowed;
   }

   public void setSelfUnenrollmentAllowed(boolean selfUnenrollmentAllowed)
   {
      this.selfUnenrollmentAllowed = selfUnenrollmentAllowed;
   }

   public boolean isManagerApprovalRequired()
   {
      return managerApprovalRequired;
   }

   public void setManagerApprovalRequired(boolean managerApprovalRequired)
   {
      this.managerApprovalRequired = managerApprovalRequired;
   }

   public boolean isApproverApprovalRequired()
   {
      return approverApprovalRequired;
   }

   public void setApproverApprovalRequired(boolean approverApprovalRequired)
   {
      this.approverApprovalRequired = approverApprovalRequired;
   }

   public boolean isStudentOnCanAttendList()
   {
      return studentOnCanAttendList;
   }

   public void setStudentOnCanAttendList(boolean studentOnCanAttendList)
   {
      this.studentOnCanAttendList = studentOnCanAttendList;
   }

   public String[] getCourseApprovers()
   {
      return courseApprovers;
   }

   public void setCourseApprovers(String[] courseApprovers)
   {
      this.courseApprovers = courseApprovers;
   }

   public String[] getStudentAttendList()
   {
      return studentAttendList;
   }

   public void setStudentAttendList(String[] studentAttendList)
   {
      this.studentAttendList = studentAttendList;
   }
}
