package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A virtual classroom session of a scheduled offering.
 */
public class VCSessionHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Date m_startTime;

	private Date m_endTime;

	private String m_studentUrl;

	public Date getStartTime()
	{
		return m_startTime;
	}

	public Date getEndTime()
	{
		return m_endTime;
	}

	/**
	 * Returns the address students join the session at.
	 */
	public String getStudentUrl()
	{
		return m_studentUrl;
	}
}
