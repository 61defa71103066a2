package com.ibm.workplace.elearn.module;

/**
 * Told of every change to a scheduled offering.
 */
public interface OfferingEventListener
{
	void onOfferingEvent(OfferingEvent event, int time) throws SystemBusinessException;
}
