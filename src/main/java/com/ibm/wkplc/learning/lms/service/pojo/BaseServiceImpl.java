package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

/**
 * Base of the service implementations: finds the modules a service uses and the user a call is
 * made for.
 */
public abstract class BaseServiceImpl {

	protected UserModule userModule;

	protected BaseServiceImpl() throws LmsServiceException {
		userModule = (UserModule) locateService("com.ibm.workplace.elearn.user.UserModule");
		initServices();
	}

	/**
	 * Looks up the modules and managers the service uses.
	 */
	protected abstract void initServices() throws LmsServiceException;

	protected Object locateService(String name) throws LmsServiceException {
		try {
			return ServiceLocator.getService(name);
		} catch (ServiceException e) {
			throw new LmsServiceException(e.getNLSID(), e);
		}
	}

	/**
	 * Returns the user the current thread works for; a call without one is refused.
	 */
	protected User initialiseLmsApiCall() throws LmsServiceException, LmsSecurityException {
		User user = userModule.getThreadContext();
		if (user == null) {
			throw new LmsSecurityException("error.USER_NOT_AUTHENTICATED");
		}
		return user;
	}
}
