package com.ibm.workplace.elearn.serverlocator;

import java.io.Serializable;

/**
 * A server the learning server works with, and the address it is reached at.
 */
public class ServerBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_baseUrl;

	public String getBaseUrl()
	{
		return m_baseUrl;
	}
}
