package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;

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
		try
		{
			OfferingHelper offering = ((OfferingsModule) ServiceLocator.getService(
				OfferingsModule.class.getName())).findOfferingByOid(offeringOid);
			return (offering == null) ? new ArrayList() : offering.getLVCSessionHelpers();
		}
		catch (ServiceException e)
		{
			throw new SystemBusinessException(e.getMessage(), e);
		}
	}
}
