package com.ibm.workplace.db.persist;

import java.util.List;

/**
 * One page of a query result: rows of named columns, read through a cursor that starts before
 * the first row.
 */
public class RowSet
{
	private final List<String> m_columns;

	private final List<Object[]> m_rows;

	private int m_row = -1;

	public RowSet(List<String> columns, List<Object[]> rows)
	{
		m_columns = columns;
		m_rows = rows;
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

	private Object get(String column)
	{
		int index = m_columns.indexOf(column);
		if (index < 0)
		{
			throw new IllegalArgumentException("no column " + column);
		}
		return m_rows.get(m_row)[index];
	}

	/**
	 * Returns the value as text; a flag reads "true" or "false".
	 */
	public String getString(String column)
	{
		Object value = get(column);
		return (value == null) ? null : value.toString();
	}

	public int getInt(String column)
	{
		Object value = get(column);
		return (value == null) ? 0 : ((Number) value).intValue();
	}

	public boolean getBoolean(String column)
	{
		Object value = get(column);
		return (value != null) && ((Boolean) value).booleanValue();
	}
}
