/*
 * Describes one scheduled offering as a catalog entry: status, location, start and end dates, a
 * registration window, enrollment limits and counts, instructors and discussion settings. Each
 * accessor reads or writes one field directly; no field is computed from another and no value is
 * checked.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import java.util.Date;

/**
 * A scheduled offering of a catalog entry.
 */
public class Offering extends CatalogEntry
{
   private boolean studentWaitListed;
   /**
    * Null until set; when set it is one of the three OfferingStatus constants, since that class's
    * constructor is private, so compare it with ==. It is separate from the int status field
    * below, and nothing keeps the two in step.
    */
   private OfferingStatus offeringStatus;
   private String city;
   private String country;
   /**
    * Dates are stored by reference and not ordered against each other, so an endDate before
    * startDate, or a registration period ending before it starts, is accepted.
    */
   private Date endDate;
   private String offeringDetailsUrl;
   private String offeringOid;
   private Date startDate;
   private String state;
   /**
    * Booleans start false, so a new offering has no calendar, no discussion flag and no
    * wait-listed student until the setters change them.
    */
   private boolean calendarAvailable;
   private boolean discussionNcs;
   private String discussionUrl;
   private Date endRegistrationPeriod;
   /**
    * Enrollment limits and counts are stored as given. freeSlots is not derived, so a maximum of
    * 20 with 15 enrolled leaves freeSlots at whatever the setter last received, not 5.
    */
   private int enrollmentMaximum;
   private int enrollmentMinimum;
   /**
    * Instructors appear twice: as strings here and as Instructor objects in the instructor field.
    * The two arrays are set separately and nothing compares them.
    */
   private String[] instructors;
   private Date startRegistrationPeriod;
   /**
    * A raw int, zero until set, given no meaning by this class.
    */
   private int status;
   private int freeSlots;
   private int totalEnrolled;
   /**
    * Array of the same objects Instructor_Ser writes out, kept by reference so element changes are
    * shared with the caller.
    */
   private Instructor[] instructor;
   private String discussionName;

   public Offering()
   {
   }

   public boolean isStudentWaitListed()
   {
      return studentWaitListed;
   }

   public void setStudentWaitListed(boolean studentWaitListed)
   {
      this.studentWaitListed = studentWaitListed;
   }

   public OfferingStatus getOfferingStatus()
   {
      return offeringStatus;
   }

   public void setOfferingStatus(OfferingStatus offeringStatus)
   {
      this.offeringStatus = offeringStatus;
   }

   public String getCity()
   {
      return city;
   }

   public void setCity(String city)
   {
      this.city = city;
   }

   public String getCountry()
   {
      return country;
   }

   public void setCountry(String country)
   {
      this.country = country;
   }

   public Date getEndDate()
   {
      return endDate;
   }

   public void setEndDate(Date endDate)
   {
      this.endDate = endDate;
   }

   public String getOfferingDetailsUrl()
   {
      return offeringDetailsUrl;
   }

   public void setOfferingDetailsUrl(String offeringDetailsUrl)
   {
      this.offeringDetailsUrl = offeringDetailsUrl;
   }

   public String getOfferingOid()
   {
      return offeringOid;
   }

   public void setOfferingOid(String offeringOid)
   {
      this.offeringOid = offeringOid;
   }

   public Date getStartDate()
   {
      return startDate;
   }

   public void setStartDate(Date startDate)
   {
      this.startDate = startDate;
   }

   public String getState()
   {
      return state;
   }

   public void setState(String state)
   {
      this.state = state;
   }

   public boolean isCalendarAvailable()
   {
      return calendarAvailable;
   }

   public void setCalendarAvailable(boolean calendarAvailable)
   {
      this.calendarAvailable = calendarAvailable;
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

   public Date getEndRegistrationPeriod()
   {
      return endRegistrationPeriod;
   }

   public void setEndRegistrationPeriod(Date endRegistrationPeriod)
   {
      this.endRegistrationPeriod = endRegistrationPeriod;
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

   public String[] getInstructors()
   {
      return instructors;
   }

   public void setInstructors(String[] instructors)
   {
      this.instructors = instructors;
   }

   public Date getStartRegistrationPeriod()
   {
      return startRegistrationPeriod;
   }

   public void setStartRegistrationPeriod(Date startRegistrationPeriod)
   {
      this.startRegistrationPeriod = startRegistrationPeriod;
   }

   public int getStatus()
   {
      return status;
   }

   public void setStatus(int status)
   {
      this.status = status;
   }

   public int getFreeSlots()
   {
      return freeSlots;
   }

   public void setFreeSlots(int freeSlots)
   {
      this.freeSlots = freeSlots;
   }

   public int getTotalEnrolled()
   {
      return totalEnrolled;
   }

   public void setTotalEnrolled(int totalEnrolled)
   {
      this.totalEnrolled = totalEnrolled;
   }

   public Instructor[] getInstructor()
   {
      return instructor;
   }

   public void setInstructor(Instructor[] instructor)
   {
      this.instructor = instructor;
   }

   public String getDiscussionName()
   {
      return discussionName;
   }

   public void setDiscussionName(String discussionName)
   {
      this.discussionName = discussionName;
   }
}
