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

	private String m_state;

	private String m_country;

	private List m_bookingHelpers = new ArrayList();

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

	public void setCity(String city, Locale locale)
	{
		m_city = city;
	}

	public String getState()
	{
		return m_state;
	}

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
}
