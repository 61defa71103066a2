package com.ibm.learning.searchindex.catalog;

import com.ibm.learning.searchindex.SearchIndex;
import com.ibm.learning.searchindex.SearchIndexFactory;

/**
 * Search index factory for the catalog/offering index.
 * <p>
 * <code>OfferingCatalogSearchIndexFactory</code> extends
 * <code>SearchIndexFactory</code> to provide the
 * <code>OfferingCatalogSearchIndex</code>.
 * </p>
 * 
 */
public final class OfferingCatalogSearchIndexFactory extends
		SearchIndexFactory {

	/**
	 * Constructor for <code>OfferingCatalogSearchIndexFactory</code>.
	 */
	public OfferingCatalogSearchIndexFactory() {
		super();
	}

	/**
	 * Returns the singleton instance of <code>OfferingCatalogSearchIndex</code>.
	 * 
	 * @return Catalog search index.
	 */
	public SearchIndex getIndex() {
		// The first call triggers class initialization of OfferingCatalogSearchIndex, which looks
		// up the modules and registers the event listener. A failure there surfaces as
		// ExceptionInInitializerError.
		return OfferingCatalogSearchIndex.INSTANCE;
	}
}
