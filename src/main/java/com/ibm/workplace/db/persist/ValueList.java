package com.ibm.workplace.db.persist;

import java.util.Date;
import java.util.List;

/**
 * A query result held whole: the rows of a RowSet, read by name or also by position (from 0).
 */
public class ValueList extends RowSet
{
	public ValueList(List<String> columns, List<Object[]> rows)
	{
		super(columns, rows);
	}

	public int size()
	{
		return m_rows.size();
	}

	public Object getObject(int column)
	{
		return get(column);
	}

	public String getString(int column)
	{
		return text(get(column));
	}

	public int getInt(int column)
	{
		return number(get(column));
	}

	public boolean getBoolean(int column)
	{
		return flag(get(column));
	}

	public Date getDate(int column)
	{
		return (Date) get(column);
	}
}
