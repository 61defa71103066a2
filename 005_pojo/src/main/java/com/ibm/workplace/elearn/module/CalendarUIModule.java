package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.VCSessionHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The calendar of the offerings: their bookings and virtual classroom sessions.
 */
public class CalendarUIModule
{
	/**
	 * Returns the calendar entries of an offering (its BookingHelper and VCSessionHelper objects)
	 * that start within the period.
	 */
	public Collection getOfferingCalendarEntries(String offeringOid, Date start, Date end, String lang)
		throws SystemBusinessException, MethodCheckException
	{
		List entries = new ArrayList();
		try
		{
			for (Iterator i = ((ResourceModule) ServiceLocator.getService(ResourceModule.class.getName()))
				.findBookingByOfferingOID(offeringOid).iterator(); i.hasNext();)
			{
				BookingHelper booking = (BookingHelper) i.next();
				if (!booking.getStartTime().before(start) && !booking.getStartTime().after(end))
				{
					entries.add(booking);
				}
			}
			for (Iterator i = ((VCModule) ServiceLocator.getService(VCModule.class.getName()))
				.findVCSessionsByOfferingOid(offeringOid).iterator(); i.hasNext();)
			{
				VCSessionHelper session = (VCSessionHelper) i.next();
				if (!session.getStartTime().before(start) && !session.getStartTime().after(end))
				{
					entries.add(session);
				}
			}
		}
		catch (ServiceException e)
		{
			throw new SystemBusinessException(e.getMessage(), e);
		}
		return entries;
	}
}
