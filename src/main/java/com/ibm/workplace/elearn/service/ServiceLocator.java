package com.ibm.workplace.elearn.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the services of the server by name. Every service name is the name of the class that
 * provides it; one instance is made per name and shared.
 */
public class ServiceLocator
{
	private static final Map<String, Object> s_services = new HashMap<String, Object>();

	private ServiceLocator()
	{
	}

	public static Object getService(String name) throws ServiceException
	{
		synchronized (s_services)
		{
			Object service = s_services.get(name);
			if (service == null)
			{
				try
				{
					service = Class.forName(name).getDeclaredConstructor().newInstance();
				}
				catch (ReflectiveOperationException e)
				{
					throw new ServiceException(name, e);
				}
				catch (LinkageError e)
				{
					throw new ServiceException(name, e);
				}
				s_services.put(name, service);
			}
			return service;
		}
	}

	/**
	 * Finds a service of this JVM; every service here is local.
	 */
	public static Object getLocalService(String name) throws ServiceException
	{
		return getService(name);
	}
}
