/*
 * Pairs a metadata record's oid with that record's XML text. The oid links this text to a
 * MetaDataBean, and the XML is stored as a plain string that nothing here parses or checks.
 */
package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * The XML (LOM) text of a metadata record.
 */
public class MetaDataXmlBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String m_metadataOid;

	private String m_metadataXml;

	public String getMetadataOid()
	{
		return m_metadataOid;
	}

	public void setMetadataOid(String metadataOid)
	{
		m_metadataOid = metadataOid;
	}

	public String getMetadataXml()
	{
		return m_metadataXml;
	}

	public void setMetadataXml(String metadataXml)
	{
		m_metadataXml = metadataXml;
	}
}
