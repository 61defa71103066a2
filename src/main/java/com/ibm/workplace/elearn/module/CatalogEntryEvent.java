/*
 * Immutable, serializable record of one change; OfferingsModule builds one per create, update or
 * delete of an entry and hands the same instance to every listener.
 */
package com.ibm.workplace.elearn.module;

import java.io.Serializable;

/**
 * A catalog entry was added (1), updated (2) or deleted (3).
 */
public class CatalogEntryEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_catalogEntryOid;

	/**
	 * OfferingsModule passes 1, 2 or 3 here; the constructor stores any int as given.
	 */
	private final int m_eventType;

	public CatalogEntryEvent(String catalogEntryOid, int eventType)
	{
		m_catalogEntryOid = catalogEntryOid;
		m_eventType = eventType;
	}

	public String getCatalogEntryOid()
	{
		return m_catalogEntryOid;
	}

	public int getEventType()
	{
		return m_eventType;
	}
}
