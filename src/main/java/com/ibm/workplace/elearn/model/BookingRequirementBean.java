package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * What a booking needs: its place in the offering's order, its activity type, the number of instructors and the type of room.
 */
public class BookingRequirementBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int m_dispOrder;

	private String m_activitytype;

	private int m_instructorCount;

	private String m_roomtype;

	public int getDispOrder()
	{
		return m_dispOrder;
	}

	public void setDispOrder(int dispOrder)
	{
		m_dispOrder = dispOrder;
	}

	public String getActivitytype()
	{
		return m_activitytype;
	}

	public void setActivitytype(String activitytype)
	{
		m_activitytype = activitytype;
	}

	public void setInstructorCount(int instructorCount)
	{
		m_instructorCount = instructorCount;
	}

	public void setRoomtype(String roomtype)
	{
		m_roomtype = roomtype;
	}
}
