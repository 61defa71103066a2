package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

	private int m_type = 1;

	private String m_defaultValue;

	private List<String> m_optionValues = new ArrayList<String>();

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

	public boolean getSearchable()
	{
		return m_searchable;
	}

	public String getVal()
	{
		return m_val;
	}

	public void setVal(String val)
	{
		m_val = val;
	}

	/**
	 * Returns the kind of value: 1 free text, 2 a choice of the option values.
	 */
	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	public String getDefaultValue()
	{
		return m_defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		m_defaultValue = defaultValue;
	}

	/**
	 * Returns the values a choice field offers.
	 */
	public List<String> getOptionValues()
	{
		return m_optionValues;
	}

	public void setOptionValues(List<String> optionValues)
	{
		m_optionValues = optionValues;
	}
}
