package com.ibm.workplace.elearn.model;

import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.elearn.util.LMSException;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A catalog entry: what learners find in the catalog and enroll in. It is made from a master,
 * and has texts and keywords per language, custom field values and approvers.
 */
public class CatalogEntryHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Which parts of an entry a find loads, as bit flags. Entries here are always loaded whole.
	 */
	public static class Options implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/** Loads no optional part. */
		public static final Options NONE = new Options(0);

		/** Loads every part. */
		public static final Options ALL = new Options(~0);

		/** Loads the parts an update writes back: every part. */
		public static final Options SAVABLE = new Options(~0);

		private final int m_flags;

		public Options(int flags)
		{
			m_flags = flags;
		}
	}

	private String m_oid;

	private String m_masterOid;

	private Timestamp m_createdate;

	private Timestamp m_expiredate;

	private String m_code;

	private String m_lang;

	private String m_displayLang;

	private int m_status;

	private int m_type;

	private int m_deliveryMedium;

	private boolean m_isSchedulable;

	private boolean m_haswaitlist;

	private boolean m_requiresmanagerapproval;

	private List m_catalogEntryTexts = new ArrayList();

	private List m_catalogEntryKeywords = new ArrayList();

	private List m_customFields = new ArrayList();

	private List m_approvers = new ArrayList();

	private String m_userPrefLang;

	private String m_discussionUrl;

	private String m_discussionName;

	private boolean m_isForCredit;

	private String m_emailContactOid;

	private String m_emailContactEmailAddr;

	private String m_contentServerOid;

	private int m_enrollmax;

	private int m_enrollmin;

	private boolean m_requiresapproverapproval;

	private boolean m_requiresstudentoncanattendlist;

	private EnrollableHelperBean m_enrollableHelperBean = new EnrollableHelperBean();

	private List m_catalogEntryLangs = new ArrayList();

	private List m_allowedAttendees = new ArrayList();

	private List m_instructors = new ArrayList();

	public String getOid()
	{
		return m_oid;
	}

	public void setOid(String oid)
	{
		m_oid = oid;
	}

	public String getMasterOid()
	{
		return m_masterOid;
	}

	public void setMasterOid(String masterOid)
	{
		m_masterOid = masterOid;
	}

	public Timestamp getCreatedate()
	{
		return m_createdate;
	}

	public void setCreatedate(Timestamp createdate)
	{
		m_createdate = createdate;
	}

	public Timestamp getExpiredate()
	{
		return m_expiredate;
	}

	public void setExpiredate(Timestamp expiredate)
	{
		m_expiredate = expiredate;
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
	 * Returns the main language of the entry.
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
	 * Returns the language the entry is shown in: the one chosen for display, else its main
	 * language.
	 */
	public String getDisplayLang()
	{
		return (m_displayLang != null) ? m_displayLang : m_lang;
	}

	public void setDisplayLang(String displayLang)
	{
		m_displayLang = displayLang;
	}

	public int getStatus()
	{
		return m_status;
	}

	public void setStatus(int status)
	{
		m_status = status;
	}

	public int getType()
	{
		return m_type;
	}

	public void setType(int type)
	{
		m_type = type;
	}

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

	public boolean hasWaitList()
	{
		return m_haswaitlist;
	}

	public void setHaswaitlist(boolean haswaitlist)
	{
		m_haswaitlist = haswaitlist;
	}

	public boolean requiresManagerApproval()
	{
		return m_requiresmanagerapproval;
	}

	public void setRequiresmanagerapproval(boolean requiresmanagerapproval)
	{
		m_requiresmanagerapproval = requiresmanagerapproval;
	}

	/**
	 * Returns the texts (CatalogEntryTextBean) of the entry, one per language.
	 */
	public List getCatalogEntryTexts()
	{
		return m_catalogEntryTexts;
	}

	/**
	 * Returns the text of a language, made and added when missing.
	 */
	private CatalogEntryTextBean getText(String lang)
	{
		for (Iterator i = m_catalogEntryTexts.iterator(); i.hasNext();)
		{
			CatalogEntryTextBean text = (CatalogEntryTextBean) i.next();
			if (lang == null ? text.getLang() == null : lang.equals(text.getLang()))
			{
				return text;
			}
		}
		CatalogEntryTextBean text = new CatalogEntryTextBean();
		text.setLang(lang);
		m_catalogEntryTexts.add(text);
		return text;
	}

	public void setTitle(String lang, String title)
	{
		getText(lang).setTitle(title);
	}

	public void setDescription(String lang, String description)
	{
		getText(lang).setDescription(description);
	}

	/**
	 * Returns the keywords (CatalogEntryKeywordBean) of the entry.
	 */
	public List getCatalogEntryKeywords()
	{
		return m_catalogEntryKeywords;
	}

	public void addKeyword(String lang, String keyword)
	{
		CatalogEntryKeywordBean bean = new CatalogEntryKeywordBean();
		bean.setLang(lang);
		bean.setKeyword(keyword);
		m_catalogEntryKeywords.add(bean);
	}

	public void deleteAllKeywords()
	{
		m_catalogEntryKeywords.clear();
	}

	/**
	 * Returns the custom fields (CustomFieldHelper) of the entry with its values; the module
	 * fills them when it finds the entry.
	 */
	public List getCustomFields()
	{
		return m_customFields;
	}

	public void setCustomFields(List customFields)
	{
		m_customFields = customFields;
	}

	/**
	 * Returns the users (User) who approve enrollments.
	 */
	public List getApproversAsUsers()
	{
		return m_approvers;
	}

	/**
	 * Chooses the language getTitle and getDescription answer in.
	 */
	public void setUserPrefLang(String userPrefLang)
	{
		m_userPrefLang = userPrefLang;
	}

	/**
	 * Returns the text in the preferred language, else in the display language, else the first.
	 */
	private CatalogEntryTextBean getShownText()
	{
		CatalogEntryTextBean shown = null;
		for (Iterator i = m_catalogEntryTexts.iterator(); i.hasNext();)
		{
			CatalogEntryTextBean text = (CatalogEntryTextBean) i.next();
			if (m_userPrefLang != null && m_userPrefLang.equals(text.getLang()))
			{
				return text;
			}
			if (shown == null || (getDisplayLang() != null && getDisplayLang().equals(text.getLang())))
			{
				shown = text;
			}
		}
		return shown;
	}

	public String getTitle()
	{
		CatalogEntryTextBean text = getShownText();
		return (text == null) ? null : text.getTitle();
	}

	public String getDescription()
	{
		CatalogEntryTextBean text = getShownText();
		return (text == null) ? null : text.getDescription();
	}

	/**
	 * Changes the title in the language the entry is shown in.
	 */
	public void updateTitle(String title)
	{
		setTitle(shownLang(), title);
	}

	public void updateDescription(String description)
	{
		setDescription(shownLang(), description);
	}

	private String shownLang()
	{
		CatalogEntryTextBean text = getShownText();
		return (text == null) ? getDisplayLang() : text.getLang();
	}

	/**
	 * Returns the keywords (CatalogEntryKeywordBean) of the entry.
	 */
	public List getKeywords()
	{
		return m_catalogEntryKeywords;
	}

	public void addKeywords(String lang, List keywords)
	{
		for (Iterator i = keywords.iterator(); i.hasNext();)
		{
			addKeyword(lang, (String) i.next());
		}
	}

	public void replaceKeywords(List keywords, String lang)
	{
		deleteAllKeywords();
		addKeywords(lang, keywords);
	}

	/**
	 * Tells whether the entry has a discussion forum.
	 */
	public boolean getIsDiscussionNcs()
	{
		return m_discussionUrl != null && m_discussionUrl.trim().length() > 0;
	}

	public String getDiscussionUrl()
	{
		return m_discussionUrl;
	}

	public String getDiscussionName()
	{
		return m_discussionName;
	}

	public void setIsForCredit(boolean isForCredit)
	{
		m_isForCredit = isForCredit;
	}

	/**
	 * Returns the oid of the user to contact about the entry.
	 */
	public String getEmailContactOid()
	{
		return m_emailContactOid;
	}

	public void setEmailContactOid(String emailContactOid)
	{
		m_emailContactOid = emailContactOid;
	}

	/**
	 * Returns the display name of the contact user, or null when there is none.
	 */
	public String getEmailContactDisplayName()
	{
		try
		{
			User contact = ((UserModule) ServiceLocator.getService(UserModule.class.getName()))
				.findUserByOid(m_emailContactOid);
			return (contact == null) ? null : contact.getDisplayName();
		}
		catch (ServiceException e)
		{
			return null;
		}
	}

	/**
	 * Returns the e-mail address to contact about the entry.
	 */
	public String getEmailContactEmailAddr()
	{
		return m_emailContactEmailAddr;
	}

	/**
	 * Sets the e-mail address to contact about the entry.
	 */
	public void setEmailContactEmailAddr(String emailContactEmailAddr)
	{
		m_emailContactEmailAddr = emailContactEmailAddr;
	}

	/**
	 * Sets the content server the entry's content is delivered from.
	 */
	public void setContentServerOid(String contentServerOid)
	{
		m_contentServerOid = contentServerOid;
	}

	public void setEnrollmax(int enrollmax)
	{
		m_enrollmax = enrollmax;
	}

	public void setEnrollmin(int enrollmin)
	{
		m_enrollmin = enrollmin;
	}

	public void setRequiresapproverapproval(boolean requiresapproverapproval)
	{
		m_requiresapproverapproval = requiresapproverapproval;
	}

	public void setRequiresstudentoncanattendlist(boolean requiresstudentoncanattendlist)
	{
		m_requiresstudentoncanattendlist = requiresstudentoncanattendlist;
	}

	/**
	 * Returns the enrollment rules of the entry; changes made to it are changes of the entry.
	 */
	public EnrollableHelperBean getEnrollableHelperBean()
	{
		return m_enrollableHelperBean;
	}

	public boolean getAllowselfenrollment()
	{
		return m_enrollableHelperBean.getAllowselfenrollment();
	}

	public void setAllowselfenrollment(boolean allowselfenrollment)
	{
		m_enrollableHelperBean.setAllowselfenrollment(allowselfenrollment);
	}

	public boolean getAllowselfunenrollment()
	{
		return m_enrollableHelperBean.getAllowselfunenrollment();
	}

	public void setAllowselfunenrollment(boolean allowselfunenrollment)
	{
		m_enrollableHelperBean.setAllowselfunenrollment(allowselfunenrollment);
	}

	/**
	 * Returns the users (User) allowed to attend.
	 */
	public List getAllowedAttendeesAsUsers()
	{
		return m_allowedAttendees;
	}

	/**
	 * Returns the languages (CatalogEntryLangBean) the entry is offered in.
	 */
	public List getCatalogEntryLangs()
	{
		return m_catalogEntryLangs;
	}

	public void setCatalogEntryLangs(List catalogEntryLangs)
	{
		m_catalogEntryLangs = catalogEntryLangs;
	}

	/**
	 * Returns the instructors (InstructorBean) of the entry itself.
	 */
	public List getInstructors()
	{
		return m_instructors;
	}

	/**
	 * Returns the catalog entry record of this entry.
	 */
	public CatalogEntryBean getCatalogEntryBean()
	{
		return new CatalogEntryBean(this);
	}

	/**
	 * Tells whether the master of the entry has content to launch.
	 */
	public boolean getMasterHasContent()
	{
		try
		{
			BaseMasterHelper master = ((MastersModule) ServiceLocator.getService(
				MastersModule.class.getName())).findMasterBypassAcl(this);
			return master != null && master.getHasContent();
		}
		catch (LMSException e)
		{
			return false;
		}
	}
}
