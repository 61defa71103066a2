package com.ibm.workplace.elearn.serverlocator;

import java.io.Serializable;

/**
 * A server the learning server works with, and the address it is reached at.
 */
public class ServerBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_serverId;

	private String m_baseUrl;

	public String getServerId()
	{
		return m_serverId;
	}

	public void setServerId(String serverId)
	{
		m_serverId = serverId;
	}

	public String getBaseUrl()
	{
		return m_baseUrl;
	}

	public void setBaseUrl(String baseUrl)
	{
		m_baseUrl = baseUrl;
	}
}
