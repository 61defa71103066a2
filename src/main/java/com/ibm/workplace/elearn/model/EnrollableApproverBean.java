package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * An approver of enrollments in a catalog entry.
 */
public class EnrollableApproverBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_userOid;

	public void setUserOid(String userOid)
	{
		m_userOid = userOid;
	}
}
