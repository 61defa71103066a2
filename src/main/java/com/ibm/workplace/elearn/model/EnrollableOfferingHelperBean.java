package com.ibm.workplace.elearn.model;

/**
 * An offering seen as something to enroll in.
 */
public class EnrollableOfferingHelperBean
{
	private final String m_offeringOid;

	public EnrollableOfferingHelperBean(String offeringOid)
	{
		m_offeringOid = offeringOid;
	}

	public String getOfferingOid()
	{
		return m_offeringOid;
	}
}
