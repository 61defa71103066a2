/*
 * Extends a course with what a detail view of it carries: contacts, discussion and chat links,
 * instructors, offerings, custom fields, and wait-list and enrollment flags. Every accessor reads
 * or writes one field as given, without checks, copies or derived values.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.workplace.learning.lms.data.common.Instructor;

/**
 * The details of a course: contact, instructors, offerings and custom fields.
 */
public class CourseDetail extends Course
{
   /**
    * Whether the course has a wait list is kept apart from studentWaitListed below, and nothing
    * stops studentWaitListed being true while this is false. The getter uses the get prefix, which
    * JavaBeans also accepts for a boolean, so the property is still hasWaitList.
    */
   private boolean hasWaitList;
   /**
    * The contact is spread over contactEmail, mContact, contactLdapId and
    * contactDistinguishedName, four separate strings that nothing keeps consistent.
    */
   private String contactEmail;
   private String discussionName;
   private String discussionUrl;
   /**
    * Free text rather than a number; nothing in this class parses it.
    */
   private String duration;
   /**
    * Holds the Instructor objects that Instructor_Ser knows how to write; the array is shared with
    * the caller, not copied.
    */
   private Instructor[] instructors;
   private boolean discussionNcs;
   private String[] keywords;
   /**
    * Under JavaBeans naming, getMContact and setMContact describe a property called MContact,
    * because decapitalizing leaves a name whose first two letters are capitals as it is.
    */
   private String mContact;
   /**
    * Each element is a full Offering; the field is null until set, and an empty array is kept as
    * it is.
    */
   private Offering[] offerings;
   private boolean selfEnrollmentAllowed;
   private boolean selfUnenrollmentAllowed;
   private String previewUrl;
   /**
    * Each CustomField carries its own allowed values and default; this class does not apply or
    * check them.
    */
   private CustomField[] customFields;
   private String contactLdapId;
   private String contactDistinguishedName;
   private boolean studentWaitListed;
   private String chatServerUrl;

   public CourseDetail()
   {
   }

   public boolean getHasWaitList()
   {
      return hasWaitList;
   }

   public void setHasWaitList(boolean hasWaitList)
   {
      this.hasWaitList = hasWaitList;
   }

   public String getContactEmail()
   {
      return contactEmail;
   }

   public void setContactEmail(String contactEmail)
   {
      this.contactEmail = contactEmail;
   }

   public String getDiscussionName()
   {
      return discussionName;
   }

   public void setDiscussionName(String discussionName)
   {
      this.discussionName = discussionName;
   }

   public String getDiscussionUrl()
   {
      return discussionUrl;
   }

   public void setDiscussionUrl(String discussionUrl)
   {
      this.discussionUrl = discussionUrl;
   }

   public String getDuration()
   {
      return duration;
   }

   public void setDuration(String duration)
   {
      this.duration = duration;
   }

   public Instructor[] getInstructors()
   {
      return instructors;
   }

   public void setInstructors(Instructor[] instructors)
   {
      this.instructors = instructors;
   }

   public boolean isDiscussionNcs()
   {
      return discussionNcs;
   }

   public void setDiscussionNcs(boolean discussionNcs)
   {
      this.discussionNcs = discussionNcs;
   }

   public String[] getKeywords()
   {
      return keywords;
   }

   public void setKeywords(String[] keywords)
   {
      this.keywords = keywords;
   }

   public String getMContact()
   {
      return mContact;
   }

   public void setMContact(String mContact)
   {
      this.mContact = mContact;
   }

   public Offering[] getOfferings()
   {
      return offerings;
   }

   public void setOfferings(Offering[] offerings)
   {
      this.offerings = offerings;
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

   public String getPreviewUrl()
   {
      return previewUrl;
   }

   public void setPreviewUrl(String previewUrl)
   {
      this.previewUrl = previewUrl;
   }

   public CustomField[] getCustomFields()
   {
      return customFields;
   }

   public void setCustomFields(CustomField[] customFields)
   {
      this.customFields = customFields;
   }

   public String getContactLdapId()
   {
      return contactLdapId;
   }

   public void setContactLdapId(String contactLdapId)
   {
      this.contactLdapId = contactLdapId;
   }

   public String getContactDistinguishedName()
   {
      return contactDistinguishedName;
   }

   public void setContactDistinguishedName(String contactDistinguishedName)
   {
      this.contactDistinguishedName = contactDistinguishedName;
   }

   public boolean isStudentWaitListed()
   {
      return studentWaitListed;
   }

   public void setStudentWaitListed(boolean studentWaitListed)
   {
      this.studentWaitListed = studentWaitListed;
   }

   public String getChatServerUrl()
   {
      return chatServerUrl;
   }

   public void setChatServerUrl(String chatServerUrl)
   {
      this.chatServerUrl = chatServerUrl;
   }
}
