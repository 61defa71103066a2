/*
 * Describes a certificate as a catalog entry with extra properties: requirements in two forms,
 * enrollment state and rules, validity and completion limits, and discussion settings. Every
 * accessor reads or writes one field directly; no method checks values or ties one field to
 * another.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry;
import com.ibm.workplace.learning.lms.data.common.Course;

/**
 * The details of a certificate: its requirements, enrollment rules and discussion.
 */
public class CertificateDetail extends CatalogEntry
{
   private String collaboration;
   private String language;
   private String certificateOid;
   /**
    * Booleans start false, so a new object is neither renewable nor open to self-enrollment or
    * self-unenrollment until the setters say so.
    */
   private boolean renewable;
   /**
    * A raw int with no mapping in this class; it starts at zero, as do enrollmentStatus and the
    * two period fields.
    */
   private int certificateStatus;
   /**
    * Requirements come in two independent forms: groups, each a CourseGroupRequirement holding
    * courses and a minimumSet count, and the plain requirements list below. Nothing here requires
    * minimumSet to be at most the number of courses in its group, so a group of 2 courses with
    * minimumSet 3 is accepted.
    */
   private CourseGroupRequirement[] groupRequirements;
   private Course[] requirements;
   /**
    * Array fields keep the caller's array itself; the getters return that same array rather than a
    * copy.
    */
   private String[] keywords;
   private String discussionUrl;
   private String discussionName;
   /**
    * Held as the bare int given to the setter; this class attaches no unit to it.
    */
   private int certificateValidityPeriod;
   private int maxTimeToComplete;
   private boolean selfUnenrollmentAllowed;
   private boolean selfEnrollmentAllowed;
   /**
    * Kept separately from enrollmentOid; nothing checks that a status and an enrollment identifier
    * are set together.
    */
   private int enrollmentStatus;
   private String enrollmentOid;
   private boolean discussionNcs;

   public CertificateDetail()
   {
   }

   public String getCollaboration()
   {
      return collaboration;
   }

   public void setCollaboration(String collaboration)
   {
      this.collaboration = collaboration;
   }

   public String getLanguage()
   {
      return language;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }

   public String getCertificateOid()
   {
      return certificateOid;
   }

   public void setCertificateOid(String certificateOid)
   {
      this.certificateOid = certificateOid;
   }

   public boolean isRenewable()
   {
      return renewable;
   }

   public void setRenewable(boolean renewable)
   {
      this.renewable = renewable;
   }

   public int getCertificateStatus()
   {
      return certificateStatus;
   }

   public void setCertificateStatus(int certificateStatus)
   {
      this.certificateStatus = certificateStatus;
   }

   public CourseGroupRequirement[] getGroupRequirements()
   {
      return groupRequirements;
   }

   public void setGroupRequirements(CourseGroupRequirement[] groupRequirements)
   {
      this.groupRequirements = groupRequirements;
   }

   public Course[] getRequirements()
   {
      return requirements;
   }

   public void setRequirements(Course[] requirements)
   {
      this.requirements = requirements;
   }

   public String[] getKeywords()
   {
      return keywords;
   }

   public void setKeywords(String[] keywords)
   {
      this.keywords = keywords;
   }

   public String getDiscussionUrl()
   {
      return discussionUrl;
   }

   public void setDiscussionUrl(String discussionUrl)
   {
      this.discussionUrl = discussionUrl;
   }

   public String getDiscussionName()
   {
      return discussionName;
   }

   public void setDiscussionName(String discussionName)
   {
      this.discussionName = discussionName;
   }

   public int getCertificateValidityPeriod()
   {
      return certificateValidityPeriod;
   }

   public void setCertificateValidityPeriod(int certificateValidityPeriod)
   {
      this.certificateValidityPeriod = certificateValidityPeriod;
   }

   public int getMaxTimeToComplete()
   {
      return maxTimeToComplete;
   }

   public void setMaxTimeToComplete(int maxTimeToComplete)
   {
      this.maxTimeToComplete = maxTimeToComplete;
   }

   public boolean isSelfUnenrollmentAllowed()
   {
      return selfUnenrollmentAllowed;
   }

   public void setSelfUnenrollmentAllowed(boolean selfUnenrollmentAllowed)
   {
      this.selfUnenrollmentAllowed = selfUnenrollmentAllowed;
   }

   public boolean isSelfEnrollmentAllowed()
   {
      return selfEnrollmentAllowed;
   }

   public void setSelfEnrollmentAllowed(boolean selfEnrollmentAllowed)
   {
      this.selfEnrollmentAllowed = selfEnrollmentAllowed;
   }

   public int getEnrollmentStatus()
   {
      return enrollmentStatus;
   }

   public void setEnrollmentStatus(int enrollmentStatus)
   {
      this.enrollmentStatus = enrollmentStatus;
   }

   public String getEnrollmentOid()
   {
      return enrollmentOid;
   }

   public void setEnrollmentOid(String enrollmentOid)
   {
      this.enrollmentOid = enrollmentOid;
   }

   public boolean isDiscussionNcs()
   {
      return discussionNcs;
   }

   public void setDiscussionNcs(boolean discussionNcs)
   {
      this.discussionNcs = discussionNcs;
   }
}
