package com.ibm.workplace.elearn.module;

import java.io.Serializable;

/**
 * A scheduled offering was added (1), updated (2) or deleted (3). An update tells whether the
 * offering's activity data (its dates, place or bookings) changed.
 */
public class OfferingEvent implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String m_offeringOid;

	private final int m_eventType;

	private final boolean m_activitiesDataChanged;

	public OfferingEvent(String offeringOid, int eventType, boolean activitiesDataChanged)
	{
		m_offeringOid = offeringOid;
		m_eventType = eventType;
		m_activitiesDataChanged = activitiesDataChanged;
	}

	public String getOfferingOid()
	{
		return m_offeringOid;
	}

	public int getEventType()
	{
		return m_eventType;
	}

	public boolean getActivitiesDataChanged()
	{
		return m_activitiesDataChanged;
	}
}
