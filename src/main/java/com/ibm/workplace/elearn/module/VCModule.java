package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;

import java.util.ArrayList;
import java.util.List;

/**
 * The virtual classroom sessions, kept in their offerings.
 */
public class VCModule
{
	/**
	 * Returns the sessions (VCSessionHelper) of an offering, in order.
	 */
	public List findVCSessionsByOfferingOid(String offeringOid)
		throws SystemBusinessException, MethodCheckException
	{
		OfferingHelper offering = ((OfferingsModule) OfferingsModule.getService(
			OfferingsModule.class.getName())).findOfferingByOid(offeringOid);
		return (offering == null) ? new ArrayList() : offering.getLVCSessionHelpers();
	}
}
