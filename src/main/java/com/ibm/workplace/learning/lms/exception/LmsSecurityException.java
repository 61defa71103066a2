package com.ibm.workplace.learning.lms.exception;

/**
 * Failure of a service call because the caller is not known or not allowed to do it.
 */
public class LmsSecurityException extends LmsServiceException {

	public LmsSecurityException(String key) {
		super(key);
	}

	public LmsSecurityException(String key, Throwable cause) {
		super(key, cause);
	}
}
