/*
 * Runs the data-loader commands directly instead of through a data file, covering package import
 * and the errors the commands report. Set-up runs once and creates a user, a room with capacity 5,
 * and a master with a course under code T6R. The tests then book the room, enroll, and look up
 * unknown rooms and courses, expecting a CommandException message each time. Offerings in
 * different tests start days apart from START, so their bookings of the one room do not clash.
 */
package com.ibm.wkplc.learning.lms.service.pojo.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.RoomBean;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.ResourceModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.learning.lms.data.dataloader.BookingData;
import com.ibm.workplace.learning.lms.data.dataloader.CourseData;
import com.ibm.workplace.learning.lms.data.dataloader.EnrollData;
import com.ibm.workplace.learning.lms.data.dataloader.MasterData;
import com.ibm.workplace.learning.lms.data.dataloader.ScheduledOfferingData;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The commands run directly: the import branch, and the errors they report.
 */
public class CommandRulesTest
{
	/**
	 * Epoch milliseconds. The offsets below are in milliseconds: 1800000 is 30 minutes and
	 * 86400000 is a day.
	 */
	static final long START = 1956556800000L; // 2032-01-01 00:00 UTC

	/**
	 * Runs once for the class, so every test shares this user, room and course, and any offerings
	 * the tests create remain.
	 */
	@BeforeClass
	public static void setUp() throws Exception
	{
		((UserModule) ServiceLocator.getService(UserModule.class.getName())).createUser(new User(null, "t6rules"));
		RoomBean room = new RoomBean();
		room.setName("T6 Studio");
		room.setCapacity(5);
		((ResourceModule) ServiceLocator.getService(ResourceModule.class.getName())).createRoom(room);
		new AddMasterCommand(new MasterData("T6R", "Rules Course", "ilt", null)).execute();
		new CreateCourseCommand(new CourseData("T6R")).execute();
	}

	/**
	 * Builds an offering of T6R with a single booking of the shared studio, starting at the given
	 * time.
	 */
	static ScheduledOfferingData offering(long start) throws Exception
	{
		BookingData booking = new BookingData();
		booking.setStartDate(start);
		booking.setRoomName("T6 Studio");
		booking.setEndDate(3600000L);
		return new ScheduledOfferingData("T6R", null, start, new BookingData[] {booking}, false);
	}

	/**
	 * Returns the CommandException message. Any other exception passes straight through, and a run
	 * that throws nothing fails the test.
	 */
	static String failure(Job command) throws Exception
	{
		try
		{
			command.run();
		}
		catch (CommandException e)
		{
			return e.getMessage();
		}
		fail("no CommandException");
		return null;
	}

	/**
	 * Exists so that a lambda can throw checked exceptions, which Runnable does not allow.
	 */
	interface Job
	{
		void run() throws Exception;
	}

	@Test
	public void importedPackageBecomesTheMasterFiledInTheRootFolder() throws Exception
	{
		String pkg = new File(getClass().getResource("/dataloader/sample-package.xml").toURI()).getPath();
		// The package path is the fourth argument. The title is null, so the master's title must
		// come from the package.
		AddMasterCommand command = new AddMasterCommand(new MasterData("T6PKG", null, "wbt", pkg));
		command.execute();

		MasterHelper master = ((MastersModule) ServiceLocator.getService(MastersModule.class.getName()))
			.findCourseMasterByOid(command.getMasterOID());
		assertEquals("Workplace Safety", master.getTitle());
		assertEquals("T6PKG", master.getCode());
		assertTrue(master.getHasContent());
		assertEquals(1, master.getDeliveryMedium());
		// A non-null folder oid shows that the master was filed.
		assertTrue(command.getMasterFolderOid() != null);
	}

	@Test
	public void aRoomBookedTwiceAtOnceIsAConflictOfThatBookingOnly() throws Exception
	{
		new CreateScheduledOfferingCommand(offering(START)).execute();

		// Same room, starting 30 minutes after the first offering, so the two bookings overlap.
		String message = failure(() -> new CreateScheduledOfferingCommand(offering(START + 1800000L)).execute());
		assertEquals("A room booking of T6 Studio conflicts with another booking.", message);
		// The booking is moved three days on while the offering start stays at the clashing time,
		// and it succeeds. The conflict is judged on the booking alone, not on the offering's
		// start.
		BookingData[] freeDay = offering(START + 86400000L * 3).getBookingData();
		new CreateScheduledOfferingCommand(new ScheduledOfferingData("T6R", null, START + 1800000L, freeDay, true)).execute();
	}

	@Test
	public void enrollingAfterTheRegistrationPeriodIsRefused() throws Exception
	{
		ScheduledOfferingData closed = offering(START + 86400000L * 30);
		closed.setEndRegDate(86400000L);
		new CreateScheduledOfferingCommand(closed).execute();

		// The enrollment names the same start as the closed offering.
		String message = failure(() -> new EnrollUserCommand(new EnrollData("t6rules", "T6R", null, START + 86400000L * 30)).execute());
		// endsWith, because the message starts with other text before the rule.
		assertTrue(message, message.endsWith("The registration period has ended."));
	}

	@Test
	public void enrollingInARoomNoOfferingHasIsNotFound() throws Exception
	{
		new CreateScheduledOfferingCommand(offering(START + 86400000L * 60)).execute();
		// The room name matches no offering's booking, so no offering is found, although one
		// exists at this start.
		EnrollData data = new EnrollData("t6rules", "T6R", "Rules Course", START + 86400000L * 60);
		data.setRoomName("T6 Attic");

		String message = failure(() -> new EnrollUserCommand(data).execute());
		assertTrue(message, message.contains("No offering of the catalog entry with code T6R"));
	}

	@Test
	public void enrollingInAnUnknownCourseIsNotFound() throws Exception
	{
		// The unknown code is reported as a missing catalog entry, before any offering is looked
		// up.
		String message = failure(() -> new EnrollUserCommand(new EnrollData("t6rules", "T6NONE", null, -1)).execute());
		assertTrue(message, message.contains("No catalog entry with code T6NONE was found."));
	}
}
