package com.ibm.workplace.elearn.module;

import java.io.Serializable;

/**
 * A custom field, or a value of it, changed. It names the field, its domain (2 catalog
 * entries, 4 offerings) and the objects holding a value of it. Its active and searchable
 * flags never change here.
 */
public class CustomFieldEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_oid;

	private final int m_domain;

	private final String[] m_refOids;

	public CustomFieldEvent(String oid, int domain, String[] refOids)
	{
		m_oid = oid;
		m_domain = domain;
		m_refOids = refOids;
	}

	public String getOid()
	{
		return m_oid;
	}

	public int getDomain()
	{
		return m_domain;
	}

	public String[] getRefOids()
	{
		return m_refOids;
	}

	public boolean isActiveChanged()
	{
		return false;
	}

	public boolean isSearchableChanged()
	{
		return false;
	}
}
