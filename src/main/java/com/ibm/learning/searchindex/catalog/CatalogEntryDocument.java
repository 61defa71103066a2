package com.ibm.learning.searchindex.catalog;

import com.ibm.learning.searchindex.DocumentField;
import com.ibm.learning.searchindex.IndexDocument;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.elearn.manager.MetaDataXmlMgr;
import com.ibm.workplace.elearn.model.BaseMasterHelper;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.CatalogEntryKeywordBean;
import com.ibm.workplace.elearn.model.CatalogEntryTextBean;
import com.ibm.workplace.elearn.model.CustomFieldHelper;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MetaDataXmlBean;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.CourseTypeUtil;
import com.ibm.workplace.elearn.util.LMSException;

import java.io.StringReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * CatalogEntryDocument represents a catalog entry in the search index.
 */
public class CatalogEntryDocument extends IndexDocument
{

/**************************************************************
 * Constants
 **************************************************************/

/*
 * The constants of field names/
 */
/**
 * <code>FIELD_CATALOG_ENTRY_OID</code> is the oid of the catalog entry.
 */
public static final String FIELD_CATALOG_ENTRY_OID = "catalog_entry_oid";
/**
 * <code>FIELD_CODE</code> is the code of the catalog entry.
 */
public static final String FIELD_CODE = "code";
/**
 * <code>FIELD_DESCRIPTION</code> is the description of the catalog entry.
 * One field is added for each text of the catalog entry.
 */
public static final String FIELD_DESCRIPTION = "description";
/**
 * <code>FIELD_EXPIRATION_DATE</code> indicates when the catalog entry expires.
 */
public static final String FIELD_EXPIRATION_DATE = "expiration_date";
/**
 * <code>FIELD_HAS_APPROVERS</code> indicates if the catalog has approvers.
 */
public static final String FIELD_HAS_APPROVERS = "has_approvers";
/**
 * <code>FIELD_HAS_WAITLIST</code> indicates if the catalog has attached waitlist.
 */
public static final String FIELD_HAS_WAITLIST = "has_waitlist";
/**
 * <code>FIELD_KEYWORD</code> is the keyword of the catalog.
 */
public static final String FIELD_KEYWORD = "keyword";
/**
 * <code>FIELD_LANGUAGE</code> is the display language of the catalog entry.
 */
public static final String FIELD_LANGUAGE = "language";
/**
 * <code>FIELD_REQUIRES_APPROVAL</code> indicates if the catalog entry requires manager approval.
 */
public static final String FIELD_REQUIRES_APPROVAL = "requires_approval";
/**
 * <code>FIELD_TITLE</code> is the title of the catalog entry.
 * One field is added for each text of the catalog entry.
 */
public static final String FIELD_TITLE = "title";
/**
 * <code>FIELD_STATUS</code> is the status of the catalog.
 */
public static final String FIELD_STATUS = "status";
/**
 * <code>FIELD_TYPE</code> indicates the service layer type of a catalog entry.
 */
public static final String FIELD_TYPE = "type";

/**************************************************************
 * Members
 **************************************************************/

	/**
	 * <code>CLASS_NAME</code> is the full class name. 
	 */
	private static final String CLASS_NAME = CatalogEntryDocument.class.getName();

	/**
	 * The location path of the language in the metadata XML document
	 */
	private static final String EXPRESSION_LANGUAGE = "/lom/metametadata/language/text()";

	/**
	 * <code>LOGGER</code> is the logger of this class.
	 */
	private static final Logger LOGGER =
		Logger.getLogger(CLASS_NAME);

	/**
	 * <code>s_metadataXmlManager</code> is the metadata XML manager.
	 */
	private static MetaDataXmlMgr s_metadataXmlManager = null;
/**
 * <code>s_mastersModule</code> is the masters module.
 */
	private static MastersModule s_mastersModule = null;

/**************************************************************
 * Methods
 **************************************************************/

/**
 * Create a search document for a catalog entry.
 * 
 * @param helper the catalog entry
 */
	CatalogEntryDocument(CatalogEntryHelper helper)
	{
		String id = helper.getOid();
		// The XML is read before the locale is worked out because getLocale takes its language
		// from this XML. It falls back to the entry's own language only when there is no XML or
		// the XML cannot be parsed.
		String content = getMetadataXml(helper);
		Timestamp date = helper.getCreatedate();
		Locale locale = getLocale(content, helper);
		
		setId(id);
		setContent(content);
		setDate(date);
		setLocale(locale);
	
		// Each of these fields is always added, even when its value is left unset, for example
		// when there is no display language or no expiration date.
		DocumentField code = getCodeField(helper);
		DocumentField expirationDate = getExpirationDateField(helper);
		DocumentField hasApprovers = getHasApproversField(helper);
		DocumentField hasWaitList = getHasWaitlistField(helper);
		DocumentField language = getLanguageField(helper);
		DocumentField oid = getOidField(helper);
		DocumentField requiresApproval = getRequiresApprovalField(helper);
		DocumentField status = getStatusField(helper);
		DocumentField type = getTypeField(helper);
		
		addField(code);
		addField(expirationDate);
		addField(hasApprovers);
		addField(hasWaitList);
		addField(language);
		addField(oid);
		addField(requiresApproval);
		addField(status);
		addField(type);
		
		// Any of these lists may be null, and the matching add method then adds nothing. Texts and
		// keywords add one field per element, so several fields may share one name.
		List textList = helper.getCatalogEntryTexts();
		List keywordList = helper.getCatalogEntryKeywords();
		List customFieldList = helper.getCustomFields();
		
		addTextFields(textList);
		addKeywordFields(keywordList);
		addCustomFields(customFieldList);
		
		
	}

