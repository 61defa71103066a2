package com.ibm.learning.searchindex.catalog;

import com.ibm.hrl.juru.DocScore;
import com.ibm.hrl.juru.Document;
import com.ibm.hrl.juru.StringDocument;
import com.ibm.hrl.juru.xmlsearch.StringXMLDocument;
import com.ibm.learning.searchindex.DocumentField;
import com.ibm.learning.searchindex.IndexDocument;
import com.ibm.learning.searchindex.juru.JuruSearchIndex;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.elearn.acl.ACLException;
import com.ibm.workplace.elearn.commandqueue.CommandQueueModule;
import com.ibm.workplace.elearn.manager.SearchIndexResultMgr;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.CustomFieldModule;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Catalog search index.
 * <p>
 * <code>OfferingCatalogSearchIndex</code> manages the search index for the
 * catalog/offering.
 * </p>
 * 
 */
public final class OfferingCatalogSearchIndex extends JuruSearchIndex {

	/**
	 * Name of the catalog search index.
	 */
	public static final String NAME = "offeringCatalog";

	/**
	 * Options for finding a catalog entry.
	 */
	private static final CatalogEntryHelper.Options CATALOG_ENTRY_OPTIONS = new CatalogEntryHelper.Options(
			11283);

	/**
	 * Class name of <code>OfferingCatalogSearchIndex</code>.
	 */
	private static final String CLASS_NAME = OfferingCatalogSearchIndex.class
			.getName();

	/**
	 * Method name of <code>getInstance</code>.
	 */
	private static final String METHOD_GET_INSTANCE = "getInstance";

	/**
	 * Empty string.
	 */
	private static final String VALUE_EMPTY = "";

	/**
	 * Logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * The Command Queue module.
	 */
	private static CommandQueueModule s_commandQueueModule;

	/**
	 * The Custom Field module.
	 */
	private static CustomFieldModule s_customFieldModule;

	/**
	 * The Offerings module.
	 */
	private static OfferingsModule s_offeringsModule;

	/**
	 * The search result manager.
	 */
	private static SearchIndexResultMgr s_searchIndexResultManager;

	/**
	 * A singleton instance of <code>OfferingCatalogSearchIndex</code>. It has
	 * to be initialized after the modules and the manager.
	 */
	static final OfferingCatalogSearchIndex INSTANCE = getInstance();

	/**
	 * Constructor for <code>OfferingCatalogSearchIndex</code>.
	 * 
	 * @throws ServiceException
	 *             if provide service/module/manager fails.
	 */
	private OfferingCatalogSearchIndex() throws ServiceException {
		super(NAME);

		// The modules and the manager are looked up once and shared.
		if (s_commandQueueModule == null) {
			final String serviceName = CommandQueueModule.SERVICE_NAME;

			s_commandQueueModule = (CommandQueueModule) ServiceLocator
					.getService(serviceName);
		}

		if (s_customFieldModule == null) {
			final String serviceName = "com.ibm.workplace.elearn.module.CustomFieldModule";

			s_customFieldModule = (CustomFieldModule) ServiceLocator
					.getService(serviceName);
		}

		if (s_offeringsModule == null) {
			final String serviceName = "com.ibm.workplace.elearn.module.OfferingsModule";

			s_offeringsModule = (OfferingsModule) ServiceLocator
					.getService(serviceName);
		}

		if (s_searchIndexResultManager == null) {
			final String managerName = "com.ibm.workplace.elearn.manager.SearchIndexResultMgr";

			s_searchIndexResultManager = (SearchIndexResultMgr) ServiceLocator
					.getService(managerName);
		}
	}

	/**
	 * Adds a catalog entry to the index.
	 * <p>
	 * This method transform the catalog entry to the index document and adds
	 * the document to the index.
	 * </p>
	 * 
	 * @param catalogEntryOid
	 *            OID of the catalog entry.
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @throws LMSException
	 *             if LMS fails.
	 */
	void addCatalogEntry(String catalogEntryOid) throws IOException,
			LMSException {
		// getCatalogEntryDocument returns null for entries that isIndexable rejects, so such
		// entries are skipped rather than added.
		CatalogEntryDocument catalogEntry = getCatalogEntryDocument(catalogEntryOid);

		if (catalogEntry != null) {
			addDocument(catalogEntry);
		}

		return;
	}

