package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helpers shared by the web-service endpoints.
 */
public final class ServiceImplUtil {

	private ServiceImplUtil() {
	}

	/**
	 * Logs a failed service call under the endpoint's class name, with the exception's message
	 * in the server's locale and the exception itself.
	 */
	public static void logServiceError(String className, String methodName, LmsServiceException e) {
		Logger.getLogger(className).logp(Level.SEVERE, className, methodName, e.getLocalizedMessage(), e);
	}
}
