package com.ibm.workplace.db.persist;

import java.util.Date;
import java.util.List;

/**
 * A query result held whole: rows of columns read by position (from 0) or by name, through a
 * cursor that starts before the first row.
 */
public class ValueList
{
	private final List<String> m_columns;

	private final List<Object[]> m_rows;

	private int m_row = -1;

	public ValueList(List<String> columns, List<Object[]> rows)
	{
		m_columns = columns;
		m_rows = rows;
	}

	public int size()
	{
		return m_rows.size();
	}

	/**
	 * Moves to the next row; false when there is none.
	 */
	public boolean next()
	{
		if (m_row + 1 >= m_rows.size())
		{
			return false;
		}
		m_row++;
		return true;
	}

	public Object getObject(int column)
	{
		return m_rows.get(m_row)[column];
	}

	public String getString(int column)
	{
		Object value = getObject(column);
		return (value == null) ? null : value.toString();
	}

	public String getString(String column)
	{
		return getString(m_columns.indexOf(column));
	}

	public int getInt(int column)
	{
		Object value = getObject(column);
		return (value == null) ? 0 : ((Number) value).intValue();
	}

	public int getInt(String column)
	{
		return getInt(m_columns.indexOf(column));
	}

	public boolean getBoolean(int column)
	{
		Object value = getObject(column);
		return (value != null) && ((Boolean) value).booleanValue();
	}

	public Date getDate(int column)
	{
		return (Date) getObject(column);
	}
}
