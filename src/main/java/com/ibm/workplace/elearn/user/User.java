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

	private String m_displayName;

	private String m_email;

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

	/**
	 * Returns the name shown for the user: the display name, else the login.
	 */
	public String getDisplayName()
	{
		return (m_displayName != null) ? m_displayName : m_login;
	}

	public String getEmail()
	{
		return m_email;
	}
}