	/**
	 * Adds a scheduled offering to the index.
	 * <p>
	 * This method transform the scheduled offering to the index document and
	 * adds the document to the index.
	 * </p>
	 * 
	 * @param offeringOid
	 *            OID of the scheduled offering.
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @throws LMSException
	 *             if LMS fails.
	 */
	void addScheduledOffering(String offeringOid) throws IOException,
			LMSException {
		// Offerings get no isIndexable check. An offering is added whatever its catalog entry's
		// type and delivery medium are.
		ScheduledOfferingDocument scheduledOffering = getScheduledOfferingDocument(offeringOid);
		addDocument(scheduledOffering);

		return;
	}

	/**
	 * Deletes a catalog entry from the index.
	 * 
	 * @param catalogEntryOid
	 *            OID of the catalog entry.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	void deleteCatalogEntry(String catalogEntryOid) throws IOException {
		// Catalog entries and offerings share one index keyed by OID, so the ID alone is enough to
		// delete. This method does not remove the entry's offerings.
		deleteDocument(catalogEntryOid);

		return;
	}

	/**
	 * Deletes an index document from the index.
	 * 
	 * @param id
	 *            ID of the index document.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	private void deleteDocument(String id) throws IOException {
		// Only the ID is set, because the document serves purely as the key for the delete.
		IndexDocument document = new IndexDocument();
		document.setId(id);

		deleteDocument(document);

		return;
	}

	/**
	 * Deletes a scheduled offering from the index.
	 * 
	 * @param offeringOid
	 *            OID of the scheduled offering.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	void deleteScheduledOffering(String offeringOid) throws IOException {
		deleteDocument(offeringOid);

		return;
	}

	/**
	 * Post processes the search results. The search results are post processed
	 * by taking ACLs into consideration.
	 * 
	 * @param hits
	 *            The scores of the hits matching the query.
	 * @return The array of scores for the hits that passed ACL checking.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	protected DocScore[] filter(DocScore[] hits) throws IOException {
		final String methodName = "filter";

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.entering(CLASS_NAME, methodName);
		}

		// The ACL lookup's three checked exceptions are wrapped in IOException with the original
		// as cause, so callers of the index handle a single exception type.
		try {
			hits = filterSearchResults(hits);
		} catch (SQLException ex) {
			LOGGER.throwing(CLASS_NAME, "search", ex);

			IOException ioEx = new IOException(ex.getMessage());
			ioEx.initCause(ex);

			throw ioEx;
		} catch (MappingException ex) {
			LOGGER.throwing(CLASS_NAME, "search", ex);

			IOException ioEx = new IOException(ex.getMessage());
			ioEx.initCause(ex);

			throw ioEx;
		} catch (ACLException ex) {
			LOGGER.throwing(CLASS_NAME, "search", ex);

			IOException ioEx = new IOException(ex.getMessage());
			ioEx.initCause(ex);
			throw ioEx;
		}

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.exiting(CLASS_NAME, methodName);
		}

		return hits;
	}

	/**
	 * Filters search results by ACL, and return an array of hits that satisfies
	 * ACL rules.
	 * 
	 * @param hits
	 *            The scores of the hits matching the query.
	 * @return The array of scores for the hits that passed ACL checking.
	 * @throws SQLException
	 *             if a database access error occurs.
	 * @throws MappingException
	 *             if an object persistence mapping error occurs.
	 * @throws ACLException
	 *             if an ACL problem occurs.
	 */
	private static DocScore[] filterSearchResults(DocScore[] hits)
			throws SQLException, MappingException, ACLException {
		final DocScore[] EMPTY_SCORES = new DocScore[0];

		// Stays empty when there are no hits or no permitted indexes.
		DocScore[] deniedHits = EMPTY_SCORES;
		// hits must not be null. OIDs are collected in hit order, so position i in oidArray always
		// refers to hits[i].
		int length = hits.length;

		if (length > 0) {
			String propertyName = "catalog_entry_oid";
			List oids = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				oids.add(hits[i].getDocumentProperty(propertyName));
			}

			String[] oidArray = new String[oids.size()];
			oidArray = (String[]) oids.toArray(oidArray);

			// The manager returns positions in oidArray for the hits that pass ACL, and each
			// position must lie in 0..hits.length-1. For example, 5 hits with indices {0, 2, 4}
			// give a 3-element array of hits[0], hits[2] and hits[4].
			int[] indices = s_searchIndexResultManager
					.getAclFilteredIndexes(oidArray);

			if (indices != null) {
				length = indices.length;

				// When no hit is dropped, the input array itself is returned instead of a copy.
				if (length < hits.length) {
					deniedHits = new DocScore[length];

					for (int i = 0; i < length; i++) {
						deniedHits[i] = hits[indices[i]];
					}
				} else {
					deniedHits = hits;
				}
			}
		}

