package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A request for equipment for a booking, with the requestor's comment.
 */
public class EquipmentRequestBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_requestorComment;

	private String m_requestorOid;

	public String getRequestorComment()
	{
		return m_requestorComment;
	}

	public void setRequestorComment(String requestorComment)
	{
		m_requestorComment = requestorComment;
	}

	public void setRequestorOid(String requestorOid)
	{
		m_requestorOid = requestorOid;
	}
}
