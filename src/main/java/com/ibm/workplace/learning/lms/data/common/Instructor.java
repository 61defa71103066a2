/*
 * Plain data object for an instructor, with eight string properties: a display name, three name
 * parts, an email address, a phone number and two oids. It extends BaseLearningDataObject directly
 * rather than CatalogEntry. Instructor_Deser fills it through the setters, and Instructor_Helper
 * lists the same property names. All fields start null, and no setter checks its input.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * An instructor of a course or offering.
 */
public class Instructor extends BaseLearningDataObject
{
   /**
    * Held apart from the name parts; nothing here builds it from firstName, secondName or
    * lastName.
    */
   private String displayName;
   private String firstName;
   private String secondName;
   private String lastName;
   private String emailAddress;
   private String phoneNumber;
   /**
    * The instructor's own oid, separate from instructorGroupOid below; both are plain strings with
    * no format check.
    */
   private String instructorOid;
   private String instructorGroupOid;

   public Instructor()
   {
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   public String getFirstName()
   {
      return firstName;
   }

   public void setFirstName(String firstName)
   {
      this.firstName = firstName;
   }

   public String getSecondName()
   {
      return secondName;
   }

   public void setSecondName(String secondName)
   {
      this.secondName = secondName;
   }

   public String getLastName()
   {
      return lastName;
   }

   public void setLastName(String lastName)
   {
      this.lastName = lastName;
   }

   public String getEmailAddress()
   {
      return emailAddress;
   }

   public void setEmailAddress(String emailAddress)
   {
      this.emailAddress = emailAddress;
   }

   public String getPhoneNumber()
   {
      return phoneNumber;
   }

   public void setPhoneNumber(String phoneNumber)
   {
      this.phoneNumber = phoneNumber;
   }

   public String getInstructorOid()
   {
      return instructorOid;
   }

   public void setInstructorOid(String instructorOid)
   {
      this.instructorOid = instructorOid;
   }

   public String getInstructorGroupOid()
   {
      return instructorGroupOid;
   }

   public void setInstructorGroupOid(String instructorGroupOid)
   {
      this.instructorGroupOid = instructorGroupOid;
   }
}
