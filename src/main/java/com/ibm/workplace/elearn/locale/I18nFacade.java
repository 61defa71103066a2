package com.ibm.workplace.elearn.locale;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads the texts of one resource bundle, named by a resource path and a bundle name.
 */
public class I18nFacade {

	private final String baseName;

	/**
	 * @param path the folder of the bundle, such as "resources/text"
	 * @param bundleName the bundle's name within that folder
	 */
	public I18nFacade(String path, String bundleName) {
		baseName = path.replace('/', '.') + "." + bundleName;
	}

	/**
	 * The text of the key in the locale; a key without a text stands for itself.
	 */
	public String getString(Locale locale, String key) {
		try {
			return ResourceBundle.getBundle(baseName, locale).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
