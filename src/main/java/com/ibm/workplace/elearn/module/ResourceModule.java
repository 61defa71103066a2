package com.ibm.workplace.elearn.module;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.InstructorHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.model.RoomBean;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The rooms and instructors, and the bookings of the scheduled offerings. Bookings are kept in
 * their offering; a change of a booking is a change of its offering.
 */
public class ResourceModule
{
	private static final List<String> ASSIGNMENT_COLUMNS = Arrays.asList(new String[] {"OFFERING_OID",
		"CATALOGENTRY_OID", "TITLE", "CODE", "TYPE", "DELIVERY_MEDIUM", "IS_SCHEDULABLE", "LANG"});

	private final MemoryStore<RoomBean> m_rooms = new MemoryStore<RoomBean>();

	private final MemoryStore<InstructorHelper> m_instructors = new MemoryStore<InstructorHelper>();

	private static final List<String> OID_COLUMNS = Arrays.asList(new String[] {"OID"});

	/**
	 * Adds a room and sets its oid.
	 */
	public void createRoom(RoomBean room) throws SystemBusinessException
	{
		room.setOid(MemoryStore.newOid("ROOM"));
		m_rooms.put(room.getOid(), room);
	}

	/**
	 * Adds an instructor and sets its oid.
	 */
	public void createInstructor(InstructorHelper instructor) throws SystemBusinessException
	{
		instructor.getInstructor().setOid(MemoryStore.newOid("INSTRUCTOR"));
		m_instructors.put(instructor.getInstructor().getOid(), instructor);
	}