	/**
	 * Adds one field for each custom field that is both active and searchable. The field is named
	 * by the custom field's own name, so these names come from data rather than from the constants
	 * above. A null list adds nothing.
	 */
	protected final void addCustomFields(List customFieldList)
	{
		if( customFieldList != null )
		{
			for(Iterator iterator = customFieldList.iterator() ; iterator.hasNext() ; )
			{
				CustomFieldHelper customFieldHelper = (CustomFieldHelper)iterator.next();
				boolean active = customFieldHelper.getActive();
				boolean searchable = customFieldHelper.getSearchable();

				if( !active || !searchable )
				{
					// we add this custom field only if it is active and searchable.
					continue;
				}
				String name = customFieldHelper.getName();
				String value = customFieldHelper.getVal();
				DocumentField field = new DocumentField();
				field.setName( name );
				field.setValue( value );
				field.setSearchable( true );
				addField(field);
			}
		}
	}

	/**
	 * Keywords are indexed in their lower-case form, with one keyword field per bean.
	 */
	private void addKeywordFields(List keywordList)
	{

		if( keywordList != null )
		{
			for(Iterator iterator = keywordList.iterator() ; iterator.hasNext() ; )
			{
				CatalogEntryKeywordBean keywordBean = 
					(CatalogEntryKeywordBean)iterator.next();
				String keyword = keywordBean.getKeywordLower();
				DocumentField field = new DocumentField();
				field.setName(FIELD_KEYWORD);
				field.setValue( keyword);
				field.setSearchable(true);
				addField(field);
			}
		}	
	}

	/**
	 * Each text always adds one title field and then one description field, even if either value
	 * is null. An entry with three texts gives three fields of each name.
	 */
	private void addTextFields(List textList)
	{
		if( textList != null )
		{
			for(Iterator iterator = textList.iterator() ; iterator.hasNext() ; )
			{
				CatalogEntryTextBean textBean = 
					(CatalogEntryTextBean)iterator.next();
				String title = textBean.getTitle();
				DocumentField field = new DocumentField();
				field.setName(FIELD_TITLE);
				field.setValue( title);
				field.setSearchable(true);
				addField(field);

				String description = textBean.getDescription();
				field = new DocumentField();
				field.setName(FIELD_DESCRIPTION);
				field.setValue( description);
				field.setSearchable(true);
				addField(field);
			}
		}
	}

