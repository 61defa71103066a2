/*
 * Gathers one scheduled offering of a catalog entry: its oid, parent entry, dates, location,
 * status, code, title and description, plus its registration window, enrollment limits, discussion
 * details, and raw lists of bookings, instructors and virtual classroom sessions. Each setter
 * replaces its field; the list setters keep the caller's list itself. The three lists start empty,
 * so their getters return a list unless a setter has stored null. getIsDiscussionNcs is the only
 * getter that derives a value instead of returning a field.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A scheduled offering of a catalog entry: where and when it runs, and its bookings.
 */
public class OfferingHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_catalogentryOid;

	private Timestamp m_createdate;

	private Timestamp m_startdate;

	private Timestamp m_enddate;

	private String m_city;

	/**
	 * m_state holds the location's state or region as text, unrelated to m_status, which holds the
	 * offering's numeric status.
	 */
	private String m_state;

	private String m_country;

	private List m_bookingHelpers = new ArrayList();

	private int m_status;

	private String m_code;

	private String m_title;

	private String m_description;

	/**
	 * The registration window is two independent timestamps; nothing here checks that its start
	 * precedes its end or how either relates to the offering dates.
	 */
	private Timestamp m_startRegPeriod;

	private Timestamp m_endRegPeriod;

	/**
	 * The enrollment limits are plain ints that default to 0, and nothing here keeps enrollmin at
	 * or below enrollmax.
	 */
	private int m_enrollmax;

	private int m_enrollmin;

	/**
	 * The discussion URL and name have no setters in this class, so on a new bean both are null
	 * and getIsDiscussionNcs returns false.
	 */
	private String m_discussionUrl;

	private String m_discussionName;

	private List m_instructors = new ArrayList();

	private List m_lvcSessionHelpers = new ArrayList();

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	/**
	 * Returns the oid of the offering; the same value as getOid.
	 */
	public String getOfferingOid()
	{
		return m_oid;
	}

	public String getCatalogentryOid()
	{
		return m_catalogentryOid;
	}

	public void setCatalogentryOid(String catalogentryOid)
	{
		m_catalogentryOid = catalogentryOid;
	}

	public Timestamp getCreatedate()
	{
		return m_createdate;
	}

	public void setCreatedate(Timestamp createdate)
	{
		m_createdate = createdate;
	}

	public Timestamp getStartdate()
	{
		return m_startdate;
	}

	public void setStartdate(Timestamp startdate)
	{
		m_startdate = startdate;
	}

	public Timestamp getEnddate()
	{
		return m_enddate;
	}

	public void setEnddate(Timestamp enddate)
	{
		m_enddate = enddate;
	}

	public String getCity()
	{
		return m_city;
	}

	/**
	 * The locale argument is not read: the city is stored exactly as passed, so getCity returns it
	 * unchanged whatever locale was given.
	 */
	public void setCity(String city, Locale locale)
	{
		m_city = city;
	}

	public String getState()
	{
		return m_state;
	}

	/**
	 * As in setCity, the locale is not read and the text is stored as passed.
	 */
	public void setState(String state, Locale locale)
	{
		m_state = state;
	}

	public String getCountry()
	{
		return m_country;
	}

	public void setCountry(String country, Locale locale)
	{
		m_country = country;
	}

	/**
	 * Returns the bookings (BookingHelper) of the offering, in order.
	 */
	public List getBookingHelpers()
	{
		return m_bookingHelpers;
	}

	public void setBookingHelpers(List bookingHelpers)
	{
		m_bookingHelpers = bookingHelpers;
	}

	/**
	 * Returns the status: 1 draft, 2 available, 3 inactive, 11 deleted.
	 */
	public int getStatus()
	{
		return m_status;
	}

	public void setStatus(int status)
	{
		m_status = status;
	}

	public String getCode()
	{
		return m_code;
	}

	public void setCode(String code)
	{
		m_code = code;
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

	public Timestamp getStartRegPeriod()
	{
		return m_startRegPeriod;
	}

	public void setStartRegPeriod(Timestamp startRegPeriod)
	{
		m_startRegPeriod = startRegPeriod;
	}

	public Timestamp getEndRegPeriod()
	{
		return m_endRegPeriod;
	}

	public void setEndRegPeriod(Timestamp endRegPeriod)
	{
		m_endRegPeriod = endRegPeriod;
	}

	public int getEnrollmax()
	{
		return m_enrollmax;
	}

	public void setEnrollmax(int enrollmax)
	{
		m_enrollmax = enrollmax;
	}

	public int getEnrollmin()
	{
		return m_enrollmin;
	}

	public void setEnrollmin(int enrollmin)
	{
		m_enrollmin = enrollmin;
	}

	/**
	 * Tells whether the offering has a discussion forum.
	 */
	public boolean getIsDiscussionNcs()
	{
		// A URL counts only if it holds non-whitespace text, so null, "" and "   " all give false.
		// Trim is used only for the length test, so " a " gives true while the stored URL keeps
		// its spaces.
		return m_discussionUrl != null && m_discussionUrl.trim().length() > 0;
	}

	public String getDiscussionUrl()
	{
		return m_discussionUrl;
	}

	public String getDiscussionName()
	{
		return m_discussionName;
	}

	/**
	 * Returns the instructors (InstructorBean) of the offering.
	 */
	public List getInstructors()
	{
		return m_instructors;
	}

	public void setInstructors(List instructors)
	{
		m_instructors = instructors;
	}

	/**
	 * Returns the virtual classroom sessions (VCSessionHelper) of the offering, in order.
	 */
	public List getLVCSessionHelpers()
	{
		return m_lvcSessionHelpers;
	}

	public void setLVCSessionHelpers(List lvcSessionHelpers)
	{
		m_lvcSessionHelpers = lvcSessionHelpers;
	}
}
