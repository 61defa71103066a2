/*
 * Holds one booking of an offering as independent properties: identifiers of the booking, offering
 * and room, an activity type, texts, a start date and time, a duration, an end time and instructor
 * identifiers. Every accessor reads or writes its field directly, with no checks or conversion.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import java.util.Date;

/**
 * A booking of an offering: its activity type, dates and times, room and instructors.
 */
public class BookingRequirement
{
   private String bookingOid;
   private String offeringOid;
   /**
    * Null until set; when set it is one of the BookingActivityType constants, since that class's
    * constructor is private, so == comparison works.
    */
   private BookingActivityType activityType;
   private String title;
   private String description;
   private String equipmentRequestComment;
   private String roomOId;
   /**
    * Dates are stored by reference, so changing a Date after passing it in also changes this
    * booking.
    */
   private Date startDate;
   private Date startTime;
   /**
    * Zero until set; nothing here derives endTime from startTime and duration or checks that the
    * three agree.
    */
   private int duration;
   private Date endTime;
   /**
    * The setter keeps the caller's array itself and the getter hands out that same array, so
    * element changes on either side are shared.
    */
   private String[] instructorOids;

   public BookingRequirement()
   {
   }

   public String getBookingOid()
   {
      return bookingOid;
   }

   public void setBookingOid(String bookingOid)
   {
      this.bookingOid = bookingOid;
   }

   public String getOfferingOid()
   {
      return offeringOid;
   }

   public void setOfferingOid(String offeringOid)
   {
      this.offeringOid = offeringOid;
   }

   public BookingActivityType getActivityType()
   {
      return activityType;
   }

   public void setActivityType(BookingActivityType activityType)
   {
      this.activityType = activityType;
   }

   public String getTitle()
   {
      return title;
   }

   public void setTitle(String title)
   {
      this.title = title;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getEquipmentRequestComment()
   {
      return equipmentRequestComment;
   }

   public void setEquipmentRequestComment(String equipmentRequestComment)
   {
      this.equipmentRequestComment = equipmentRequestComment;
   }

   public String getRoomOId()
   {
      return roomOId;
   }

   public void setRoomOId(String roomOId)
   {
      this.roomOId = roomOId;
   }

   public Date getStartDate()
   {
      return startDate;
   }

   public void setStartDate(Date startDate)
   {
      this.startDate = startDate;
   }

   public Date getStartTime()
   {
      return startTime;
   }

   public void setStartTime(Date startTime)
   {
      this.startTime = startTime;
   }

   public int getDuration()
   {
      return duration;
   }

   public void setDuration(int duration)
   {
      this.duration = duration;
   }

   public Date getEndTime()
   {
      return endTime;
   }

   public void setEndTime(Date endTime)
   {
      this.endTime = endTime;
   }

   public String[] getInstructorOids()
   {
      return instructorOids;
   }

   public void setInstructorOids(String[] instructorOids)
   {
      this.instructorOids = instructorOids;
   }
}
