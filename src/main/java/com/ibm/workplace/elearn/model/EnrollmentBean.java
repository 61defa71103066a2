package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * An enrollment of a user in a catalog entry, or in one of its offerings. States: 100 and 101
 * enrolled, 120 wait-listed; the online state is 0 until the user has started the course.
 */
public class EnrollmentBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_userOid;

	private String m_catalogentryOid;

	private String m_offeringOid;

	private int m_state;

	private int m_onlinestate;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getUserOid()
	{
		return m_userOid;
	}

	public void setUserOid(String userOid)
	{
		m_userOid = userOid;
	}

	public String getCatalogentryOid()
	{
		return m_catalogentryOid;
	}

	public void setCatalogentryOid(String catalogentryOid)
	{
		m_catalogentryOid = catalogentryOid;
	}

	public String getOfferingOid()
	{
		return m_offeringOid;
	}

	public void setOfferingOid(String offeringOid)
	{
		m_offeringOid = offeringOid;
	}

	public int getState()
	{
		return m_state;
	}

	public void setState(int state)
	{
		m_state = state;
	}

	public int getOnlinestate()
	{
		return m_onlinestate;
	}
}
