package com.ibm.workplace.elearn.module;

/**
 * Told of every change to a custom field or its values.
 */
public interface CustomFieldEventListener
{
	void onCustomFieldEvent(CustomFieldEvent event);
}
