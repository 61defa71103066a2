package com.ibm.workplace.elearn.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A course master, with its metadata record.
 */
public class MasterHelper extends BaseMasterHelper
{
	private static final long serialVersionUID = 1L;

	private MetaDataBean m_metaDataBean = new MetaDataBean();

	private int m_status;

	private boolean m_registered;

	private List<MasterLangBean> m_masterLangs = new ArrayList<MasterLangBean>();

	private List<MasterKeywordBean> m_keywords = new ArrayList<MasterKeywordBean>();

	/**
	 * Sets the state of the master: 1 draft, 2 available, 3 inactive.
	 */
	public void setStatus(int status)
	{
		m_status = status;
	}

	public void setRegistered(boolean registered)
	{
		m_registered = registered;
	}

	/**
	 * Sets the languages (MasterLangBean) the master is offered in.
	 */
	public void setMasterLangs(List<MasterLangBean> masterLangs)
	{
		m_masterLangs = masterLangs;
	}

	/**
	 * Replaces the keywords of one language.
	 */
	public void setKeywords(String lang, List<String> keywords)
	{
		for (Iterator<MasterKeywordBean> i = m_keywords.iterator(); i.hasNext();)
		{
			if (lang.equals(i.next().getLang()))
			{
				i.remove();
			}
		}
		for (String keyword : keywords)
		{
			m_keywords.add(new MasterKeywordBean(lang, keyword));
		}
	}

	/**
	 * Returns the keywords (MasterKeywordBean) of every language.
	 */
	public Collection<MasterKeywordBean> getKeywords()
	{
		return m_keywords;
	}

	public MetaDataBean getMetaDataBean()
	{
		return m_metaDataBean;
	}

	/**
	 * Returns the master record of this master.
	 */
	public MasterBean getMasterBean()
	{
		return new MasterBean(this);
	}
}
