package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.elearn.model.EnrollmentBean;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The enrollments, in the order they were made.
 */
public class EnrollmentMgr
{
	private final MemoryStore<EnrollmentBean> m_enrollments = new MemoryStore<EnrollmentBean>();

	/**
	 * Adds an enrollment and sets its oid.
	 */
	public void createEnrollment(EnrollmentBean enrollment)
	{
		enrollment.setOid(MemoryStore.newOid("ENROLLMENT"));
		m_enrollments.put(enrollment.getOid(), enrollment);
	}

	public EnrollmentBean findEnrollmentByOid(String enrollmentOid)
	{
		return m_enrollments.get(enrollmentOid);
	}

	/**
	 * Returns the user's enrollments in a catalog entry and in its offerings.
	 */
	public List findEnrollments(String userOid, String catalogEntryOid) throws SQLException, MappingException
	{
		List<EnrollmentBean> list = new ArrayList<EnrollmentBean>();
		for (EnrollmentBean enrollment : m_enrollments.values())
		{
			if (enrollment.getUserOid().equals(userOid) && enrollment.getCatalogentryOid().equals(catalogEntryOid))
			{
				list.add(enrollment);
			}
		}
		return list;
	}

	/**
	 * Returns the number of enrollments that hold a seat (states 100 and 101) in an offering of a
	 * catalog entry.
	 */
	public int getEnrollmentCount(String catalogEntryOid, String offeringOid)
	{
		int count = 0;
		for (EnrollmentBean enrollment : m_enrollments.values())
		{
			if (enrollment.getCatalogentryOid().equals(catalogEntryOid) && offeringOid.equals(enrollment.getOfferingOid())
				&& (enrollment.getState() == 100 || enrollment.getState() == 101))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Tells whether the user is wait-listed (state 120) in an offering.
	 */
	public boolean isUserWaitListed(String offeringOid, String userOid)
	{
		for (EnrollmentBean enrollment : m_enrollments.values())
		{
			if (offeringOid.equals(enrollment.getOfferingOid()) && enrollment.getUserOid().equals(userOid)
				&& enrollment.getState() == 120)
			{
				return true;
			}
		}
		return false;
	}
}
