/*
 * Describes a room used for classroom bookings by its oid, name, room type and capacity; each
 * field is set and read directly, without checks.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A room that classroom bookings take place in.
 */
public class RoomBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_name;

	private String m_roomtype;

	/**
	 * Capacity defaults to 0 and accepts any int, including negative values; nothing here compares
	 * it with an offering's enrollment limits.
	 */
	private int m_capacity;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getRoomtype()
	{
		return m_roomtype;
	}

	public void setRoomtype(String roomtype)
	{
		m_roomtype = roomtype;
	}

	public int getCapacity()
	{
		return m_capacity;
	}

	public void setCapacity(int capacity)
	{
		m_capacity = capacity;
	}
}
