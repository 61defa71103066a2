/*
 * Carries a catalog entry's enrollment rules: two self-service flags, plus two raw lists, one of
 * approvers and one of allowed attendees, which both start empty. The lists can only be replaced
 * through their setters, and no getter here reads them back.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How learners may enroll in a catalog entry: self-enrollment and self-unenrollment, the
 * approvers (EnrollableApproverBean) and the users allowed to attend (EnrollableAttendeeBean).
 */
public class EnrollableHelperBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private boolean m_allowselfenrollment;

	private boolean m_allowselfunenrollment;

	/**
	 * This is a raw List. setApprovers stores the caller's list object itself, so later changes
	 * the caller makes to that list show through here.
	 */
	private List m_approvers = new ArrayList();

	private List m_allowedAttendees = new ArrayList();

	public boolean getAllowselfenrollment()
	{
		return m_allowselfenrollment;
	}

	public void setAllowselfenrollment(boolean allowselfenrollment)
	{
		m_allowselfenrollment = allowselfenrollment;
	}

	public boolean getAllowselfunenrollment()
	{
		return m_allowselfunenrollment;
	}

	public void setAllowselfunenrollment(boolean allowselfunenrollment)
	{
		m_allowselfunenrollment = allowselfunenrollment;
	}

	/**
	 * Stores the given list as is, null included, and replaces the empty default.
	 */
	public void setApprovers(List approvers)
	{
		m_approvers = approvers;
	}

	public void setAllowedAttendees(List allowedAttendees)
	{
		m_allowedAttendees = allowedAttendees;
	}
}
