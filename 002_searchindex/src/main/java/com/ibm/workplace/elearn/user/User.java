package com.ibm.workplace.elearn.user;

import java.io.Serializable;

/**
 * A user of the server, known by oid and login.
 */
public class User implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_login;

	public User()
	{
	}

	public User(String oid, String login)
	{
		m_oid = oid;
		m_login = login;
	}

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getLogin()
	{
		return m_login;
	}

	public void setLogin(String login)
	{
		m_login = login;
	}
}
