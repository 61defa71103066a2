package com.ibm.workplace.db.persist;

import java.util.List;

/**
 * One page of a query result: rows of named columns, read through a cursor that starts before
 * the first row.
 */
public class RowSet
{
	private final List<String> m_columns;

	final List<Object[]> m_rows;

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

	/**
	 * Returns the value of the current row in the column at the position (from 0).
	 */
	Object get(int index)
	{
		return m_rows.get(m_row)[index];
	}

	private Object get(String column)
	{
		int index = m_columns.indexOf(column);
		if (index < 0)
		{
			throw new IllegalArgumentException("no column " + column);
		}
		return get(index);
	}

	/**
	 * Returns the value as text; a flag reads "true" or "false".
	 */
	public String getString(String column)
	{
		return text(get(column));
	}

	public int getInt(String column)
	{
		return number(get(column));
	}

	public boolean getBoolean(String column)
	{
		return flag(get(column));
	}

	static String text(Object value)
	{
		return (value == null) ? null : value.toString();
	}

	static int number(Object value)
	{
		return (value == null) ? 0 : ((Number) value).intValue();
	}

	static boolean flag(Object value)
	{
		return (value != null) && ((Boolean) value).booleanValue();
	}
}
