package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A content server: where the content of courses is delivered from.
 */
public class ContentServerBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	public String getOid()
	{
		return m_oid;
	}
}
