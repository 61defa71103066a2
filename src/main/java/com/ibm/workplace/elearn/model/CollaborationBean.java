package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * The collaboration settings of a catalog entry: its chat server and its discussion space.
 */
public class CollaborationBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_chatServerId;

	private String m_discussionNcsInstanceId;

	private String m_discussionServerId;

	public String getChatServerId()
	{
		return m_chatServerId;
	}

	public void setDiscussionNcsInstanceId(String discussionNcsInstanceId)
	{
		m_discussionNcsInstanceId = discussionNcsInstanceId;
	}

	public void setDiscussionServerId(String discussionServerId)
	{
		m_discussionServerId = discussionServerId;
	}

	/**
	 * Returns the name of the discussion space: the instance on its server.
	 */
	public String getCollaborationSpaceName()
	{
		return m_discussionNcsInstanceId + "@" + m_discussionServerId;
	}
}
