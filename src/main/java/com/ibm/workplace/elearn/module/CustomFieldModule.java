package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.CustomFieldHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The custom fields of catalog entries (domain 2) and offerings (domain 4), and their values
 * per object. Every change is told to the listeners.
 */
public class CustomFieldModule
{
	private final MemoryStore<CustomFieldHelper> m_fields = new MemoryStore<CustomFieldHelper>();

	/**
	 * Values by object oid, then by field oid.
	 */
	private final Map<String, Map<String, String>> m_values = new LinkedHashMap<String, Map<String, String>>();

	private final List<CustomFieldEventListener> m_listeners = new CopyOnWriteArrayList<CustomFieldEventListener>();

	public void addCustomFieldEventListener(CustomFieldEventListener listener)
		throws SystemBusinessException
	{
		m_listeners.add(listener);
	}

	/**
	 * Defines a custom field and sets its oid on the helper.
	 */
	public void createCustomField(CustomFieldHelper field) throws SystemBusinessException
	{
		field.setOid(MemoryStore.newOid("CUSTFLD"));
		field.setVal(null);
		m_fields.put(field.getOid(), field);
		fireEvent(field.getOid(), field.getDomain(), new String[0]);
	}

	/**
	 * Sets the value of a custom field for a catalog entry or offering; null removes it.
	 */
	public void setCustomFieldValue(String refOid, String fieldOid, String val)
		throws SystemBusinessException
	{
		CustomFieldHelper field = findField(fieldOid);
		synchronized (m_values)
		{
			Map<String, String> values = m_values.get(refOid);
			if (values == null)
			{
				values = new LinkedHashMap<String, String>();
				m_values.put(refOid, values);
			}
			if (val == null)
			{
				values.remove(fieldOid);
			}
			else
			{
				values.put(fieldOid, val);
			}
		}
		fireEvent(fieldOid, field.getDomain(), new String[] {refOid});
	}

	/**
	 * Returns the custom fields of a domain (2 catalog entries, 4 offerings), each with the
	 * object's value, or a null value where the object has none.
	 */
	public List findCustomFieldsByRefOid(String refOid, int refType) throws SystemBusinessException
	{
		List<CustomFieldHelper> list = new ArrayList<CustomFieldHelper>();
		synchronized (m_values)
		{
			Map<String, String> values = m_values.get(refOid);
			for (CustomFieldHelper field : m_fields.values())
			{
				if (field.getDomain() == refType)
				{
					field.setVal((values == null) ? null : values.get(field.getOid()));
					list.add(field);
				}
			}
		}
		return list;
	}

	/**
	 * Returns the definition of a custom field, or null when there is none.
	 */
	public CustomFieldHelper findCustomFieldByOid(String oid) throws MethodCheckException
	{
		return m_fields.get(oid);
	}

	private CustomFieldHelper findField(String oid) throws SystemBusinessException
	{
		CustomFieldHelper field = m_fields.get(oid);
		if (field == null)
		{
			throw new SystemBusinessException("err_custom_field_not_found: " + oid);
		}
		return field;
	}

	private void fireEvent(String oid, int domain, String[] refOids)
	{
		CustomFieldEvent event = new CustomFieldEvent(oid, domain, refOids);
		for (CustomFieldEventListener listener : m_listeners)
		{
			listener.onCustomFieldEvent(event);
		}
	}

	/**
	 * Returns, in a new list, the active searchable custom fields of a domain (2 catalog entries,
	 * 4 offerings).
	 */
	public List findSearchableCustomFields(int refType) throws SystemBusinessException, MethodCheckException
	{
		List<CustomFieldHelper> list = new ArrayList<CustomFieldHelper>();
		for (CustomFieldHelper field : m_fields.values())
		{
			if (field.getDomain() == refType && field.getActive() && field.getSearchable())
			{
				list.add(field);
			}
		}
		return list;
	}
}
