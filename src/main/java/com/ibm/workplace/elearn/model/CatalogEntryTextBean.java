/*
 * Holds one language's title and description of a catalog entry as a serializable bean; each
 * setter replaces its field as given, and each field reads as null until it is set.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * The title and description of a catalog entry in one language.
 */
public class CatalogEntryTextBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The language code is plain text, and nothing here ties it to the title or description or
	 * checks its form.
	 */
	private String m_lang;

	private String m_title;

	private String m_description;

	public String getLang()
	{
		return m_lang;
	}

	public void setLang(String lang)
	{
		m_lang = lang;
	}

	public String getTitle()
	{
		return m_title;
	}

	public void setTitle(String title)
	{
		m_title = title;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}
}
