package com.ibm.workplace.elearn.locale;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

/**
 * Hands out calendars for date arithmetic.
 */
public class CalendarStore {

	private CalendarStore() {
	}

	/**
	 * A new calendar in universal time (UTC), set to now.
	 */
	public static Calendar getUniversalCalendar() {
		return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
	}
}
