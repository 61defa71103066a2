package com.ibm.workplace.elearn.model;

/**
 * The record of a virtual classroom session: a view of the session.
 */
public class VCSessionBean
{
	private final VCSessionHelper m_session;

	public VCSessionBean(VCSessionHelper session)
	{
		m_session = session;
	}

	public String getStudentUrl()
	{
		return m_session.getStudentUrl();
	}
}
