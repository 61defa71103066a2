package com.ibm.workplace.elearn.lcms.distribution;

import com.ibm.workplace.elearn.model.ContentServerBean;
import com.ibm.workplace.elearn.module.SystemBusinessException;

/**
 * The content servers, by name. None is known here.
 */
public class ContentServerModule
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.lcms.distribution.ContentServerModule";

	/**
	 * Returns the content server of that name, or null.
	 */
	public ContentServerBean getContentServerBeanByName(String name) throws SystemBusinessException
	{
		return null;
	}
}
