package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.elearn.commandqueue.BaseCommand;
import com.ibm.workplace.elearn.commandqueue.EnvironmentalBusinessException;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CriteriaHelperMap;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.BusinessException;
import com.ibm.workplace.elearn.module.EnrollmentModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.learning.lms.data.dataloader.EnrollData;
import com.ibm.workplace.learning.lms.exception.dataloader.IncompleteParametersException;
import com.ibm.workplace.util.logging.LogMgr;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Command class to enroll provided user into a catalog entry or one of its offerings.
 * <br>
 * The catalog entry is identified by course code and optional course title.  For
 * schedulable entries the offering is selected by start date and, if given, room name.
 */
public class EnrollUserCommand extends BaseCommand {

	private static final long serialVersionUID = 1;

	private EnrollData mEnrollData;

	private EnrollmentModule mEnrollmentModule = null;
	private OfferingsModule mOfferingsModule = null;

	/**
	 * The same empty string is also used as the empty course title for the retry and as the "no
	 * room" marker.
	 */
	private static final String EMPTY_LANGUAGE = "";

	private static LogMgr _legacyLogger = CommandLogMgr.get();
	
    private static Logger  _logger =
        Logger.getLogger( EnrollUserCommand.class.getName(), "com.ibm.wkplc.learning.lms.service.pojo.command.command" );

    /**
     * Default constructor for EnrollUserCommand.
     */
    private EnrollUserCommand()
    {
    }
    
	/**
	 * Constructor for EnrollUserCommand.
	 * @param enrollData A EnrollData value object.
	 */
	public EnrollUserCommand(EnrollData enrollData) {
		this.mEnrollData = enrollData;
	}

	/**
	 * Constructor for EnrollUserCommand.
	 * @param enrollData A EnrollData value object.
	 * @param key String key of the command.
	 * @param _priority long priority of the command.
	 */
	public EnrollUserCommand(EnrollData enrollData, String key, long _priority) {
		super(key, _priority);
		this.mEnrollData = enrollData;
	}

