package com.ibm.workplace.learning.lms.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Failure of a service call. The message is a key of the LmsMessages bundle, such as
 * "error.CAT_ENTRY_NOT_FOUND", with optional arguments for its placeholders.
 */
public class LmsServiceException extends Exception {

	private static final String BUNDLE = "com.ibm.workplace.learning.lms.exception.LmsMessages";

	private final Object[] args;

	public LmsServiceException(String key) {
		this(key, (Object[]) null);
	}

	public LmsServiceException(String key, Object[] args) {
		super(key);
		this.args = args;
	}

	public LmsServiceException(String key, Throwable cause) {
		super(key, cause);
		this.args = null;
	}

	/**
	 * The message of the key in the given locale, its placeholders filled from the arguments; a key
	 * without a message stands for itself.
	 */
	public String getLocalizedMessage(Locale locale) {
		String key = getMessage();
		if (key == null) return null;
		String text;
		try {
			text = ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
		return args == null ? text : MessageFormat.format(text, args);
	}

	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}
}
