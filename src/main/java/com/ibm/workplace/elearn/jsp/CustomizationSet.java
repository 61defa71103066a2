package com.ibm.workplace.elearn.jsp;

/**
 * Where the user-interface texts live under the resources folder.
 */
public class CustomizationSet {

	/** The path of the text bundles, after "resources". */
	public static String TEXTPATH = "/text";

	private CustomizationSet() {
	}
}
