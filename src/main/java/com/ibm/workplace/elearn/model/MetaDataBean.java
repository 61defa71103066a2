/*
 * Holds the oid of a master's metadata record. MasterHelper creates one per master and hands it
 * out through getMetaDataBean.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * The metadata record of a master.
 */
public class MetaDataBean implements Serializable
{
	private static final long serialVersionUID = 1L;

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
