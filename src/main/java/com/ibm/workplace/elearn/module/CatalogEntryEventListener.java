package com.ibm.workplace.elearn.module;

/**
 * Told of every change to a catalog entry.
 */
public interface CatalogEntryEventListener
{
	void onCatalogEntryEvent(CatalogEntryEvent event, int time) throws SystemBusinessException;
}
