package com.ibm.wkplc.learning.lms.util;

import java.util.ResourceBundle;

/**
 * Fixed texts the services convert to and from, read from the CommonConversions bundle.
 */
public class CommonConversions {

	private static final ResourceBundle RESOURCES =
		ResourceBundle.getBundle("com.ibm.wkplc.learning.lms.util.CommonConversions");

	private CommonConversions() {
	}

	public static String getResourceString(String key) {
		return RESOURCES.getString(key);
	}
}
