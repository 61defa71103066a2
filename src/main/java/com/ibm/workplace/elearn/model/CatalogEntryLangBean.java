package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A language a catalog entry is offered in.
 */
public class CatalogEntryLangBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_lang;

	public String getLang()
	{
		return m_lang;
	}

	public void setLang(String lang)
	{
		m_lang = lang;
	}
}
