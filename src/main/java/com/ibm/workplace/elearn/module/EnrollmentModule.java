package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.manager.EnrollmentMgr;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.EnrollableHelperBean;
import com.ibm.workplace.elearn.model.EnrollableOfferingHelperBean;
import com.ibm.workplace.elearn.model.EnrollmentBean;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.user.User;

import java.util.Iterator;
import java.util.List;

/**
 * Enrolling users in catalog entries and scheduled offerings; the enrollments are kept by the
 * EnrollmentMgr.
 */
public class EnrollmentModule
{
	/**
	 * Enrolls a user in offerings as an administrator: enrolled (state 100), or wait-listed
	 * (state 120) when the offering is full and its entry has a wait list.
	 */
	public void adminEnrollIntoScheduledEntry(User user, List offeringOids, boolean notify)
		throws SystemBusinessException, MethodCheckException
	{
		OfferingsModule offerings = (OfferingsModule) OfferingsModule.getService(OfferingsModule.class.getName());
		for (Iterator i = offeringOids.iterator(); i.hasNext();)
		{
			OfferingHelper offering = offerings.findOfferingByOid((String) i.next());
			if (offering == null)
			{
				throw new SystemBusinessException("err_offering_not_found");
			}
			String catalogEntryOid = offering.getCatalogentryOid();
			boolean full = offering.getEnrollmax() > 0
				&& getEnrollmentCount(catalogEntryOid, offering.getOid()) >= offering.getEnrollmax();
			boolean waitList = full && offerings.findCatalogEntryByOid(catalogEntryOid, null).hasWaitList();
			enroll(user, catalogEntryOid, offering.getOid(), waitList ? 120 : 100);
		}
	}

	/**
	 * Enrolls a user in catalog entries without offerings, as an administrator.
	 */
	public void adminEnrollIntoNonScheduledEntry(User user, List catalogEntryOids, boolean notify)
		throws SystemBusinessException, MethodCheckException
	{
		OfferingsModule offerings = (OfferingsModule) OfferingsModule.getService(OfferingsModule.class.getName());
		for (Iterator i = catalogEntryOids.iterator(); i.hasNext();)
		{
			String catalogEntryOid = (String) i.next();
			if (offerings.findCatalogEntryByOid(catalogEntryOid, null) == null)
			{
				throw new SystemBusinessException("err_course_entry_not_found: " + catalogEntryOid);
			}
			enroll(user, catalogEntryOid, null, 100);
		}
	}

	/**
	 * Returns how users may enroll in a catalog entry, or null when there is no such entry.
	 */
	public EnrollableHelperBean getEnrollableHelper(String catalogEntryOid)
		throws SystemBusinessException, MethodCheckException
	{
		CatalogEntryHelper entry = ((OfferingsModule) OfferingsModule.getService(OfferingsModule.class.getName()))
			.findCatalogEntryByOid(catalogEntryOid, null);
		return (entry == null) ? null : entry.getEnrollableHelperBean();
	}

	public EnrollableOfferingHelperBean getEnrollableOfferingHelper(String offeringOid)
		throws SystemBusinessException, MethodCheckException
	{
		return new EnrollableOfferingHelperBean(offeringOid);
	}

	public boolean isUserWaitListed(EnrollableOfferingHelperBean offering, User user)
		throws SystemBusinessException, MethodCheckException
	{
		return getEnrollmentMgr().isUserWaitListed(offering.getOfferingOid(), user.getOid());
	}

	/**
	 * Returns the number of users holding a seat in an offering.
	 */
	public int getEnrollmentCount(String catalogEntryOid, String offeringOid)
		throws SystemBusinessException, MethodCheckException
	{
		return getEnrollmentMgr().getEnrollmentCount(catalogEntryOid, offeringOid);
	}

	private void enroll(User user, String catalogEntryOid, String offeringOid, int state)
		throws SystemBusinessException
	{
		EnrollmentBean enrollment = new EnrollmentBean();
		enrollment.setUserOid(user.getOid());
		enrollment.setCatalogentryOid(catalogEntryOid);
		enrollment.setOfferingOid(offeringOid);
		enrollment.setState(state);
		getEnrollmentMgr().createEnrollment(enrollment);
	}

	private static EnrollmentMgr getEnrollmentMgr() throws SystemBusinessException
	{
		return (EnrollmentMgr) OfferingsModule.getService(EnrollmentMgr.class.getName());
	}
}
