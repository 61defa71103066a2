package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A folder of a folder tree: type 0 holds the masters, type 1 the catalog entries.
 */
public class Folder implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_name;

	private String m_parentOid;

	private int m_type;

	public Folder()
	{
	}

	public Folder(String name, String parentOid, int type)
	{
		m_name = name;
		m_parentOid = parentOid;
		m_type = type;
	}

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getName()
	{
		return m_name;
	}

	/**
	 * Returns the oid of the parent folder; null for a root folder.
	 */
	public String getParentOid()
	{
		return m_parentOid;
	}

	public int getType()
	{
		return m_type;
	}
}
