/*
 * Pairs a master's keyword with its language. Both are fixed at construction because there are no
 * setters, and MasterHelper.setKeywords builds one of these per keyword.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A keyword of a master, in one language.
 */
public class MasterKeywordBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_lang;

	private String m_keyword;

	public MasterKeywordBean(String lang, String keyword)
	{
		m_lang = lang;
		m_keyword = keyword;
	}

	public String getLang()
	{
		return m_lang;
	}

	public String getKeyword()
	{
		return m_keyword;
	}
}