	private static DocumentField getCodeField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		String code = helper.getCode();
		field.setName(FIELD_CODE);
		field.setValue( code);
		field.setSearchable(true);
		return field;
	}

	/**
	 * @param name the field name of the date
	 * @param date the date, may be null
	 * @param isSorted whether the field is searchable
	 * @return the date field
	 */
	protected static DocumentField getDateField(
		String name,
		Date date,
		boolean isSorted)
	{
		// A null date leaves the value unset, but the field is still named and returned. The
		// format is shared with OfferingCatalogSearchIndex, so dates are written the same way here
		// and there.
		DocumentField field = new DocumentField();
		if( date != null )
		{
			field.setValue( OfferingCatalogSearchIndex.FORMAT_DATE.format(date));
		}
		field.setName(name);
		field.setSearchable(isSorted);
		return field;
	}

	private static DocumentField getExpirationDateField(CatalogEntryHelper helper)
	{
		Date date = helper.getExpiredate();
		return getDateField(FIELD_EXPIRATION_DATE, date, true);
	}

	private static DocumentField getHasApproversField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		List list = helper.getApproversAsUsers();
		// A null approver list counts as having no approvers. The stored value is the text "true"
		// or "false".
		if( list == null || list.size() <= 0 )
		{
			field.setValue(String.valueOf(false));
		}
		else
		{
			field.setValue(String.valueOf(true));
		}
		field.setName(FIELD_HAS_APPROVERS);
		field.setSearchable(false);
		return field;
	}

	private static DocumentField getHasWaitlistField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		boolean hasWaitList = helper.hasWaitList();
		field.setName(FIELD_HAS_WAITLIST);
		field.setValue(String.valueOf(hasWaitList));
		field.setSearchable(false);
		return field;

	}

	private static DocumentField getLanguageField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		String language = helper.getDisplayLang();
		// An empty display language is treated like null, and the value is left unset.
		if( language != null && language.length() > 0 )
		{
			field.setValue(language);
		}
		field.setName(FIELD_LANGUAGE);
		field.setSearchable(true);
		return field;
	}

	/**
	 * @param content is the metadata XML document
	 * @param helper is the catalog entry, whose language is used if the XML document cannot be read
	 * @return the locale of the catalog entry, or null if it has no language
	 */
	private static Locale getLocale(String content, CatalogEntryHelper helper)
	{
		String language = null;
		// The catalog entry's own language is used only when there is no XML or parsing throws. An
		// exception of any kind falls back to it.
		if( content != null && content.length() > 0 )
		{
			StringReader textReader = new StringReader(content);
			InputSource inputSource = new InputSource(textReader);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			try
			{
				// external entities and DTDs are not resolved
				factory.setExpandEntityReferences(false);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(inputSource);
				// If the path matches nothing, the resulting string is empty and no locale is
				// made. The entry's language is not consulted in that case.
				Object nodeList = XPathAPI.eval(document,EXPRESSION_LANGUAGE);
				language = nodeList.toString();
			}
			catch (Exception e)
			{
				// just ignore the XML document.
				language = helper.getLang();
			}
		}
		else
		{
			language = helper.getLang();
		}
		Locale locale = null;
		// Only a language code is passed, so a value such as "en" gives a locale with no country.
		if( language != null && language.length() > 0 )
		{
			locale = new Locale(language);
		}
		return locale;
	}

	/**
	 * @param helper the catalog helper
	 * @return the metadata XML document
	 */
	private static String getMetadataXml(CatalogEntryHelper helper)
	{
		// Returns null when no master is found, when the master is not a MasterHelper, when no XML
		// row exists, or when a lookup fails. Failures are logged as warnings and not thrown, so
		// the document is still built, just without content.
		String content = null;
		try
		{
			// The module is looked up on first use and then reused by every document through this
			// static field.
			if( s_mastersModule == null )
			{
			
				s_mastersModule =
					(MastersModule)ServiceLocator.getService("com.ibm.workplace.elearn.module.MastersModule");
			}
			// The lookup bypasses ACL checks, so the master is found whatever the caller's
			// permissions.
			BaseMasterHelper baseMasterHelper = s_mastersModule.findMasterBypassAcl(helper);
			if( baseMasterHelper instanceof MasterHelper )
			{
				MasterHelper masterHelper = (MasterHelper)baseMasterHelper;
				String metadataOid = masterHelper.getMetaDataBean().getOid();
				
				try
				{
					if( s_metadataXmlManager == null )
					{
						s_metadataXmlManager = 
							(MetaDataXmlMgr)ServiceLocator.getService(MetaDataXmlMgr.SERVICE_NAME);
					}
					List list = s_metadataXmlManager.findMetaDataXmlByMetaDataOid(metadataOid);
					if( list != null && list.size() > 0 )
					{
						// Only the first XML row is used if several exist.
						MetaDataXmlBean xmlBean = (MetaDataXmlBean) list.get(0);
						content = xmlBean.getMetadataXml();
					}
				}
				catch (SQLException exception)
				{
					LOGGER.log(Level.WARNING, exception.getMessage(), exception);
				}
				catch (MappingException exception)
				{
					LOGGER.log(Level.WARNING, exception.getMessage(), exception);
				}
			}
		}
		catch (LMSException exception)
		{
			LOGGER.log(Level.WARNING, exception.getMessage(), exception);
		}
		return content;
	}

	private static DocumentField getOidField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		String oid = helper.getOid();
		field.setName(FIELD_CATALOG_ENTRY_OID);
		field.setValue(oid);
		field.setSearchable(false);
		return field;
	}

	/**
	 * @param helper the catalog entry
	 * @return the field telling whether the catalog entry requires manager approval
	 */
	private static DocumentField getRequiresApprovalField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		boolean requiresApproval = helper.requiresManagerApproval();
		field.setName(FIELD_REQUIRES_APPROVAL);
		field.setValue(String.valueOf(requiresApproval));
		field.setSearchable(false);
		return field;
	}

	private static DocumentField getStatusField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		int status = helper.getStatus();
		field.setName(FIELD_STATUS);
		// The status is stored as the decimal text of the int.
		field.setValue(String.valueOf(status));
		field.setSearchable(true);
		return field;
	}

	private static DocumentField getTypeField(CatalogEntryHelper helper)
	{
		DocumentField field = new DocumentField();
		// The stored type is the service layer type, derived from the database type, the delivery
		// medium and the schedulable flag. It is not the raw database type.
		int serviceLayerType = 
			CourseTypeUtil.databaseToServiceLayer(
				helper.getType(), 
				helper.getDeliveryMedium(), 
				helper.getIsSchedulable());
		field.setName(FIELD_TYPE);
		field.setValue(String.valueOf(serviceLayerType));
		field.setSearchable(true);
		return field;
	}
}
