package com.ibm.workplace.elearn.lcms.distribution;

import com.ibm.workplace.elearn.model.ContentServerBean;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.util.MemoryStore;

/**
 * The content servers, by name.
 */
public class ContentServerModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.lcms.distribution.ContentServerModule";

	private final MemoryStore<ContentServerBean> m_contentServers = new MemoryStore<ContentServerBean>();

	/**
	 * Returns the content server of that name, or null.
	 */
	public ContentServerBean getContentServerBeanByName(String name) throws SystemBusinessException
	{
		for (ContentServerBean contentServer : m_contentServers.values())
		{
			if (contentServer.getName().equals(name))
			{
				return contentServer;
			}
		}
		return null;
	}
}
