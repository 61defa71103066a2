/*
 * Holds an instructor's identity and contact details: the instructor record's own oid, the oid of
 * the user behind it, the display name and three name parts, plus e-mail, phone and instructor
 * group oid. The last three have getters but no setters, so nothing in this class assigns them,
 * and on a new bean they read as null.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * An instructor: a user who teaches, with the details shown for the instructor.
 */
public class InstructorBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * This is the oid of the instructor record, kept separately from m_userOid, which names the
	 * user account.
	 */
	private String m_oid;

	private String m_userOid;

	/**
	 * The display name is stored on its own and is not built from the first, second and last
	 * names.
	 */
	private String m_displayName;

	private String m_firstName;

	private String m_secondName;

	private String m_lastName;

	private String m_instructorEmail;

	private String m_instructorPhone;

	private String m_instructorGroupOid;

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

	public String getDisplayName()
	{
		return m_displayName;
	}

	public void setDisplayName(String displayName)
	{
		m_displayName = displayName;
	}

	public String getFirstName()
	{
		return m_firstName;
	}

	public void setFirstName(String firstName)
	{
		m_firstName = firstName;
	}

	public String getSecondName()
	{
		return m_secondName;
	}

	public void setSecondName(String secondName)
	{
		m_secondName = secondName;
	}

	public String getLastName()
	{
		return m_lastName;
	}

	public void setLastName(String lastName)
	{
		m_lastName = lastName;
	}

	public String getInstructorEmail()
	{
		return m_instructorEmail;
	}

	public String getInstructorPhone()
	{
		return m_instructorPhone;
	}

	public String getInstructorGroupOid()
	{
		return m_instructorGroupOid;
	}
}