		return deniedHits;

	}

	/**
	 * Gets the index document by catalog entry OID.
	 * 
	 * @param catalogEntryOid
	 *            OID of the catalog entry.
	 * @return Index document of the catalog entry.
	 * @throws LMSException
	 *             if LMS fails.
	 */
	private static CatalogEntryDocument getCatalogEntryDocument(
			String catalogEntryOid) throws LMSException {
		CatalogEntryDocument document = null;

		// The ACL is bypassed so the index holds every entry. Access is applied per search in
		// filterSearchResults.
		CatalogEntryHelper catalogEntry = s_offeringsModule
				.findCatalogEntryByOidBypassAcl(catalogEntryOid,
						CATALOG_ENTRY_OPTIONS);

		// The result stays null when the entry is not indexable, so every caller must check for
		// null.
		if (isIndexable(catalogEntry)) {
			document = new CatalogEntryDocument(catalogEntry);
		}

		return document;
	}

	/**
	 * Creates instance of <code>OfferingCatalogSearchIndex</code>. This is for
	 * internal use.
	 * 
	 * @return Catalog search index.
	 */
	private static OfferingCatalogSearchIndex getInstance() {
		final String methodName = METHOD_GET_INSTANCE;

		OfferingCatalogSearchIndex index = null;

		try {
			// The constructor fills the static modules, so the listener can only be registered
			// after it. One listener serves catalog entry, offering and custom field events.
			index = new OfferingCatalogSearchIndex();

			OfferingCatalogEventListener listener = new OfferingCatalogEventListener();
			s_offeringsModule.addCatalogEntryEventListener(listener);
			s_offeringsModule.addOfferingEventListener(listener);
			s_customFieldModule.addCustomFieldEventListener(listener);
		} catch (ServiceException ex) {
			LOGGER.throwing(CLASS_NAME, methodName, ex);

			// This runs from the static initializer of INSTANCE, so the AssertionError surfaces as
			// ExceptionInInitializerError. After that the class cannot be used.
			throw new AssertionError(ex);
		} catch (SystemBusinessException ex) {
			LOGGER.throwing(CLASS_NAME, methodName, ex);

			throw new AssertionError(ex);
		}

		return index;
	}

	/**
	 * Gets the index document by scheduled offering OID.
	 * 
	 * @param offeringOid
	 *            OID of the scheduled offering.
	 * @return Index document of the scheduled offering.
	 * @throws LMSException
	 *             if LMS fails.
	 */
	private static ScheduledOfferingDocument getScheduledOfferingDocument(
			String offeringOid) throws LMSException {
		// Both lookups bypass ACL. The offering's catalog entry supplies the inherited fields of
		// the document.
		OfferingHelper offering = s_offeringsModule
				.findOfferingBypassAcl(offeringOid);

		String catalogEntryOid = offering.getCatalogentryOid();
		CatalogEntryHelper catalogEntry = s_offeringsModule
				.findCatalogEntryByOidBypassAcl(catalogEntryOid,
						CATALOG_ENTRY_OPTIONS);

		ScheduledOfferingDocument document = new ScheduledOfferingDocument(
				offering, catalogEntry);

		return document;
	}

	/**
	 * Checks if a catalog entry is indexable.
	 * 
	 * @param catalogEntry
	 *            catalog entry.
	 * @return True if the catalog entry is indexable; false otherwise.
	 */
	private static boolean isIndexable(CatalogEntryHelper catalogEntry) {
		boolean indexable = true;

		// catalogEntry must not be null.
		int catalogEntryType = catalogEntry.getType();
		int deliveryMedium = catalogEntry.getDeliveryMedium();

		// Entries of type 1 with delivery medium 2 are left out of the index.
		if ((catalogEntryType == 1) && (deliveryMedium == 2)) {
			indexable = false;
		}

		return indexable;
	}

	/**
	 * Populates the index with catalog entry and scheduled offering.
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	protected void populate() throws IOException {
		final String methodName = "populate";

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.entering(CLASS_NAME, methodName);
		}

		try {
			// This is the full rebuild pass: each catalog entry is added, or skipped if not
			// indexable, followed by all of its offerings. Any LMSException stops the pass and is
			// rethrown as IOException.
			List catalogEntryOids = s_offeringsModule.findAllCatalogEntryOids();

			for (Iterator entryIter = catalogEntryOids.iterator(); entryIter
					.hasNext();) {

				String catalogEntryOid = (String) entryIter.next();
				addCatalogEntry(catalogEntryOid);

				List offerings = s_offeringsModule
						.findOfferingsByCatalogEntryBypassACL(catalogEntryOid);

				if ((offerings != null) && (offerings.size() > 0)) {
					// The entry is fetched once and shared by all its offerings. The offerings are
					// added even when addCatalogEntry skipped the entry itself.
					CatalogEntryHelper catalogEntry = s_offeringsModule
							.findCatalogEntryByOidBypassAcl(catalogEntryOid,
									CATALOG_ENTRY_OPTIONS);

					for (Iterator offeringIter = offerings.iterator(); offeringIter
							.hasNext();) {
						OfferingHelper offering = (OfferingHelper) offeringIter
								.next();
						addDocument(new ScheduledOfferingDocument(offering,
								catalogEntry));
					}
				}
			}
		} catch (LMSException ex) {
			LOGGER.throwing(CLASS_NAME, methodName, ex);

			IOException ioEx = new IOException(ex.getMessage());
			ioEx.initCause(ex);

			throw ioEx;
		}

		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.exiting(CLASS_NAME, methodName);
		}

		return;
	}

	/**
	 * Converts the index document to the document used by the engine.
	 * 
	 * @param indexDocument
	 *            Index document to convert.
	 * @return The document used by the engine.
	 */
	protected Document toJuruDocument(IndexDocument indexDocument) {
		String id = indexDocument.getId();
		Date date = indexDocument.getDate();
		String contents = indexDocument.getContent();

		Document juruDocument = null;

		try {
			// Content that is present is indexed as XML. Otherwise a plain document with empty
			// content is created.
			if (contents != null) {
				juruDocument = new StringXMLDocument(id, date, contents);
			} else {
				juruDocument = new StringDocument(id, date, VALUE_EMPTY);
			}
		} catch (InstantiationException ex) {
			LOGGER.log(Level.WARNING, ex.getMessage(), ex);
		}

		DocumentField[] fields = indexDocument.getFields();

		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				DocumentField field = fields[i];

				String name = field.getName();
				String value = field.getValue();

				// Fields with a null name, or with a null or empty value, are never added.
				if ((name != null) && (value != null) && (value.length() > 0)) {
					juruDocument.addField(name, value, field.isSearchable());
				}
			}
		}

		return juruDocument;
	}

	/**
	 * Updates a catalog entry in the index.
	 * <p>
	 * This method transform the catalog entry to the index document and updates
	 * the document in the index.
	 * </p>
	 * 
	 * @param catalogEntryOid
	 *            OID of the catalog entry.
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @throws LMSException
	 *             if LMS fails.
	 */
	void updateCatalogEntry(String catalogEntryOid) throws IOException,
			LMSException {
		// A non-indexable entry is not updated; any existing document for it is removed from the
		// index instead.
		CatalogEntryDocument catalogEntry = getCatalogEntryDocument(catalogEntryOid);

		if (catalogEntry != null) {
			updateDocument(catalogEntry);
		} else {
			deleteDocument(catalogEntryOid);
		}

		return;
	}

	/**
	 * Updates a scheduled offering in the index.
	 * <p>
	 * This method transform the scheduled offering to the index document and
	 * updates the document in the index.
	 * </p>
	 * 
	 * @param offeringOid
	 *            OID of the scheduled offering.
	 * @throws IOException
	 *             if an I/O error occurs.
	 * @throws LMSException
	 *             if LMS fails.
	 */
	void updateScheduledOffering(String offeringOid) throws IOException,
			LMSException {
		ScheduledOfferingDocument scheduledOffering = getScheduledOfferingDocument(offeringOid);
		updateDocument(scheduledOffering);

		return;
	}
}
