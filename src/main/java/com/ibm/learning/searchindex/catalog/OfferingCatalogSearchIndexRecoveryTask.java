package com.ibm.learning.searchindex.catalog;

import com.ibm.workplace.db.persist.Database;
import com.ibm.workplace.elearn.settings.PMSettings;
import com.ibm.workplace.elearn.settings.SelfOwnedTask;

import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Self-owned task for recovering a catalog/offering search index.
 * <p>
 * This class is the implementation of a self-owned task that performs
 * recovery of a search index for a catalog.
 * <code>OfferingCatalogSearchIndexRecoveryTask</code> extends
 * <code>SelfOwnedTask</code>.
 * </p>
 * 
 */
public final class OfferingCatalogSearchIndexRecoveryTask extends
		SelfOwnedTask {
	/**
	 * Name of class <code>OfferingCatalogSearchIndexRecoveryTask</code>.
	 */
	private static final String CLASS_NAME = OfferingCatalogSearchIndexRecoveryTask.class
			.getName();

	/**
	 * Method name of <code>runTask</code>.
	 */
	private static final String METHOD_RUN_TASK = "runTask";

	/**
	 * Owner ID of <code>OfferingCatalogSearchIndexRecoveryTask</code>.
	 */
	private static final String OWNER_ID = "TS_searchindex.catalog.OfferingCatalogSearchIndexRecoveryTask";

	/**
	 * A valid query for testing index corruption.
	 */
	private static final String QUERY_TEST = "\"x_test\"";

	/**
	 * Base name of the catalog search index resource bundle.
	 */
	private static final String RESOURCE_BUNDLE = "com.ibm.learning.searchindex.catalog.CatalogSearchIndexResources";

	/**
	 * Message key for the warning message of corrupted index.
	 */
	private static final String RESOURCE_WARNING_INDEX_CORRUPTED = "warn.index.corrupted";

	/**
	 * Message key for the warning message when index is recovered successfully.
	 */
	private static final String RESOURCE_WARNING_INDEX_RECOVERED = "warn.index.recovered";

	/**
	 * Logger for <code>OfferingCatalogSearchIndexRecoveryTask</code>.
	 */
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME,
			RESOURCE_BUNDLE);

	/**
	 * Executes the task. This method runs a test query against the index. If
	 * the query fails, the index is rebuilt.
	 */
	public void runTask() {
		final String methodName = METHOD_RUN_TASK;

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.entering(CLASS_NAME, methodName);
		}

		// Searching checks ACLs through the database, so a context is opened around the test and
		// always cleared in the finally block.
		Database database = PMSettings.getPersistenceModule().getDatabase();

		try {
			database.createContext();

			try {
				OfferingCatalogSearchIndex index = OfferingCatalogSearchIndex.INSTANCE;

				try {
					// Only an IOException counts as corruption. A search that simply finds no hits
					// passes the test.
					index.search(QUERY_TEST, 1);
				} catch (IOException ex) {
					// The message arguments are keys into the logger's resource bundle, not
					// literal text.
					LOGGER.log(Level.WARNING, RESOURCE_WARNING_INDEX_CORRUPTED,
							ex);

					try {
						// Any failure of the rebuild, errors included, is logged so the task
						// itself always ends normally.
						index.rebuild();
						LOGGER.log(Level.WARNING, RESOURCE_WARNING_INDEX_RECOVERED);
					} catch (Throwable t) {
						LOGGER.log(Level.SEVERE, t.getMessage(), t);
					}
				}
			} finally {
				database.clearContext();
			}

		} catch (SQLException ex) {
			// Failure to open or clear the database context is only logged, and no rebuild is
			// attempted.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
		}

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.exiting(CLASS_NAME, methodName);
		}

		return;
	}

	/**
	 * Returns the id of this <code>OfferingCatalogSearchIndexRecoveryTask</code>.
	 * 
	 * @return the id of the <code>OfferingCatalogSearchIndexRecoveryTask</code>.
	 */
	public String getOwnerId() {
		return OWNER_ID;
	}

}
