package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A master: the template that catalog entries are made from.
 */
public class BaseMasterHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_oid;

	private String m_code;

	private String m_lang;

	private String m_userPrefLang;

	private Map<String, String> m_titles = new LinkedHashMap<String, String>();

	private Map<String, String> m_descriptions = new LinkedHashMap<String, String>();

	private int m_type = 1;

	private int m_deliveryMedium;

	private boolean m_isSchedulable;

	private boolean m_hasContent;

	private Timestamp m_expiredate;

	private String m_duration;

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getCode()
	{
		return m_code;
	}

	public void setCode(String code, Locale locale)
	{
		m_code = code;
	}

	/**
	 * Returns the main language of the master.
	 */
	public String getLang()
	{
		return m_lang;
	}

	public void setLang(String lang)
	{
		m_lang = lang;
	}

	/**
	 * Chooses the language getTitle and getDescription answer in.
	 */
	public void setUserPrefLang(String userPrefLang)
	{
		m_userPrefLang = userPrefLang;
	}

	public void setTitle(String lang, String title)
	{
		m_titles.put(lang, title);
	}

	public void setDescription(String lang, String description)
	{
		m_descriptions.put(lang, description);
	}

	/**
	 * Returns the title in the preferred language, else in the master's language, else the first.
	 */
	public String getTitle()
	{
		return inLang(m_titles);
	}

	public String getDescription()
	{
		return inLang(m_descriptions);
	}

	private String inLang(Map<String, String> texts)
	{
		if (m_userPrefLang != null && texts.containsKey(m_userPrefLang))
		{
			return texts.get(m_userPrefLang);
		}
		if (m_lang != null && texts.containsKey(m_lang))
		{
			return texts.get(m_lang);
		}
		return texts.isEmpty() ? null : texts.values().iterator().next();
	}

	/**
	 * Returns the kind of master: 1 course, 2 curriculum, 3 certificate.
	 */
	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

	/**
	 * Returns how a course is delivered: 1 web-based, 2 classroom, 3 virtual classroom.
	 */
	public int getDeliveryMedium()
	{
		return m_deliveryMedium;
	}

	public void setDeliveryMedium(int deliveryMedium)
	{
		m_deliveryMedium = deliveryMedium;
	}

	public boolean getIsSchedulable()
	{
		return m_isSchedulable;
	}

	public void setIsSchedulable(boolean isSchedulable)
	{
		m_isSchedulable = isSchedulable;
	}

	public boolean getHasContent()
	{
		return m_hasContent;
	}

	public void setHasContent(boolean hasContent)
	{
		m_hasContent = hasContent;
	}

	public Timestamp getExpiredate()
	{
		return m_expiredate;
	}

	public void setExpiredate(Timestamp expiredate)
	{
		m_expiredate = expiredate;
	}

	public String getDuration()
	{
		return m_duration;
	}
}
