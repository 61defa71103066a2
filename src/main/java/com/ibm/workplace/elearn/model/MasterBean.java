package com.ibm.workplace.elearn.model;

import java.sql.Timestamp;

/**
 * The master record of a master helper: a view of the helper's own fields.
 */
public class MasterBean
{
	private final BaseMasterHelper m_master;

	public MasterBean(BaseMasterHelper master)
	{
		m_master = master;
	}

	public boolean getHasContent()
	{
		return m_master.getHasContent();
	}

	public Timestamp getExpiredate()
	{
		return m_master.getExpiredate();
	}

	public boolean getIsSchedulable()
	{
		return m_master.getIsSchedulable();
	}
}
