package com.ibm.workplace.elearn.model;

/**
 * The record of a user.
 */
public class UserBean
{
	private String m_oid;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}
}
