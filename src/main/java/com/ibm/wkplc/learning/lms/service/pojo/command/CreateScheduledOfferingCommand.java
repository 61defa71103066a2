/*
 * Creates a scheduled offering, or adds bookings to an existing one, from a ScheduledOfferingData
 * record run as a queued command. execute looks up the offerings and resource modules and finds
 * the catalog entry by course code, and by title when one is given. It then branches on
 * isAdditionalBooking to executeNewOffering or executeAdditionalBooking. Both branches build one
 * BookingHelper per BookingData through setBookingDetails, which resolves equipment, instructors
 * and the room by name, then ask the resource module to flag conflicts and stop at the first
 * conflicting booking. The module references, catalog OID and offering OID are instance fields
 * that execute and its branches fill in, so the private helpers only work after execute has set
 * them.
 */
package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.elearn.commandqueue.BaseCommand;
import com.ibm.workplace.elearn.commandqueue.EnvironmentalBusinessException;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.BookingRequirementBean;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.EquipmentRequestBean;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.InstructorHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.model.RoomBean;
import com.ibm.workplace.elearn.module.ApplicationBusinessException;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.ResourceModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.learning.lms.data.dataloader.BookingData;
import com.ibm.workplace.learning.lms.data.dataloader.ScheduledOfferingData;
import com.ibm.workplace.util.logging.LogMgr;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateScheduledOfferingCommand extends BaseCommand {
	private static final long serialVersionUID = 1L;

	/**
	 * Input record that every lookup and booking value comes from; it must be non-null, since
	 * execute reads it without a check.
	 */
	private ScheduledOfferingData mSchedOfData;
	/**
	 * Both module fields start null and are filled by execute from the ServiceLocator; every
	 * private method that queries them relies on that having happened first.
	 */
	private OfferingsModule mOfferingsModule = null;
	private ResourceModule mResourceModule = null;
	/**
	 * Set by executeNewOffering after createOffering, or by executeAdditionalBooking from the
	 * found offering, before any booking is built; setBookingDetails copies it onto each booking.
	 */
	private String mOfferingOid;
	/**
	 * OID of the first catalog entry matching the course code and optional title;
	 * executeNewOffering attaches the new offering to it.
	 */
	private String mCatalogOid;
	/**
	 * Empty language code used to build the Locale and language arguments for every search and
	 * localized field in this command.
	 */
	private static final String EMPTY_LANGUAGE = "";
	/**
	 * Builds the localized text of thrown exceptions from the same message keys that _logger logs.
	 */
	private static LogMgr _legacyLogger = CommandLogMgr.get();
	/**
	 * Bound to a resource bundle, so each string passed to log is a message key with its
	 * parameters, not literal text.
	 */
	private static Logger _logger = Logger.getLogger(CreateScheduledOfferingCommand.class.getName(), "com.ibm.wkplc.learning.lms.service.pojo.command.command");

	/**
	 * Private, so outside code can only build the command with a data record.
	 */
	private CreateScheduledOfferingCommand() {
	}

	public CreateScheduledOfferingCommand(ScheduledOfferingData schedOfData) {
		this.mSchedOfData = schedOfData;
	}

	public CreateScheduledOfferingCommand(
		ScheduledOfferingData schedOfData,
		String id,
		long expiration) {
		super(id, expiration);
		this.mSchedOfData = schedOfData;
	}

	@Override
	public void execute()
		throws
			EnvironmentalBusinessException,
			SystemBusinessException,
			CommandException {

		CriteriaHelperMap catEntryCriteria = null;
		// Both services are resolved on each execute call and kept in fields for the helper
		// methods; a failed lookup is logged and rethrown as SystemBusinessException.
		try {
			mOfferingsModule =
				(OfferingsModule) ServiceLocator.getService(
					"com.ibm.workplace.elearn.module.OfferingsModule");
			mResourceModule =
				(ResourceModule) ServiceLocator.getService(
					"com.ibm.workplace.elearn.module.ResourceModule");
			catEntryCriteria = mOfferingsModule.getCatalogEntryCriteria();
		} catch (ServiceException e) {
			_logger.log(
				Level.SEVERE,
				"err_service",
				new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()});
			throw new SystemBusinessException(_legacyLogger.getString("err_service", new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()}));
		} catch (MethodCheckException e) {
			_logger.log(
				Level.SEVERE,
				"err_method_check",
				new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()});
			throw new SystemBusinessException(_legacyLogger.getString("err_method_check", new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()}));
		}

		// The course code is always a criterion, even when null; the title narrows the search only
		// when it is non-empty.
		catEntryCriteria.setCriteriaValue(
			"CODE",
			mSchedOfData.getCourseCode());

		String title = mSchedOfData.getCourseTitle();
		if (title != null && title.length() > 0) {
			catEntryCriteria.setCriteriaValue(
				"TITLE",
				title);
		}

		try {
			/* Search catalog entries by course code (and title, if given) */

			PageIterator iter =
				mOfferingsModule.findCatalogEntriesByCriteria(
					catEntryCriteria,
					(String) null,
					(String) null,
					(String) null,
					EMPTY_LANGUAGE);

			// A null iterator means the search gave nothing back at all, and it is reported as a
			// missing catalog entry.
			if (null == iter){
				_logger.log(Level.SEVERE, "err_catalog_not_found", new Object[]{mSchedOfData.getCourseCode(), mSchedOfData.getCourseTitle()});
				throw new CommandException(_legacyLogger.getString("err_catalog_not_found", new Object[]{ mSchedOfData.getCourseCode()}));
			}

			/* Take the first returned entry */
			if (null != iter) {
				String oid = null;
				// first stops both loops after one row, so the catalog OID is the OID of the first
				// row on the first page that has any rows; pages with no rows are skipped and the
				// scan goes on.
				boolean first = true;

				// Loop through the pages of the PageIterator;
				while (iter.hasNextPage() && first) {
					RowSet rows = iter.getNextPage();
					// Loop through the rows of the RowSet,
					while (rows.next() && first) {
						oid = rows.getString("OID");
						first = false;
					}
				}
				mCatalogOid = oid;
			}

			// A null OID here means every page was empty; otherwise the record's
			// isAdditionalBooking flag picks which branch runs.
			if (null == mCatalogOid) {
				_logger.log(Level.SEVERE, "err_catalog_not_found", new Object[]{mSchedOfData.getCourseCode()});
				throw new CommandException(_legacyLogger.getString("err_catalog_not_found", new Object[]{mSchedOfData.getCourseCode()}));
			}
			else{
				if(mSchedOfData.isAdditionalBooking()){
					executeAdditionalBooking();
				}else{
					executeNewOffering();
				}
			}
		} catch (MethodCheckException e) {
			// Checked failures from the search and from either branch are logged and rethrown as
			// SystemBusinessException with a localized message.
			_logger.log(
				Level.SEVERE,
				"err_method_check",
				new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()});
			throw new SystemBusinessException(_legacyLogger.getString("err_method_check", new Object[]{CreateScheduledOfferingCommand.class, e.getMessage()}));
		} catch (MappingException e) {
			_logger.log(
				Level.SEVERE,
				"err_mapping",
				new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()});
			throw new SystemBusinessException(_legacyLogger.getString("err_mapping", new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()}));
		} catch (SQLException e) {
			_logger.log(
				Level.SEVERE,
				"err_sql_ex",
				new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()});
			throw new SystemBusinessException(_legacyLogger.getString("err_sql_ex", new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()}));
		} catch (ApplicationBusinessException e) {
			_logger.log(
							Level.SEVERE,
							"err_app_bus",
							new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()});
			throw new SystemBusinessException(_legacyLogger.getString("err_app_bus", new Object[]{CreateScheduledOfferingCommand.class.getName(), e.getMessage()}));
		}
	}

	/**
	 * Builds the offering under the found catalog entry from the record, creates it, then creates
	 * and conflict-checks its bookings.
	 */
	private void executeNewOffering()
		throws
			MethodCheckException,
			ApplicationBusinessException,
			MappingException,
			SystemBusinessException,
			SQLException {
		OfferingHelper offerHelper = new OfferingHelper();
		Locale langLocale = new Locale(EMPTY_LANGUAGE);

		offerHelper.setCatalogentryOid(mCatalogOid);
		offerHelper.setStatus(2);
		// The start date is always set; the end date and the registration period are set only when
		// their values are above -1, so -1 or any lower value leaves them unset.
		offerHelper.setStartdate(new Timestamp(mSchedOfData.getStartDate()));

		if (mSchedOfData.getEndDate() > -1) {
			offerHelper.setEnddate(new Timestamp(mSchedOfData.getEndDate()));
		}
		if (mSchedOfData.getStartRegDate() > -1) {
			offerHelper.setStartRegPeriod(
				new Timestamp(mSchedOfData.getStartRegDate()));
		}
		if (mSchedOfData.getEndRegDate() > -1) {
			offerHelper.setEndRegPeriod(
				new Timestamp(mSchedOfData.getEndRegDate()));
		}
		offerHelper.setCity(mSchedOfData.getCityName(), langLocale);
		offerHelper.setState(mSchedOfData.getStateName(), langLocale);
		offerHelper.setCountry(mSchedOfData.getCountryName(), langLocale);

		offerHelper.setEnrollmax(mSchedOfData.getEnrollMaximum());
		offerHelper.setEnrollmin(mSchedOfData.getEnrollMinimum());

		// Instructors are attached only when at least one of the two names resolved;
		// getInstructorBeans has already dropped unresolved names.
		List instructors = this.getInstructorBeans();
		if (instructors != null && instructors.size() > 0) {
			offerHelper.setInstructors(instructors);
		}

		mOfferingsModule.createOffering(offerHelper);

		// The OID is read after createOffering and must be in place before the booking loop,
		// because setBookingDetails and setOfferingOid copy it onto each booking.
		mOfferingOid = offerHelper.getOid();

		/* deal with bookings */
		List bookingList = new ArrayList();
		// A null booking array counts as zero bookings, so the offering is created with none and
		// the conflict check gets an empty list.
		BookingData[] bookingData = mSchedOfData.getBookingData();
		int bookingCount = 0;
		if (bookingData != null) {
			bookingCount = bookingData.length;
		}
		for (int i = 0; i < bookingCount; i++) {
			BookingHelper bh = new BookingHelper();
			// Passing null as the existing offering makes setBookingDetails give every new booking
			// display order 0.
			this.setBookingDetails(bh, bookingData[i], null);
			bh.setOfferingOid(mOfferingOid);
			mResourceModule.createBooking(bh);
			bookingList.add(bh);

		}

		offerHelper.setBookingHelpers(bookingList);

		// Conflicts are flagged only after every booking has been created. The loop stops at the
		// first flagged booking, testing the instructor flag before the room flag. For a room
		// conflict the log entry carries the course code while the exception text carries the room
		// name.
		OfferingHelper conflictHelper =
			mResourceModule.flagBookingConflicts(offerHelper);
		List<BookingHelper> bookings = conflictHelper.getBookingHelpers();
		for (BookingHelper b : bookings) {
			if (b.getHasInstructorConflict()) {
				_logger.log(Level.SEVERE, "err_instructor_booking_conflict", new Object[]{mSchedOfData.getCourseCode()});
				throw new CommandException(_legacyLogger.getString("err_instructor_booking_conflict", new Object[] {mSchedOfData.getCourseCode()}));
			} else if (b.getHasRoomConflict()) {
				_logger.log(Level.SEVERE, "err_room_booking_conflict", new Object[] {mSchedOfData.getCourseCode()});
				throw new CommandException(_legacyLogger.getString("err_room_booking_conflict", new Object[] {b.getRoomName()}));
			}
		}
	}
	/**
	 * this method adds additional bookings to schedulable offerings.
	 */
	private void executeAdditionalBooking()
		throws
			MethodCheckException,
			SystemBusinessException,
			CommandException,
			MappingException,
			SQLException, ApplicationBusinessException {
		PageIterator iter = null;
		PageIterator iter1 = null;
		// Repeats the catalog search from execute with fresh criteria, this time to read the
		// entry's IS_SCHEDULABLE column.
		CriteriaHelperMap catEntryCriteria = mOfferingsModule.getCatalogEntryCriteria();
		CriteriaHelperMap offeringsCriteria = mOfferingsModule.getOfferingCriteria();
		
		catEntryCriteria.setCriteriaValue("CODE", mSchedOfData.getCourseCode());
		
		if(mSchedOfData != null && mSchedOfData.getCourseTitle() != null && mSchedOfData.getCourseTitle().length()>0)
			catEntryCriteria.setCriteriaValue("TITLE", mSchedOfData.getCourseTitle());
		
		iter = mOfferingsModule.findCatalogEntriesByCriteria(catEntryCriteria,(String) null,(String) null,(String) null, EMPTY_LANGUAGE);
		if(iter == null)
			throw new CommandException(_legacyLogger.getString("err_catalog_not_found", new Object[]{ mSchedOfData.getCourseCode()}));
		// Only the first row of the first non-empty page is read; new Boolean on the column text
		// is true only for "true" in any letter case, so null or any other value leaves bool
		// false.
		boolean first = true;
		boolean bool = false;
		// Loop through the pages of the PageIterator;
		while (iter.hasNextPage() && first) {
			RowSet rows = iter.getNextPage();
			// Loop through the rows of the RowSet,
			while (rows.next() && first) {
				rows.getString("OID");
				bool = new Boolean(rows.getString("IS_SCHEDULABLE"));
				first = false;
			}
		}
		
		// Entries that are not schedulable, and searches with no rows, end in
		// err_offering_not_found below.
		if(bool)
		{
			// The catalog criteria are rebuilt for the offering search and passed to it together
			// with offeringsCriteria.
			catEntryCriteria = mOfferingsModule.getCatalogEntryCriteria();
			catEntryCriteria.setCriteriaValue("CODE", mSchedOfData.getCourseCode());
			
			if(mSchedOfData != null && mSchedOfData.getCourseTitle() != null && mSchedOfData.getCourseTitle().length()>0)
				catEntryCriteria.setCriteriaValue("TITLE", mSchedOfData.getCourseTitle());
			
			// A start date of 0 or more adds a STARTDATE criterion ten milliseconds before it, so
			// a start of 1,000,000 gives 999,990; a negative start leaves the offering search
			// without a date.
			if(mSchedOfData != null && mSchedOfData.getStartDate() >= 0){
				Date date = new Date(mSchedOfData.getStartDate() - 10);
				offeringsCriteria.setCriteriaValue("STARTDATE", date);
			}
			catEntryCriteria.setBFlag(true);
			iter1 = mOfferingsModule.findOfferingsByCriteria(catEntryCriteria, offeringsCriteria,(String) null,(String) null, EMPTY_LANGUAGE);
			
			if(iter1 == null)
				throw new CommandException(_legacyLogger.getString("err_offering_not_found", new Object[]{mSchedOfData.getCourseCode(), mSchedOfData.getCourseTitle()}));
			String schedOfferingOid = null;
			// The first offering row found is the target; a null or empty OID counts as no
			// offering.
			boolean firstOffering = true;
			// Loop through the pages of the PageIterator;
			while (iter1.hasNextPage() && firstOffering) {
				RowSet rows = iter1.getNextPage();
				// Loop through the rows of the RowSet,
				while (rows.next() && firstOffering) {
					schedOfferingOid = rows.getString("OID");
					firstOffering = false;
				}
			}
			
			if(schedOfferingOid != null && schedOfferingOid.length()>0){
				mOfferingOid = schedOfferingOid;

				// The existing offering is loaded so setBookingDetails can number the new bookings
				// after the display orders it already holds.
				OfferingHelper schedOfferigHelper = mOfferingsModule.findOfferingByOid(mOfferingOid);
				ArrayList bookingList = new ArrayList ();
				BookingData[] bookingData = mSchedOfData.getBookingData();
				int bookingCount = 0;
				if (bookingData != null)
					bookingCount = bookingData.length;
				for (int i = 0; i < bookingCount; i++)
				{
						BookingHelper bh = new BookingHelper();
						this.setBookingDetails(bh, bookingData[i], schedOfferigHelper);
						bh.setOfferingOid(mOfferingOid);
						mResourceModule.createBooking(bh);
						bookingList.add(bh);
				}
				// The helper's booking list is replaced with only the bookings created in this
				// call before conflicts are flagged; as in the new-offering path, the first
				// instructor or room conflict throws.
				schedOfferigHelper.setBookingHelpers(bookingList);
				
				OfferingHelper conflictHelper = mResourceModule.flagBookingConflicts(schedOfferigHelper);
				List<BookingHelper> bookings = conflictHelper.getBookingHelpers();
				for (BookingHelper b : bookings) {
					if (b.getHasInstructorConflict()) {
						_logger.log(Level.SEVERE, "err_instructor_booking_conflict", new Object[]{mSchedOfData.getCourseCode()});
						throw new CommandException(_legacyLogger.getString("err_instructor_booking_conflict", new Object[] {mSchedOfData.getCourseCode()}));
					} else if (b.getHasRoomConflict()) {
						_logger.log(Level.SEVERE, "err_room_booking_conflict", new Object[] {mSchedOfData.getCourseCode()});
						throw new CommandException(_legacyLogger.getString("err_room_booking_conflict", new Object[] {b.getRoomName()}));
					}
				}
			}else{
				throw new CommandException(_legacyLogger.getString("err_offering_not_found", new Object[]{mSchedOfData.getCourseCode(), mSchedOfData.getCourseTitle()}));
			}
		}else{
			throw new CommandException(_legacyLogger.getString("err_offering_not_found", new Object[]{mSchedOfData.getCourseCode(), mSchedOfData.getCourseTitle()}));
		}
	}

	/**
	 * Fills one BookingHelper from a BookingData: display order, activity type, texts, start,
	 * duration, end, equipment, instructors and room. A named room that can't be found raises
	 * CommandException from the room lookup.
	 */
	private void setBookingDetails(
		BookingHelper bh,
		BookingData bData,
		OfferingHelper schedOfferingHelper)
		throws
			MethodCheckException,
			SystemBusinessException,
			MappingException,
			SQLException {

		bh.setOfferingOid(mOfferingOid);

		/* Calculate the DisplayOrder when adding to an existing offering */
		int dispOrder = 0;
		// The new display order is one past the highest existing one, or 0 without an existing
		// offering. Example: existing orders 0, 2 and 1 give 1, then 3, and 3 stays. The caller
		// adds new bookings to the helper only after its loop, so every booking built in one call
		// gets the same order.
		if(schedOfferingHelper != null){
			List bookings = schedOfferingHelper.getBookingHelpers();
			for(int i=0;i<bookings.size();i++){
				BookingHelper b = (BookingHelper)bookings.get(i);
				int tempOrder = b.getBookingRequirement().getDispOrder();
				if(tempOrder >= dispOrder){
					dispOrder = tempOrder+1;
				}
			}
		}
		
		BookingRequirementBean requirement = new BookingRequirementBean();
		requirement.setDispOrder(dispOrder);
		requirement.setActivitytype(bData.getActivityType());
		bh.setBookingRequirement(requirement);
		
		
		if (bData.getActivityTitle() != null)
			bh.setTitle(bData.getActivityTitle());
		if (bData.getBookingDescription() != null) {
			bh.setDescription(bData.getBookingDescription());
		}
		bh.setFrequency(1);

		// A negative booking start falls back to the current time; the same value fills both start
		// date and start time.
		if (bData.getStartDate() >= 0) {
			Timestamp bkingStartTime = new Timestamp(bData.getStartDate());
			bh.setStartDate(bkingStartTime);
			bh.setStartTime(bkingStartTime);
		}
		else{
			Date now = new Date();
			bh.setStartDate(now);
			bh.setStartTime(now);
		}
		
		// A missing duration defaults to 1.
		if(bData.getDurationDays() != null)
			bh.setDuration(bData.getDurationDays()); 
		else
			bh.setDuration(1);
			
		// the booking's end value is an offset added to the generated end date
		Date endDate = bh.generateEndDate();
		// generateEndDate is called only after start and duration are set. The offset is in
		// milliseconds: a generated end date of 09:00 with an end value of 3,600,000 gives an end
		// time of 10:00.
		Date bookingEndTime = new Date(endDate.getTime() + bData.getEndDate());
		bh.setEndDate(endDate);
		bh.setEndTime(bookingEndTime);

		// Null when the booking carries no equipment text.
		EquipmentRequestBean er = this.getEquipmentRequest(bData);
		bh.setEquipmentRequest(er);

		// Instructor names are looked up again for every booking, so each booking gets its own
		// list of whichever of the two names resolve.
		List instructorList = this.getInstructorBeans();
		bh.setInstructors(instructorList);

		// When a room is found, its type is copied onto the requirement already attached to the
		// booking; without a room name the booking gets no room.
		RoomBean roomBean = this.getRoomBean(bData);
		if (roomBean != null) {
			requirement.setRoomtype(roomBean.getRoomtype());
			bh.setRoom(roomBean);
			bh.setRoomOid(roomBean.getOid());
		}

	}

	/**
	 * Returns null for a null or empty request. Otherwise the request text becomes the requestor
	 * comment and the requestor is the user of the current thread context. A failed UserModule
	 * lookup is wrapped in SystemBusinessException with the cause kept.
	 */
	private EquipmentRequestBean getEquipmentRequest(BookingData bData)
		throws SystemBusinessException {

		EquipmentRequestBean er = null;
		String equipment = bData.getEquipmentRequest();
		if (equipment != null && equipment.length() > 0) {
			er = new EquipmentRequestBean();
			er.setRequestorComment(bData.getEquipmentRequest());

			UserModule userModule = null;
			try {
				userModule =
					(UserModule) ServiceLocator.getService("com.ibm.workplace.elearn.user.UserModule");
			} catch (ServiceException e) {
				throw new SystemBusinessException(e.getMessage(), e);
			}

			String userOid = userModule.getThreadContext().getOid();
			er.setRequestorOid(userOid);
		}
		return er;
	}

	/**
	 * Returns a list of zero, one or two beans, name 1 first, and never null. A CommandException
	 * from either lookup, such as an unknown name, only drops that name; other exceptions still
	 * propagate.
	 */
	private ArrayList getInstructorBeans()
		throws
			MethodCheckException,
			SystemBusinessException,
			MappingException,
			SQLException {

		ArrayList instructors = new ArrayList();
		InstructorBean ib1 = null;
		InstructorBean ib2 = null;

		/* Catch the exception here
		 * so that one invalid instructor
		 * does not make the other one invalid too
		 */

		try {
			ib1 = this.getInstructorBean(mSchedOfData.getInstructorName1());
		} catch (CommandException e) {
			/* nop */
		}
		try {
			ib2 = this.getInstructorBean(mSchedOfData.getInstructorName2());
		} catch (CommandException e) {
			/* nop */
		}

		//ArrayList to add instructors into
		if (ib1 != null)
			instructors.add(ib1);
		if (ib2 != null)
			instructors.add(ib2);

		return instructors;

	}

	/**
	 * Returns null for a null or empty name, or when the found OID loads no instructor helper;
	 * throws CommandException when no split of the name matches an instructor.
	 */
	private InstructorBean getInstructorBean(String sourceName)
		throws
			MethodCheckException,
			SystemBusinessException,
			MappingException,
			SQLException,
			CommandException {

		InstructorBean ib = null;

		if (sourceName != null && sourceName.length() > 0) {
			// split into parts to check for Middle Initial
			String[] firstLast = sourceName.split(" ");

			// Splitting on single spaces turns "A B C D E" into five parts; this block folds
			// everything from the fourth part on into one, leaving A, B, C and "D E", so at most
			// four parts reach the search.
			if (firstLast.length > 4) {
				String[] fl = new String[4];
				fl[0] = firstLast[0];
				fl[1] = firstLast[1];
				fl[2] = firstLast[2];
				String tmp = "";
				for (int i = 3; i < firstLast.length; i++) {
					tmp += firstLast[i] + " ";
				}
				fl[3] = tmp.trim();
				firstLast = fl;
			}

			String instructorOid = this.getInstructorOid(firstLast);

			// The parts are merged down to two only to build the message, whose values are the
			// first part and the rest joined; for example A, B, C becomes A and "B C".
			if (instructorOid == null || instructorOid.length() <= 0) {
				while (firstLast.length > 2) {
					firstLast = mergeNames(firstLast);
				}
				_logger.log(
					Level.SEVERE,
					"err_instructor_not_found",
					new Object[]{
						firstLast[0],firstLast[firstLast.length
							- 1],
						mSchedOfData.getCourseCode()});
				throw new CommandException(
					_legacyLogger.getString(
						"err_instructor_not_found",
						new Object[]{
							firstLast[0],
							firstLast[firstLast.length - 1],
							mSchedOfData.getCourseCode()}));

			}
			InstructorHelper iHelper =
				mResourceModule.findInstructorByOID(instructorOid);
			if (iHelper != null)
				ib = iHelper.getInstructor();
		}
		return ib;
	}

	/**
	 * Returns null when the booking names no room; an empty name is still searched.
	 * CommandException is thrown here without being declared, which the language allows only for
	 * unchecked exceptions.
	 */
	private RoomBean getRoomBean(BookingData bData)
		throws
			MappingException,
			SQLException,
			MethodCheckException,
			SystemBusinessException {

		RoomBean roomBean = null;
		String roomBeanOid;
		String roomName = bData.getRoomName();
		// The offering's enroll maximum is passed to the room search together with the name.
		if (roomName != null) {
			/* Find RoomOid */
			roomBeanOid =
				this.getRoomOid(
					roomName,
					mSchedOfData.getEnrollMaximum(),
					new Locale(EMPTY_LANGUAGE));

			if (null == roomBeanOid) {
				_logger.log(Level.SEVERE, "err_room_not_found", new Object[]{roomName});
				throw new CommandException(_legacyLogger.getString("err_room_not_found", new Object[]{roomName}));
			}

			roomBean = mResourceModule.findRoomByOID(roomBeanOid);

			if (null == roomBean) {
				_logger.log(Level.SEVERE, "err_roombean_not_found", new Object[]{roomBeanOid});
				throw new CommandException(_legacyLogger.getString("err_roombean_not_found", new Object[]{roomBeanOid}));
			}
		}
		return roomBean;
	}

	/**
	 * Maps the parts by count: one gives a first name only, two give first and last, three give
	 * first, middle and last, four give first, two middles and last. When no row comes back and
	 * more than two parts remain, it merges the last two and searches again. Example: A, B, C, D
	 * tries first A, middles B and C, last D; then A, B, "C D"; then A, "B C D".
	 */
	private String getInstructorOid(String[] firstLast)
		throws
			MethodCheckException,
			SystemBusinessException,
			MappingException,
			SQLException {
		
		String oid = null,firstName = null, middleName = null, middleName2 = null, lastName = null;
		
		String orgNameMatchType = null, locationOid = null;
		List adr = null;
		List associations = null;
		boolean associationsOnly = false;
		
		if (firstLast.length > 0)
			firstName = firstLast[0];
		if (firstLast.length > 3) {
			lastName = firstLast[3];
			middleName = firstLast[1];
			middleName2 = firstLast[2];
		} else if (firstLast.length > 2) {
			lastName = firstLast[2];
			middleName = firstLast[1];
		} else if (firstLast.length > 1) {
			lastName = firstLast[1];
		}
		Locale langLocale = new Locale(EMPTY_LANGUAGE);
		
		PageIterator instructorIter =
			mResourceModule.findInstructorsByCriteria(
				firstName,
				lastName,
				middleName,
				middleName2,
				orgNameMatchType,
				locationOid,
				null,
				adr,
				associations,
				associationsOnly,
				langLocale);
		
		// A null iterator throws at once and ends the retries for this name.
		if (null == instructorIter){
			_logger.log(Level.SEVERE, "err_instructor_not_found", new Object[]{ firstName, lastName, mSchedOfData.getCourseCode()});
			throw new CommandException(_legacyLogger.getString("err_instructor_not_found", new Object[]{ firstName, lastName, mSchedOfData.getCourseCode()}));
		}
		
		if (null != instructorIter) {
			boolean first = true;
		
			// Loop through the pages of the PageIterator; exit when we have the one
			while (instructorIter.hasNextPage() && first) {
				RowSet rows = instructorIter.getNextPage();
				// exit when you have the first result
				while (rows.next() && first) {
					oid = rows.getString("OID");
					first = false;
				}
			}
			// try again with less name (if we have any)
			if(first && firstLast != null && firstLast.length > 2)
			{
					
				String[] tmp = mergeNames(firstLast);
				oid = this.getInstructorOid(tmp);
			}
		} 
		return oid;
	}

	/**
	 * Returns the OID of the first matching row, or null when every page is empty. The name, the
	 * enroll maximum and a used value of 0 are passed, each number with the comparator ">=";
	 * findRoomsByCriteria decides how they are applied.
	 */
	private String getRoomOid(String roomName,int minEnrollMax, Locale langLocale)
		throws
			MethodCheckException,
			SystemBusinessException,
			MappingException,
			SQLException {
		
		String oid = null;
		String managerName = (String)null;
		int enrollmax = minEnrollMax;
		String comparator = ">=";
		int used = 0;
		PageIterator frIter =
			mResourceModule.findRoomsByCriteria(
				roomName,
				managerName,
				null,
				null,
				comparator,
				enrollmax,
				comparator,
				used,
				null,
				langLocale);
		
		if (null == frIter){
			_logger.log(Level.SEVERE, "err_room_not_found", new Object[]{roomName});
			throw new CommandException(_legacyLogger.getString("err_room_not_found", new Object[]{roomName}));
		}
		
		if (null != frIter) {
			boolean first = true;
		
			while (frIter.hasNextPage() && first) {
				RowSet rows = frIter.getNextPage();
				while (rows.next() && first) {
					oid = rows.getString("OID");
					first = false;
				}
			}
		} 		
		return oid;
	}

	/**
	 * Searches locations by address, city, state and country and returns the first row's OID, or
	 * null if no page has rows; a null iterator throws CommandException.
	 */
	private String getLocationOid(
		String address1,
		String city,
		String state,
		String country,
		Locale langLocale)
		throws
			MethodCheckException,
			SystemBusinessException,
			MappingException,
			SQLException {

		String oid = null;
		PageIterator addrIter =
			mResourceModule.findLocationsByCriteria(address1, city, state, country, langLocale);

		if (null == addrIter){
			_logger.log(Level.SEVERE, "err_location_not_found", new Object[]{ address1, city, state, country});
			throw new CommandException(_legacyLogger.getString("err_location_not_found", new Object[]{ address1, city, state, country}));
		}

		if (null != addrIter) {
			boolean first = true;
			// Loop through the pages of the PageIterator;
			while (addrIter.hasNextPage() && first) {
				RowSet rows = addrIter.getNextPage();
				// Loop through the rows of the RowSet,
				while (rows.next() && first) {
					oid = rows.getString("OID");
					first = false;
				}
			}
		}
		return oid;
	}

	// joins the last two name parts into one, shortening the array by one
	private String[] mergeNames(String[] t) {

		// Example: A, B, C, D becomes A, B, "C D". A null array, or one with two or fewer parts,
		// is returned as the same reference.
		String[] r = null;
		if (t != null && t.length > 2) {
			r = new String[t.length - 1];
			r[r.length - 1] =
				t[t.length - 2] + " " + t[t.length - 1];
			for (int i = 0; i < t.length - 2; i++) {
				r[i] = t[i];
			}
		}
		else{
			r = t;
		}
		return r;
	}

}
