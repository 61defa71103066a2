package com.ibm.workplace.elearn.model;

/**
 * The catalog entry record of a catalog entry helper: a view of the helper's own fields, so
 * changes made through it are changes of the helper.
 */
public class CatalogEntryBean
{
	private final CatalogEntryHelper m_catalogEntry;

	public CatalogEntryBean(CatalogEntryHelper catalogEntry)
	{
		m_catalogEntry = catalogEntry;
	}

	public String getOid()
	{
		return m_catalogEntry.getOid();
	}

	public void setIsSchedulable(boolean isSchedulable)
	{
		m_catalogEntry.setIsSchedulable(isSchedulable);
	}

	public void setDeliveryMedium(int deliveryMedium)
	{
		m_catalogEntry.setDeliveryMedium(deliveryMedium);
	}
}
