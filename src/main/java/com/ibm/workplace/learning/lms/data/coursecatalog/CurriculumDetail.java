/*
 * Describes a curriculum as a catalog entry with requirements, language, keywords, discussion
 * settings, and enrollment state and rules. All twelve of its fields are also declared separately
 * in CertificateDetail, which adds certificate-only ones such as renewable and a validity period,
 * so a change to a shared field has to be made in both classes. Each accessor reads or writes one
 * field directly, with no checks.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry;
import com.ibm.workplace.learning.lms.data.common.Course;

/**
 * The details of a curriculum: its requirements, enrollment rules and discussion.
 */
public class CurriculumDetail extends CatalogEntry
{
   /**
    * Groups of courses, each with a minimumSet count, are kept apart from the flat requirements
    * list; neither is checked against the other, so a course may appear in both.
    */
   private CourseGroupRequirement[] groupRequirements;
   private Course[] requirements;
   private String language;
   private String collaboration;
   /**
    * The setter stores the caller's array itself, so later changes to its elements show through
    * the getter.
    */
   private String[] keywords;
   private String discussionName;
   /**
    * Defaults to false, like the two self-enrollment flags, so a new curriculum allows neither
    * self-enrollment nor self-unenrollment until set.
    */
   private boolean discussionNcs;
   private String discussionUrl;
   /**
    * A raw int with no mapping here, zero until set and independent of enrollmentOid.
    */
   private int enrollmentStatus;
   private boolean selfEnrollmentAllowed;
   private boolean selfUnenrollmentAllowed;
   private String enrollmentOid;

   public CurriculumDetail()
   {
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

   public String getLanguage()
   {
      return language;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }

   public String getCollaboration()
   {
      return collaboration;
   }

   public void setCollaboration(String collaboration)
   {
      this.collaboration = collaboration;
   }

   public String[] getKeywords()
   {
      return keywords;
   }

   public void setKeywords(String[] keywords)
   {
      this.keywords = keywords;
   }

   public String getDiscussionName()
   {
      return discussionName;
   }

   public void setDiscussionName(String discussionName)
   {
      this.discussionName = discussionName;
   }

   public boolean isDiscussionNcs()
   {
      return discussionNcs;
   }

   public void setDiscussionNcs(boolean discussionNcs)
   {
      this.discussionNcs = discussionNcs;
   }

   public String getDiscussionUrl()
   {
      return discussionUrl;
   }

   public void setDiscussionUrl(String discussionUrl)
   {
      this.discussionUrl = discussionUrl;
   }

   public int getEnrollmentStatus()
   {
      return enrollmentStatus;
   }

   public void setEnrollmentStatus(int enrollmentStatus)
   {
      this.enrollmentStatus = enrollmentStatus;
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

   public String getEnrollmentOid()
   {
      return enrollmentOid;
   }

   public void setEnrollmentOid(String enrollmentOid)
   {
      this.enrollmentOid = enrollmentOid;
   }
}