	/**
	 * Finds the instructors by name, ignoring case: each name given must be the instructor's;
	 * the two middle names together are the second name. The organization, location, address
	 * and association criteria are not kept here. Column OID, in creation order.
	 */
	public PageIterator findInstructorsByCriteria(String firstName, String lastName, String middleName,
		String middleName2, String orgNameMatchType, String locationOid, Object group, List addresses,
		List associations, boolean associationsOnly, Locale locale)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		String secondName = (middleName2 == null) ? middleName : middleName + " " + middleName2;
		List<Object[]> rows = new ArrayList<Object[]>();
		for (InstructorHelper helper : m_instructors.values())
		{
			InstructorBean instructor = helper.getInstructor();
			if (sameName(firstName, instructor.getFirstName()) && sameName(lastName, instructor.getLastName())
				&& sameName(secondName, instructor.getSecondName()))
			{
				rows.add(new Object[] {instructor.getOid()});
			}
		}
		return new PageIterator(OID_COLUMNS, rows, 100);
	}

	/**
	 * Finds the rooms of the name (ignoring case; any room for null) whose capacity, and number of
	 * bookings, compare as asked (">=", ">", "=", "<=" or "<") with the numbers given. Managers
	 * and the other options are not kept here. Column OID, in creation order.
	 */
	public PageIterator findRoomsByCriteria(String roomName, String managerName, Object building,
		Object roomType, String capacityComparator, int capacity, String usedComparator, int used,
		Object locationOid, Locale locale)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		List<BookingHelper> bookings = findAllBookings();
		List<Object[]> rows = new ArrayList<Object[]>();
		for (RoomBean room : m_rooms.values())
		{
			int roomBookings = 0;
			for (BookingHelper booking : bookings)
			{
				if (room.getOid().equals(booking.getRoomOid()))
				{
					roomBookings++;
				}
			}
			if (sameName(roomName, room.getName()) && compare(room.getCapacity(), capacityComparator, capacity)
				&& compare(roomBookings, usedComparator, used))
			{
				rows.add(new Object[] {room.getOid()});
			}
		}
		return new PageIterator(OID_COLUMNS, rows, 100);
	}

	/**
	 * Finds the locations at an address: column OID. No location is known here, so the list is
	 * empty.
	 */
	public PageIterator findLocationsByCriteria(String address1, String city, String state, String country,
		Locale locale) throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		return new PageIterator(OID_COLUMNS, new ArrayList<Object[]>(), 100);
	}

	private static boolean sameName(String wanted, String name)
	{
		return wanted == null || wanted.equalsIgnoreCase(name);
	}

	private static boolean compare(int value, String comparator, int other)
	{
		if (comparator == null || comparator.equals(">="))
		{
			return value >= other;
		}
		if (comparator.equals(">"))
		{
			return value > other;
		}
		if (comparator.equals("<="))
		{
			return value <= other;
		}
		if (comparator.equals("<"))
		{
			return value < other;
		}
		return value == other;
	}

	public RoomBean findRoomByOID(String roomOid) throws SystemBusinessException, MethodCheckException
	{
		return m_rooms.get(roomOid);
	}

	public InstructorHelper findInstructorByOID(String instructorOid)
		throws SystemBusinessException, MethodCheckException
	{
		return m_instructors.get(instructorOid);
	}

	/**
	 * Returns the bookings of an offering, in order.
	 */
	public List findBookingByOfferingOID(String offeringOid)
		throws SystemBusinessException, MethodCheckException
	{
		OfferingHelper offering = getOfferingsModule().findOfferingByOid(offeringOid);
		return (offering == null) ? new ArrayList() : offering.getBookingHelpers();
	}

	/**
	 * Returns a booking, or null.
	 */
	public BookingHelper findBookingByOID(String bookingOid)
		throws SystemBusinessException, MethodCheckException
	{
		for (BookingHelper booking : findAllBookings())
		{
			if (booking.getOid().equals(bookingOid))
			{
				return booking;
			}
		}
		return null;
	}

	/**
	 * Adds a booking to its offering and sets its oid.
	 */
	public void createBooking(BookingHelper booking) throws SystemBusinessException, MethodCheckException
	{
		createBooking(getOfferingsModule().findOfferingByOid(booking.getOfferingOid()), booking);
	}

	/**
	 * Adds a booking to an offering and sets its oid.
	 */
	public void createBooking(OfferingHelper offering, BookingHelper booking)
		throws SystemBusinessException, MethodCheckException
	{
		booking.setOid(MemoryStore.newOid("BOOKING"));
		booking.setOfferingOid(offering.getOid());
		offering.getBookingHelpers().add(booking);
		saveOffering(offering);
	}

	/**
	 * Writes back a changed booking of an offering.
	 */
	public void updateBooking(OfferingHelper offering, BookingHelper booking)
		throws SystemBusinessException, MethodCheckException
	{
		replaceBooking(offering, booking);
		saveOffering(offering);
	}

	private static void replaceBooking(OfferingHelper offering, BookingHelper booking)
	{
		List bookings = offering.getBookingHelpers();
		for (int i = 0; i < bookings.size(); i++)
		{
			if (((BookingHelper) bookings.get(i)).getOid().equals(booking.getOid()))
			{
				bookings.set(i, booking);
			}
		}
	}

	/**
	 * Removes a booking from its offering (the offering of the booking when none is given).
	 */
	public void deleteBooking(OfferingHelper offering, BookingHelper booking)
		throws SystemBusinessException, MethodCheckException
	{
		if (offering == null)
		{
			offering = getOfferingsModule().findOfferingByOid(booking.getOfferingOid());
		}
		for (Iterator i = offering.getBookingHelpers().iterator(); i.hasNext();)
		{
			if (((BookingHelper) i.next()).getOid().equals(booking.getOid()))
			{
				i.remove();
			}
		}
		saveOffering(offering);
	}

	/**
	 * Marks each booking handed in with the offering whose room, or one of whose instructors, is
	 * booked by another booking at an overlapping time; saves the marks in the offering as stored
	 * and returns the offering handed in.
	 */
	public OfferingHelper flagBookingConflicts(OfferingHelper offering)
		throws SystemBusinessException, MethodCheckException
	{
		OfferingHelper stored = getOfferingsModule().findOfferingByOid(offering.getOid());
		List<BookingHelper> others = findAllBookings();
		for (Iterator i = offering.getBookingHelpers().iterator(); i.hasNext();)
		{
			BookingHelper booking = (BookingHelper) i.next();
			boolean roomConflict = false;
			boolean instructorConflict = false;
			for (BookingHelper other : others)
			{
				if (other.getOid().equals(booking.getOid()) || !booking.getStartTime().before(other.getEndTime())
					|| !other.getStartTime().before(booking.getEndTime()))
				{
					continue;
				}
				roomConflict |= booking.getRoomOid() != null && booking.getRoomOid().equals(other.getRoomOid());
				instructorConflict |= !Collections.disjoint(instructorOids(booking), instructorOids(other));
			}
			booking.setHasRoomConflict(roomConflict);
			booking.setHasInstructorConflict(instructorConflict);
			replaceBooking(stored, booking);
		}
		saveOffering(stored);
		return offering;
	}

	/**
	 * Lists what the user teaches: the offerings, and the catalog entries themselves, that have
	 * the user among their instructors. Columns OFFERING_OID (empty for an entry), CATALOGENTRY_OID,
	 * TITLE (in the language given), CODE, TYPE, DELIVERY_MEDIUM, IS_SCHEDULABLE and LANG.
	 */
	public PageIterator findCourseInfoFromInstAssignmentByUser(User user, String lang)
		throws SystemBusinessException, MethodCheckException, MappingException, SQLException
	{
		OfferingsModule offerings = getOfferingsModule();
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Iterator i = offerings.findAllCatalogEntryOids().iterator(); i.hasNext();)
		{
			CatalogEntryHelper entry = offerings.findCatalogEntryByOid((String) i.next(), null);
			if (entry.getStatus() == 11)
			{
				continue;
			}
			entry.setUserPrefLang(lang);
			if (OfferingsModule.teaches(entry.getInstructors(), user))
			{
				rows.add(assignmentRow("", entry));
			}
			for (Iterator j = offerings.findOfferingsByCatalogEntryBypassACL(entry.getOid()).iterator(); j.hasNext();)
			{
				OfferingHelper offering = (OfferingHelper) j.next();
				if (offering.getStatus() != 11 && OfferingsModule.teaches(offering.getInstructors(), user))
				{
					rows.add(assignmentRow(offering.getOid(), entry));
				}
			}
		}
		return new PageIterator(ASSIGNMENT_COLUMNS, rows, 100);
	}

	private static Object[] assignmentRow(String offeringOid, CatalogEntryHelper entry)
	{
		return new Object[] {offeringOid, entry.getOid(), entry.getTitle(), entry.getCode(),
			Integer.valueOf(entry.getType()), Integer.valueOf(entry.getDeliveryMedium()),
			Boolean.valueOf(entry.getIsSchedulable()), entry.getLang()};
	}

	private static List<String> instructorOids(BookingHelper booking)
	{
		List<String> oids = new ArrayList<String>();
		for (Iterator i = booking.getInstructors().iterator(); i.hasNext();)
		{
			oids.add(((InstructorBean) i.next()).getOid());
		}
		return oids;
	}

	private List<BookingHelper> findAllBookings() throws SystemBusinessException
	{
		OfferingsModule offerings = getOfferingsModule();
		List<BookingHelper> bookings = new ArrayList<BookingHelper>();
		for (Iterator i = offerings.findAllCatalogEntryOids().iterator(); i.hasNext();)
		{
			for (Iterator j = offerings.findOfferingsByCatalogEntryBypassACL((String) i.next()).iterator(); j.hasNext();)
			{
				bookings.addAll(((OfferingHelper) j.next()).getBookingHelpers());
			}
		}
		return bookings;
	}

	private static void saveOffering(OfferingHelper offering) throws SystemBusinessException, MethodCheckException
	{
		try
		{
			getOfferingsModule().updateOffering(offering);
		}
		catch (ApplicationBusinessException e)
		{
			throw new SystemBusinessException(e.getMessage(), e);
		}
	}

	private static OfferingsModule getOfferingsModule() throws SystemBusinessException
	{
		return (OfferingsModule) OfferingsModule.getService(OfferingsModule.class.getName());
	}
}
