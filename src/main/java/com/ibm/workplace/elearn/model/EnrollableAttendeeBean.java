package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A user allowed to attend a catalog entry.
 */
public class EnrollableAttendeeBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_userOid;

	public void setUserOid(String userOid)
	{
		m_userOid = userOid;
	}
}