	/**
	 * Execute the command.
	 */
	public void execute() throws EnvironmentalBusinessException, SystemBusinessException {
		/**
		 * locate catalog entry with 
		 * code == filter.code and title == filter.title
		 * find offering under catalog entry that is
		 *   with start date in filter.startDate
		 *   in the room filter.roomName, if given
		 */
		
		User student;
		CriteriaHelperMap  catalogEntrySearch;
		CriteriaHelperMap  offeringSearch;
		try {
			// The modules are looked up on every execute. doOfferingAndRoomMatch depends on
			// mOfferingsModule being set here.
			mOfferingsModule = (OfferingsModule) ServiceLocator.getService("com.ibm.workplace.elearn.module.OfferingsModule");
			mEnrollmentModule = (EnrollmentModule) ServiceLocator.getService("com.ibm.workplace.elearn.module.EnrollmentModule");

			student = CommandUtility.getUser( mEnrollData.getStudentId() );
	
			//Search for entry based on search filter.  Filter for entity has title and code
			catalogEntrySearch = mOfferingsModule.getCatalogEntryCriteria();
			offeringSearch  = mOfferingsModule.getOfferingCriteria();
		} catch (ServiceException se) {
	        _logger.log( Level.SEVERE, "err_service", new Object[] {EnrollUserCommand.class.getName(), se.getMessage()} );
	        throw new CommandException ( _legacyLogger.getString(	"err_service", 
																	new Object[] { EnrollUserCommand.class.getName() , 
																	se.getMessage() } ) );
		} catch (MethodCheckException e1) {
			throw new CommandException("error.RemoteUserNotAuthenticated" , e1);
		} catch (SystemBusinessException e2) {
			throw new CommandException("error.REMOTE_BUSINESS_EXCEPTION" , e2);
		} 

		//
		//	Suck up the catalog entry parameters.
		//
		catalogEntrySearch.setCriteriaValue( "CODE", mEnrollData.getCourseCode());
		if (mEnrollData!=null && mEnrollData.getCourseTitle()!=null && mEnrollData.getCourseTitle().length()>0) {
			catalogEntrySearch.setCriteriaValue( "TITLE", mEnrollData.getCourseTitle());
		}
			
		try {
			PageIterator pi = mOfferingsModule.findCatalogEntriesByCriteria( 	catalogEntrySearch, 
																				null, 
																				null,
																				null, 
																				EMPTY_LANGUAGE );
	
			//
			//  Find the catalog entry oid.
			//
			String catalogEntry_oid = null;
			boolean isSchedulable = false;
			boolean loop_condition = true;
			if ( null != pi ) {
				// Only the first row of the first page is used, because loop_condition stops both
				// loops. If no row comes back, catalogEntry_oid stays null: not found.
				while ( pi.hasNextPage() && loop_condition ) {
					RowSet rs = pi.getNextPage();
		
					while ( rs.next() && loop_condition ) {
						catalogEntry_oid = rs.getString( "OID" );
						String scheduled = rs.getString( "IS_SCHEDULABLE" );
		
						// Boolean parsing yields true only for "true" in any case. A null or any
						// other value sends the entry down the non-schedulable path.
						isSchedulable = (new Boolean(scheduled)).booleanValue();
		
						loop_condition = false;
					}
				}
			} else {
				throw new CommandException(
					_legacyLogger.getString(
						"err_catalog_not_found",
						new Object[] { mEnrollData.getCourseCode()}));
			}
			if (null == catalogEntry_oid)
				throw new CommandException(_legacyLogger.getString("err_catalog_not_found", new Object[] { mEnrollData.getCourseCode()}));
		
			//
			//  Found the catalogEntry OID.
			//
			if (isSchedulable) {
				
				// A new criteria object is built for the offering search rather than reusing
				// catalogEntrySearch. CODE and TITLE are set the same way as for the first search.
				CriteriaHelperMap catalogEntrySearch1 = mOfferingsModule.getCatalogEntryCriteria();
				catalogEntrySearch1.setCriteriaValue( "CODE", mEnrollData.getCourseCode());
				if (mEnrollData!=null && mEnrollData.getCourseTitle()!=null && mEnrollData.getCourseTitle().length()>0) {
					catalogEntrySearch1.setCriteriaValue( "TITLE", mEnrollData.getCourseTitle());
				} 
				
				// add filters
				//
				//  add startdate.
				//
				if (mEnrollData!=null && mEnrollData.getStartDate()>=0) {
					offeringSearch.setCriteriaValue( "STARTDATE", new Date(mEnrollData.getStartDate()));
				}
				
				// city, state and country are not used as filters
				if (null!=mEnrollData.getCity()) {
				}
				
				if (null!=mEnrollData.getState()) {
				}
				
				if (null!=mEnrollData.getCountry()) {
				}
				
				catalogEntrySearch1.setBFlag(true);
				String offering_oid=null;
				PageIterator offerings = mOfferingsModule.findOfferingsByCriteria( 	catalogEntrySearch1, 
																					offeringSearch, 
																					null, 
																					null, 
																					EMPTY_LANGUAGE );

				if ( null != offerings ) {
					loop_condition = true;
					// With no room name the first offering row is taken. Otherwise the loop stops
					// at the first offering with a booking in that room. If none matches,
					// the offering is reported as not found.
					while ( offerings.hasNextPage() && loop_condition ) {
						RowSet rs = offerings.getNextPage();
						while ( rs.next() && loop_condition ) {
							offering_oid = rs.getString( "OID" );
			
							// Check for room if necessary
							if (mEnrollData.getRoomName().equals(EMPTY_LANGUAGE)) {
								loop_condition = false;
							} else {
								loop_condition = !doOfferingAndRoomMatch(offering_oid, mEnrollData.getRoomName());
							}
						}
					}
					if (loop_condition) {
						throw new CommandException(
							_legacyLogger.getString(
								"err_offering_not_found",
								new Object[] { mEnrollData.getCourseCode(),mEnrollData.getCourseTitle()}));
					}

				} else {
					throw new CommandException(
						_legacyLogger.getString(
							"err_offering_not_found",
							new Object[] { mEnrollData.getCourseCode(),mEnrollData.getCourseTitle()}));
				}
							
				//
				//  Found the offering OID.
				//
				
				OfferingHelper offeringHelper = mOfferingsModule.findOfferingByOid(offering_oid);
				
				//
				//  The offering must start before the day after the requested start date.
				//
				Date offeringStartDate  = offeringHelper.getStartdate();
				// 1000*60*60*24 is 86,400,000 ms, one day, and fits in an int before it is added
				// to the long start date. An offering is accepted only if it starts before the
				// requested start date plus one day.
				Date criteriaStartDate = new Date(mEnrollData.getStartDate()+1000*60*60*24);
				
				if (offeringStartDate.before(criteriaStartDate)) {
					// figure out whether we are outside the window of enrollment period
					Timestamp enrollPeriodStart = offeringHelper.getStartRegPeriod();
					Timestamp enrollPeriodEnd = offeringHelper.getEndRegPeriod();
					// 86,399,990 ms, 10 ms short of a day. It extends the registration end, so a
					// period ending at time T stays open until T + 86,399,990 ms.
					long enrollFudge = 1000*60*60*24-10;
	
					if (enrollPeriodEnd!=null) {
						Date permitUntil = new Date(enrollPeriodEnd.getTime()+enrollFudge);
						// The current time is compared with the extended end. Being past it means
						// registration has closed.
						if (permitUntil.before(new Date())) {
							// We're past the enrollment end period
							String errorMessage = _legacyLogger.getString(
							"err_offering_not_found",
							new Object[] { mEnrollData.getCourseCode(),mEnrollData.getCourseTitle()});
							ResourceBundle rb = ResourceBundle.getBundle("resources.properties.ApplicationResources");
							errorMessage = errorMessage + " " +rb.getString("enroll.error.afterRegPeriod");
							throw new CommandException(
									errorMessage);
						}
					} 
					if (enrollPeriodStart!=null) {
						// The start of the registration period is compared as-is, with no
						// extension.
						if (enrollPeriodStart.after(new Date())) {
							// We're before the enrollment period start
							String errorMessage = _legacyLogger.getString(
								"err_offering_not_found",
								new Object[] { mEnrollData.getCourseCode(),mEnrollData.getCourseTitle()});
							ResourceBundle rb = ResourceBundle.getBundle("resources.properties.ApplicationResources");
							errorMessage = errorMessage + " " +rb.getString("enroll.error.beforeRegPeriod");
							throw new CommandException(
									errorMessage);
						}
					}
				} else {
					// This is reached when the chosen offering starts on or after the requested
					// start date plus one day.
					throw new CommandException(
						_legacyLogger.getString(
							"err_offering_not_found",
							new Object[] { mEnrollData.getCourseCode(),mEnrollData.getCourseTitle()}));
				}
				
				ArrayList offeringHelperCollection = new ArrayList();
				//
				//  Add offering to offering collection.
				//
				offeringHelperCollection.add(offering_oid);
				mEnrollmentModule.adminEnrollIntoScheduledEntry( 
					student,
					offeringHelperCollection,
					true
				);
			}
			//
			//  Non-schedulable entry: enroll directly into the catalog entry.
			//
			else if (!isSchedulable) {
				ArrayList oid_list = new ArrayList();
				oid_list.add(catalogEntry_oid);
				mEnrollmentModule.adminEnrollIntoNonScheduledEntry( student, oid_list, true );
			}
			
		}	catch (SystemBusinessException sbe) {
			// When a course title was given, try again once with an empty course title
			if (mEnrollData.getCourseTitle()!=null && mEnrollData.getCourseTitle().length()>0) {
				if (_logger.isLoggable(Level.FINE)) {
					_logger.log( Level.FINE, "info_enrolling_without_title", new Object[] {
							mEnrollData.getCourseCode(),
							mEnrollData.getCourseTitle(),
							mEnrollData.getStudentId()});
				}
				EnrollData enrollDataNew = null;
				try {
					enrollDataNew = new EnrollData(mEnrollData.getStudentId(), 
						mEnrollData.getCourseCode(), 
						EMPTY_LANGUAGE,
						mEnrollData.getStartDate());
				} catch (IncompleteParametersException e) {
					// handled by the null check below
				}
				// This is null only when the EnrollData constructor threw
				// IncompleteParametersException.
				if (enrollDataNew == null) {
					throw new CommandException ( _legacyLogger.getString(	"err_sys_bus", 
							new Object[] {    EnrollUserCommand.class.getName() , 
							sbe.getMessage() } ) );
				}
				enrollDataNew.setRoomName(mEnrollData.getRoomName());
				// The retry is built with the one-argument constructor, so it has no key and no
				// priority.
				EnrollUserCommand retryCommand = new EnrollUserCommand(enrollDataNew);
				try {
					retryCommand.execute();
				} catch (SystemBusinessException e3) {
					throw new CommandException ( _legacyLogger.getString(	"err_sys_bus", 
							new Object[] {    EnrollUserCommand.class.getName() , 
							e3.getMessage() } ) );
				}
			} else {
				_logger.log( Level.SEVERE, "err_course_entry_not_found", new Object[] {mEnrollData.getCourseCode(), mEnrollData.getCourseTitle()} );
				throw new CommandException ( _legacyLogger.getString(	"err_sys_bus", 
						new Object[] {    EnrollUserCommand.class.getName() , 
						sbe.getMessage() } ) );
			}
		} 
		catch (MethodCheckException e1) {
	        _logger.log(
	        Level.SEVERE,
	        "err_method_check",
	        new Object[] { EnrollUserCommand.class.getName(), e1.getMessage()});

			throw new CommandException(
				_legacyLogger.getString(
					"err_method_check",
					new Object[] { EnrollUserCommand.class.getName(), e1.getMessage()}));
		} catch (MappingException e2) {
			_logger.log(
				Level.SEVERE,
				"err_mapping",
				   new Object[] { EnrollUserCommand.class.getName(), e2.getMessage()});

			throw new CommandException(
				_legacyLogger.getString(
					"err_mapping",
					new Object[] { EnrollUserCommand.class.getName(), e2.getMessage()}));

		} catch (SQLException e3) {
			
			_logger.log(
				Level.SEVERE,
				"err_sql_ex",
				   new Object[] { EnrollUserCommand.class.getName(), e3.getMessage()});

			throw new CommandException(
				_legacyLogger.getString(
					"err_sql_ex",
					new Object[] { EnrollUserCommand.class.getName(), e3.getMessage()}));

		} catch (BusinessException e2) {
		_logger.log(
			Level.SEVERE,
			"err_sys_bus",
			   new Object[] { EnrollUserCommand.class.getName(), e2.getMessage()});

		throw new CommandException(
			_legacyLogger.getString(
				"err_sys_bus",
				new Object[] { EnrollUserCommand.class.getName(), e2.getMessage()}));
		}
	}

	/**
	 * 
	 * @param offering_oid
	 * @param roomName
	 * @return boolean - true if one of the offering's bookings is in the given room
	 * @throws MethodCheckException
	 * @throws SystemBusinessException
	 */
	private boolean doOfferingAndRoomMatch (String offering_oid, String roomName) throws MethodCheckException, SystemBusinessException {
		// The offering is fetched again for every candidate row. Room names are compared exactly
		// and case-sensitively. Every booking's room name must be non-null.
		boolean bReturn = false;
		OfferingHelper offeringHelper = mOfferingsModule.findOfferingByOid(offering_oid);
		List bookings = offeringHelper.getBookingHelpers();
		for (int n=0;n<bookings.size();n++) {
			BookingHelper bookingHelper = (BookingHelper)bookings.get(n);
			if (bookingHelper.getRoomName().equals(roomName)) {
				bReturn =true;
				break;
			} 
		}
		return bReturn;
	}
}
