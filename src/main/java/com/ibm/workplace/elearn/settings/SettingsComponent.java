package com.ibm.workplace.elearn.settings;

import org.jdom.Element;

/**
 * A part of the server configured by one element of the settings file.
 */
public interface SettingsComponent
{
	void init(Element element) throws SettingsException;
}
