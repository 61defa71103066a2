package com.ibm.workplace.elearn.serverlocator;

import com.ibm.workplace.elearn.util.MemoryStore;

/**
 * The servers the learning server works with, by server id.
 */
public class ServerLocator
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.serverlocator.ServerLocator";

	private final MemoryStore<ServerBean> m_servers = new MemoryStore<ServerBean>();

	public void addServer(ServerBean server)
	{
		m_servers.put(server.getServerId(), server);
	}

	/**
	 * Returns the server with the id, or null.
	 */
	public ServerBean findServer(String serverId)
	{
		return m_servers.get(serverId);
	}
}
