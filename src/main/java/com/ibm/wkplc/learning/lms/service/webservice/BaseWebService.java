package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.ws.webservices.engine.MessageContext;

import java.security.Principal;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Base of the web-service endpoints: hands the caller of the SOAP request being served to the
 * service layer, and gives the caller's locale.
 */
public abstract class BaseWebService {

	/**
	 * Makes the request's user the thread's user; a request without a signed-in user runs with no
	 * user.
	 */
	protected void initializeWSRequest() throws LmsServiceException {
		initializeWSRequest(false);
	}

	/**
	 * Makes the request's user the thread's user. A request without a signed-in user runs as the
	 * anonymous user when anonymousAllowed is set, else with no user.
	 */
	protected void initializeWSRequest(boolean anonymousAllowed) throws LmsServiceException {
		UserModule userModule;
		try {
			userModule = (UserModule) ServiceLocator.getService("com.ibm.workplace.elearn.user.UserModule");
		} catch (ServiceException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		}
		Principal principal = getRequest().getUserPrincipal();
		User user = null;
		if (principal != null) {
			try {
				user = userModule.getUserByLoginAttribute(null, principal.getName());
			} catch (SystemBusinessException e) {
				throw new LmsServiceException(e.getNLSID(), e);
			}
		} else if (anonymousAllowed) {
			user = userModule.getAnonymousUser();
		}
		userModule.setThreadContext(user);
	}

	/**
	 * The locale of the request being served.
	 */
	protected Locale getLocale() {
		return getRequest().getLocale();
	}

	private HttpServletRequest getRequest() {
		return MessageContext.getCurrentThreadsContext().getHttpServletRequest();
	}
}
