package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A keyword of a catalog entry in one language.
 */
public class CatalogEntryKeywordBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_lang;

	private String m_keyword;

	public String getLang()
	{
		return m_lang;
	}

	public void setLang(String lang)
	{
		m_lang = lang;
	}

	public String getKeyword()
	{
		return m_keyword;
	}

	public void setKeyword(String keyword)
	{
		m_keyword = keyword;
	}

	/**
	 * Returns the keyword in lower case, as it is searched.
	 */
	public String getKeywordLower()
	{
		return (m_keyword == null) ? null : m_keyword.toLowerCase();
	}
}
