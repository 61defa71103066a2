/*
 * Lists the virtual classroom sessions of an offering by asking the VC module, found through the
 * service locator. Each VCSessionHelper it returns is wrapped in a VCSessionBean, in the module's
 * order.
 */
package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.elearn.model.VCSessionBean;
import com.ibm.workplace.elearn.model.VCSessionHelper;
import com.ibm.workplace.elearn.module.VCModule;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The records of the virtual classroom sessions.
 */
public class VCSessionMgr
{
	/**
	 * Returns the records (VCSessionBean) of the sessions of an offering, in order.
	 */
	public List findListByOfferingOid(String offeringOid) throws ServiceException
	{
		List<VCSessionBean> list = new ArrayList<VCSessionBean>();
		try
		{
			for (Iterator i = ((VCModule) ServiceLocator.getService(VCModule.class.getName()))
				.findVCSessionsByOfferingOid(offeringOid).iterator(); i.hasNext();)
			{
				list.add(new VCSessionBean((VCSessionHelper) i.next()));
			}
		}
		catch (ServiceException e)
		{
			// A ServiceException passes out unchanged; any other LMSException, from the lookup or
			// the find, is wrapped with its message and cause.
			throw e;
		}
		catch (LMSException e)
		{
			throw new ServiceException(e.getMessage(), e);
		}
		return list;
	}
}
