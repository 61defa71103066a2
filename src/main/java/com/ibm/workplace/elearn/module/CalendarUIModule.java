package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.VCSessionHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;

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
		for (Iterator i = ((ResourceModule) OfferingsModule.getService(ResourceModule.class.getName()))
			.findBookingByOfferingOID(offeringOid).iterator(); i.hasNext();)
		{
			BookingHelper booking = (BookingHelper) i.next();
			if (!booking.getStartTime().before(start) && !booking.getStartTime().after(end))
			{
				entries.add(booking);
			}
		}
		for (Iterator i = ((VCModule) OfferingsModule.getService(VCModule.class.getName()))
			.findVCSessionsByOfferingOid(offeringOid).iterator(); i.hasNext();)
		{
			VCSessionHelper session = (VCSessionHelper) i.next();
			if (!session.getStartTime().before(start) && !session.getStartTime().after(end))
			{
				entries.add(session);
			}
		}
		return entries;
	}
}
