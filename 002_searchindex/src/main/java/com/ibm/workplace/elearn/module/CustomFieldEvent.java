package com.ibm.workplace.elearn.module;

import java.io.Serializable;

/**
 * A custom field, or a value of it, changed. It names the field, its domain (2 catalog
 * entries, 4 offerings), the objects holding a value of it, and whether its active or
 * searchable flag changed.
 */
public class CustomFieldEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_oid;

	private final int m_domain;

	private final String[] m_refOids;

	private final boolean m_activeChanged;

	private final boolean m_searchableChanged;

	public CustomFieldEvent(String oid, int domain, String[] refOids, boolean activeChanged,
		boolean searchableChanged)
	{
		m_oid = oid;
		m_domain = domain;
		m_refOids = refOids;
		m_activeChanged = activeChanged;
		m_searchableChanged = searchableChanged;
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
		return m_activeChanged;
	}

	public boolean isSearchableChanged()
	{
		return m_searchableChanged;
	}
}
