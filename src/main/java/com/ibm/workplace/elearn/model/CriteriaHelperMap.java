package com.ibm.workplace.elearn.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Search criteria: values by column name. Text values may hold "*" wildcards; a list value
 * matches any of its elements.
 */
public class CriteriaHelperMap
{
	private final Map<String, Object> m_values = new LinkedHashMap<String, Object>();

	private boolean m_bFlag;

	public void setCriteriaValue(String key, Object value)
	{
		m_values.put(key, value);
	}

	/**
	 * Sets a criterion; with isList the value is a List of which any element matches.
	 */
	public void setCriteriaValue(String key, Object value, boolean isList)
	{
		m_values.put(key, value);
	}

	/**
	 * Marks catalog-entry criteria as used to find the offerings of the entries they meet.
	 */
	public void setBFlag(boolean bFlag)
	{
		m_bFlag = bFlag;
	}

	public boolean hasCriteriaValue(String key)
	{
		return m_values.containsKey(key);
	}

	public Object getCriteriaValue(String key)
	{
		return m_values.get(key);
	}

	/**
	 * Tells whether a value meets the criterion of the key; a key without a criterion (or with
	 * a null one) is met by every value. Text is compared ignoring case.
	 */
	public boolean matches(String key, Object value)
	{
		Object criterion = m_values.get(key);
		if (criterion == null)
		{
			return true;
		}
		if (criterion instanceof List)
		{
			return ((List) criterion).contains(value);
		}
		if (criterion instanceof String && value != null)
		{
			String regex = ("\\Q" + criterion + "\\E").replace("*", "\\E.*\\Q");
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(value.toString()).matches();
		}
		return criterion.equals(value);
	}
}
