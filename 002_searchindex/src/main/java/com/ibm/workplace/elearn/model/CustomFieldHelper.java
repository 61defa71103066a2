package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A custom field: its definition (name, domain, active and searchable flags) and, when read for
 * one catalog entry or offering, that object's value.
 */
public class CustomFieldHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_name;

	private int m_domain;

	private boolean m_active = true;

	private boolean m_searchable = true;

	private String m_val;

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

	/**
	 * Returns the kind of object the field belongs to: 2 catalog entries, 4 offerings.
	 */
	public int getDomain()
	{
		return m_domain;
	}

	public void setDomain(int domain)
	{
		m_domain = domain;
	}

	public boolean getActive()
	{
		return m_active;
	}

	public void setActive(boolean active)
	{
		m_active = active;
	}

	public boolean getSearchable()
	{
		return m_searchable;
	}

	public void setSearchable(boolean searchable)
	{
		m_searchable = searchable;
	}

	public String getVal()
	{
		return m_val;
	}

	public void setVal(String val)
	{
		m_val = val;
	}
}
