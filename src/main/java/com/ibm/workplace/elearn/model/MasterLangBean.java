package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A language a master is offered in.
 */
public class MasterLangBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_lang;

	public void setLang(String lang)
	{
		m_lang = lang;
	}
}
