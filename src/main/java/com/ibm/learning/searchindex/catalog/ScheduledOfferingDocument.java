package com.ibm.learning.searchindex.catalog;

import com.ibm.learning.searchindex.DocumentField;
import com.ibm.workplace.elearn.model.BookingHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.CustomFieldModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Scheduled offering index document.
 * <p>
 * This class extends <code>CatalogEntryDocument</code> to represent the
 * index document used by a scheduled offering.
 * </p>
 * 
 */
public final class ScheduledOfferingDocument extends CatalogEntryDocument {

	/**
	 * These are the field names the offering's values are stored under in the index. Documents
	 * already indexed keep an old name until they are added again.
	 */
	public static final String FIELD_CITY = "city";

	public static final String FIELD_COUNTRY = "country";

	public static final String FIELD_END_DATE = "end_date";

	public static final String FIELD_SCHEDULED_OFFERING_OID = "scheduled_offering_oid";

	public static final String FIELD_START_DATE = "start_date";

	public static final String FIELD_START_TIME = "start_time";

	public static final String FIELD_STATE = "state";

	private static final String CLASS_NAME = ScheduledOfferingDocument.class
			.getName();

	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * The Custom Field module.
	 */
	private static CustomFieldModule s_customFieldModule = null;

	/**
	 * Constructor for <code>ScheduledOfferingDocument</code>.
	 * 
	 * @param offering
	 *            Offering helper object.
	 * @param catalogEntry
	 *            Catalog entry helper object.
	 */
	ScheduledOfferingDocument(OfferingHelper offering,
			CatalogEntryHelper catalogEntry) {
		// The catalog entry's fields come from the superclass. The offering's OID and creation
		// date then become this document's ID and date, so it is stored apart from its catalog
		// entry's document.
		super(catalogEntry);

		String offeringOid = offering.getOid();
		Date createDate = offering.getCreatedate();

		setId(offeringOid);
		setDate(createDate);

		// Each field is always added, even when its value is null. toJuruDocument drops fields
		// whose value is null or empty.
		DocumentField cityField = getCityField(offering);
		DocumentField countryField = getCountryField(offering);
		DocumentField endDateField = getEndDateField(offering);
		DocumentField oidField = getOidField(offering);
		DocumentField startDateField = getStartDateField(offering);
		DocumentField startTimeField = getStartTimeField(offering);
		DocumentField stateField = getStateField(offering);

		addField(cityField);
		addField(countryField);
		addField(endDateField);
		addField(oidField);
		addField(startDateField);
		addField(startTimeField);
		addField(stateField);

		// A failed custom field lookup (LMSException) is logged, and the document is still built,
		// only without custom fields.
		try {
			// The module is looked up on first use and reused by every later document.
			if (s_customFieldModule == null) {
				final String serviceName = "com.ibm.workplace.elearn.module.CustomFieldModule";

				s_customFieldModule = (CustomFieldModule) ServiceLocator
						.getService(serviceName);
			}

			int refType = 4;

			List customFields = s_customFieldModule.findCustomFieldsByRefOid(
					offeringOid, refType);
			addCustomFields(customFields);
		} catch (LMSException ex) {
			LOGGER.log(Level.WARNING, ex.getMessage(), ex);
		}
	}

	/**
	 * Gets the city field from an offering. This method is for internal use.
	 * 
	 * @param offering
	 *            Offering to extract the city field.
	 * @return City field.
	 */
	private static DocumentField getCityField(OfferingHelper offering) {
		DocumentField field = new DocumentField();

		String city = offering.getCity();

		field.setName(FIELD_CITY);
		field.setValue(city);
		field.setSearchable(true);

		return field;
	}

	/**
	 * Gets the country field from an offering. This method is for internal use.
	 * 
	 * @param offering
	 *            Offering to extract the country field.
	 * @return Country field.
	 */
	private static DocumentField getCountryField(OfferingHelper offering) {
		DocumentField field = new DocumentField();

		String country = offering.getCountry();

		field.setName(FIELD_COUNTRY);
		field.setValue(country);
		field.setSearchable(true);

		return field;
	}

	/**
	 * Gets the end_date field from an offering. This method is for internal
	 * use.
	 * 
	 * @param offering
	 *            Offering to extract the end_date field.
	 * @return end date field.
	 */
	private static DocumentField getEndDateField(OfferingHelper offering) {
		Date endDate = offering.getEnddate();
		return getDateField(FIELD_END_DATE, endDate, true);
	}

	/**
	 * Gets the OID field from an offering. This method is for internal use.
	 * 
	 * @param offering
	 *            Offering to extract the OID field.
	 * @return OID field.
	 */
	private static DocumentField getOidField(OfferingHelper offering) {
		DocumentField field = new DocumentField();

		String oid = offering.getOfferingOid();

		field.setName(FIELD_SCHEDULED_OFFERING_OID);
		field.setValue(oid);
		// Marked not searchable, unlike city, country and state.
		field.setSearchable(false);

		return field;
	}

	/**
	 * Gets the start_date field from an offering. This method is for internal
	 * use.
	 * 
	 * @param offering
	 *            Offering to extract the start_date field.
	 * @return Start date field.
	 */
	private static DocumentField getStartDateField(OfferingHelper offering) {
		Date startDate = offering.getStartdate();
		return getDateField(FIELD_START_DATE, startDate, true);
	}

	/**
	 * Gets the start_time field from an offering. This method is for internal
	 * use.
	 * 
	 * @param offering
	 *            Offering to extract the start_time field.
	 * @return Start time field.
	 */
	private static DocumentField getStartTimeField(OfferingHelper offering) {
		DocumentField field = new DocumentField();

		List bookings = offering.getBookingHelpers();

		// Only the first booking's start time is used. With no bookings the field is added without
		// any value being set.
		if ((bookings != null) && (bookings.size() > 0)) {
			BookingHelper booking = (BookingHelper) bookings.get(0);

			Date startTime = booking.getStartTime();
			field.setValue(OfferingCatalogSearchIndex.FORMAT_TIME
					.format(startTime));
		}

		field.setName(FIELD_START_TIME);
		field.setSearchable(false);

		return field;
	}

	/**
	 * Gets the state field from an offering. This method is for internal use.
	 * 
	 * @param offering
	 *            Offering to extract the state field.
	 * @return State field.
	 */
	private static DocumentField getStateField(OfferingHelper offering) {
		DocumentField field = new DocumentField();

		String state = offering.getState();

		field.setName(FIELD_STATE);
		field.setValue(state);
		field.setSearchable(true);

		return field;
	}

}
