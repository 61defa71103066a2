package com.ibm.workplace.elearn.serverlocator;

/**
 * The servers the learning server works with, by server id. None is known here.
 */
public class ServerLocator
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.serverlocator.ServerLocator";

	/**
	 * Returns the server with the id, or null.
	 */
	public ServerBean findServer(String serverId)
	{
		return null;
	}
}
