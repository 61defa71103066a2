package com.ibm.workplace.elearn.model;

/**
 * The record of a scheduled offering.
 */
public class OfferingBean
{
	private final String m_catalogentryOid;

	public OfferingBean(String catalogentryOid)
	{
		m_catalogentryOid = catalogentryOid;
	}

	public String getCatalogentryOid()
	{
		return m_catalogentryOid;
	}
}
