/*
 * Static check for a string that is null or has zero length; whitespace still counts as content.
 */
package com.ibm.workplace.elearn.util;

/**
 * Checks of input values.
 */
public class ValidationUtil {

	private ValidationUtil() {
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
