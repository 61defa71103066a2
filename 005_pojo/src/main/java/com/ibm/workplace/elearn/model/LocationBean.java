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

	public String getAddress1()
	{
		return m_address1;
	}

	public String getCity()
	{
		return m_city;
	}

	public String getState()
	{
		return m_state;
	}

	public String getCountry()
	{
		return m_country;
	}

}
