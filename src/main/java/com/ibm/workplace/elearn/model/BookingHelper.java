/*
 * Holds one booking of a scheduled offering as a serializable bean: times, dates, a day count,
 * texts, its requirement, equipment request, instructors and room. Display order and activity type
 * are read through the held BookingRequirementBean, and the last day is worked out from the start
 * date and the day count. The conflict flags are only stored here and are set by whoever checks
 * the schedule.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A booking (one session) of a scheduled offering.
 */
public class BookingHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_offeringOid;

	private Date m_startTime;

	private Date m_endTime;

	private Date m_startDate;

	private Date m_endDate;

	private int m_duration;

	private int m_frequency;

	private String m_title;

	private String m_description;

	/**
	 * Starts as an empty requirement, so getDispOrder and getActivitytype work before one is set.
	 * Setting it to null makes both throw NullPointerException.
	 */
	private BookingRequirementBean m_bookingRequirement = new BookingRequirementBean();

	private EquipmentRequestBean m_equipmentRequest;

	/**
	 * Starts empty. getInstructors hands out this list itself, so changes through it change the
	 * booking, and setInstructors replaces it with the caller's list.
	 */
	private List m_instructors = new ArrayList();

	private RoomBean m_room;

	private String m_roomOid;

	private boolean m_hasRoomConflict;

	private boolean m_hasInstructorConflict;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getOfferingOid()
	{
		return m_offeringOid;
	}

	public void setOfferingOid(String offeringOid)
	{
		m_offeringOid = offeringOid;
	}

	public Date getStartTime()
	{
		return m_startTime;
	}

	public void setStartTime(Date startTime)
	{
		m_startTime = startTime;
	}

	public Date getEndTime()
	{
		return m_endTime;
	}

	public void setEndTime(Date endTime)
	{
		m_endTime = endTime;
	}

	public Date getStartDate()
	{
		return m_startDate;
	}

	public void setStartDate(Date startDate)
	{
		m_startDate = startDate;
	}

	public void setEndDate(Date endDate)
	{
		m_endDate = endDate;
	}

	/**
	 * Returns the number of days the booking runs.
	 */
	public int getDuration()
	{
		return m_duration;
	}

	public void setDuration(int duration)
	{
		m_duration = duration;
	}

	/**
	 * Returns the last day of the booking: the start date plus the days after the first.
	 */
	public Date generateEndDate()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(m_startDate);
		// Adds one day less than the duration because the start day counts as the first. Starting
		// on the 10th with duration 3 adds 2 days and ends on the 12th; starting on the 30th of a
		// 30-day month ends on the 2nd of the next. A duration of 0 or less adds nothing. The
		// start date must be set, since Calendar.setTime reads it, and the stored end date is not
		// used.
		calendar.add(Calendar.DAY_OF_MONTH, Math.max(m_duration - 1, 0));
		return calendar.getTime();
	}

	public void setFrequency(int frequency)
	{
		m_frequency = frequency;
	}

	public String getTitle()
	{
		return m_title;
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public BookingRequirementBean getBookingRequirement()
	{
		return m_bookingRequirement;
	}

	public void setBookingRequirement(BookingRequirementBean bookingRequirement)
	{
		m_bookingRequirement = bookingRequirement;
	}

	public int getDispOrder()
	{
		return m_bookingRequirement.getDispOrder();
	}

	public String getActivitytype()
	{
		return m_bookingRequirement.getActivitytype();
	}

	public EquipmentRequestBean getEquipmentRequest()
	{
		return m_equipmentRequest;
	}

	public void setEquipmentRequest(EquipmentRequestBean equipmentRequest)
	{
		m_equipmentRequest = equipmentRequest;
	}

	/**
	 * Returns the instructors (InstructorBean) of the booking.
	 */
	public List getInstructors()
	{
		return m_instructors;
	}

	public void setInstructors(List instructors)
	{
		m_instructors = instructors;
	}

	public RoomBean getRoom()
	{
		return m_room;
	}

	public void setRoom(RoomBean room)
	{
		m_room = room;
	}

	/**
	 * Returns the name of the booked room; "" when no room is booked.
	 */
	public String getRoomName()
	{
		// A missing room and a room with no name both give an empty string, so callers can show
		// the result without a null check.
		return (m_room == null || m_room.getName() == null) ? "" : m_room.getName();
	}

	public String getRoomOid()
	{
		return m_roomOid;
	}

	public void setRoomOid(String roomOid)
	{
		m_roomOid = roomOid;
	}

	/**
	 * Tells whether the room is booked by another booking at the same time.
	 */
	public boolean getHasRoomConflict()
	{
		return m_hasRoomConflict;
	}

	public void setHasRoomConflict(boolean hasRoomConflict)
	{
		m_hasRoomConflict = hasRoomConflict;
	}

	/**
	 * Tells whether an instructor teaches another booking at the same time.
	 */
	public boolean getHasInstructorConflict()
	{
		return m_hasInstructorConflict;
	}

	public void setHasInstructorConflict(boolean hasInstructorConflict)
	{
		m_hasInstructorConflict = hasInstructorConflict;
	}
}
