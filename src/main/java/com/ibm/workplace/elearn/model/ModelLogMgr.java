package com.ibm.workplace.elearn.model;

import com.ibm.workplace.util.logging.LogMgr;

/**
 * The logger of the model and the services built on it; its messages are in this package's
 * LogMessages bundle.
 */
public class ModelLogMgr {

	private static final LogMgr LOGGER = new LogMgr(ModelLogMgr.class);

	private ModelLogMgr() {
	}

	public static LogMgr get() {
		return LOGGER;
	}
}
