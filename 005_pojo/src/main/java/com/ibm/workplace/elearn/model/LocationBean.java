package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A location: an address that rooms and offerings are at.
 */
public class LocationBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_address1;

	private String m_city;

	private String m_state;

	private String m_country;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getAddress1()
	{
		return m_address1;
	}

	public void setAddress1(String address1)
	{
		m_address1 = address1;
	}

	public String getCity()
	{
		return m_city;
	}

	public void setCity(String city)
	{
		m_city = city;
	}

	public String getState()
	{
		return m_state;
	}

	public void setState(String state)
	{
		m_state = state;
	}

	public String getCountry()
	{
		return m_country;
	}

	public void setCountry(String country)
	{
		m_country = country;
	}
}
