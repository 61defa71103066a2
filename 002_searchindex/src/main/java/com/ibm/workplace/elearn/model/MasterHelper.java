package com.ibm.workplace.elearn.model;

/**
 * A course master, with its metadata record.
 */
public class MasterHelper extends BaseMasterHelper
{
	private static final long serialVersionUID = 1L;

	private MetaDataBean m_metaDataBean = new MetaDataBean();

	public MetaDataBean getMetaDataBean()
	{
		return m_metaDataBean;
	}

	public void setMetaDataBean(MetaDataBean metaDataBean)
	{
		m_metaDataBean = metaDataBean;
	}

	/**
	 * Returns the master record of this master.
	 */
	public MasterBean getMasterBean()
	{
		return new MasterBean(this);
	}
}
