/*
 * Extends the curriculum master with three certificate settings: how long the certificate stays
 * valid, the time allowed to complete the course tree, and whether the certificate can be renewed.
 * The course tree itself is inherited from CurriculumMasterHelper.
 */
package com.ibm.workplace.elearn.model;

/**
 * A certificate master: a course tree to complete within a time, giving a certificate valid for
 * a period.
 */
public class CertificateMasterHelper extends CurriculumMasterHelper
{
	private static final long serialVersionUID = 1L;

	private int m_certificateValidityPeriod;

	private int m_maxTimeToComplete;

	private boolean m_isRenewable;

	public CertificateMasterHelper()
	{
		// This runs after the CurriculumMasterHelper constructor has set type 2, so a certificate
		// ends up with type 3.
		setType(3);
	}

	public int getCertificateValidityPeriod()
	{
		return m_certificateValidityPeriod;
	}

	public void setCertificateValidityPeriod(int certificateValidityPeriod)
	{
		m_certificateValidityPeriod = certificateValidityPeriod;
	}

	public int getMaxTimeToComplete()
	{
		return m_maxTimeToComplete;
	}

	public void setMaxTimeToComplete(int maxTimeToComplete)
	{
		m_maxTimeToComplete = maxTimeToComplete;
	}

	public boolean getIsRenewable()
	{
		return m_isRenewable;
	}

	public void setIsRenewable(boolean isRenewable)
	{
		m_isRenewable = isRenewable;
	}
}
