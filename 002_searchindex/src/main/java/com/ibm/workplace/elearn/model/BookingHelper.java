package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A booking (one session) of a scheduled offering.
 */
public class BookingHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_offeringOid;

	private Date m_startTime;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getOfferingOid()
	{
		return m_offeringOid;
	}

	public void setOfferingOid(String offeringOid)
	{
		m_offeringOid = offeringOid;
	}

	public Date getStartTime()
	{
		return m_startTime;
	}

	public void setStartTime(Date startTime)
	{
		m_startTime = startTime;
	}
}
