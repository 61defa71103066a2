package com.ibm.workplace.elearn.manager;

import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.elearn.model.MetaDataXmlBean;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The XML texts of the metadata records.
 */
public class MetaDataXmlMgr
{
	public static final String SERVICE_NAME = "com.ibm.workplace.elearn.manager.MetaDataXmlMgr";

	private final MemoryStore<MetaDataXmlBean> m_xmls = new MemoryStore<MetaDataXmlBean>();

	/**
	 * Stores an XML text for the metadata record named in the bean.
	 */
	public void createMetaDataXml(MetaDataXmlBean bean)
	{
		m_xmls.put(MemoryStore.newOid("MDXML"), bean);
	}

	/**
	 * Returns the XML texts of a metadata record, in the order they were stored.
	 */
	public List findMetaDataXmlByMetaDataOid(String metaDataOid)
		throws SQLException, MappingException
	{
		List<MetaDataXmlBean> list = new ArrayList<MetaDataXmlBean>();
		for (MetaDataXmlBean bean : m_xmls.values())
		{
			if (bean.getMetadataOid() != null && bean.getMetadataOid().equals(metaDataOid))
			{
				list.add(bean);
			}
		}
		return list;
	}
}
