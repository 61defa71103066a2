/*
 * Adds five course properties to CatalogEntry: courseType, launchUrl and language as strings, and
 * enrollmentStatus and onlineStatus as ints. The int fields start at 0, and Course_Ser passes them
 * to serializeChild even at that value. A null object handed to Course_Deser leaves them
 * unchanged.
 */
package com.ibm.workplace.learning.lms.data.common;

/**
 * A course in the catalog, with the caller's enrollment status, launch URL and online status.
 */
public class Course extends CatalogEntry
{
   private String courseType;
   /**
    * Sent as xsd:int; Course_Deser reads it from element text with SimpleDeserializer.parseint.
    */
   private int enrollmentStatus;
   private String launchUrl;
   private int onlineStatus;
   private String language;

   public Course()
   {
   }

   public String getCourseType()
   {
      return courseType;
   }

   public void setCourseType(String courseType)
   {
      this.courseType = courseType;
   }

   public int getEnrollmentStatus()
   {
      return enrollmentStatus;
   }

   public void setEnrollmentStatus(int enrollmentStatus)
   {
      this.enrollmentStatus = enrollmentStatus;
   }

   public String getLaunchUrl()
   {
      return launchUrl;
   }

   public void setLaunchUrl(String launchUrl)
   {
      this.launchUrl = launchUrl;
   }

   public int getOnlineStatus()
   {
      return onlineStatus;
   }

   public void setOnlineStatus(int onlineStatus)
   {
      this.onlineStatus = onlineStatus;
   }

   public String getLanguage()
   {
      return language;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }
}
