package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * An instructor with the record of the instructor.
 */
public class InstructorHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private InstructorBean m_instructor;

	public InstructorBean getInstructor()
	{
		return m_instructor;
	}

	public void setInstructor(InstructorBean instructor)
	{
		m_instructor = instructor;
	}
}
