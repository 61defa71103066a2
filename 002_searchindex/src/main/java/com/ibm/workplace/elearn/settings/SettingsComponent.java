package com.ibm.workplace.elearn.settings;

import java.util.Hashtable;

import org.jdom.Element;

/**
 * A part of the server configured by one element of the settings file.
 */
public interface SettingsComponent
{
	void init(Element element) throws SettingsException;

	Hashtable update(Element element) throws SettingsException;
}
