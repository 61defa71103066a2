package com.ibm.workplace.db.persist;

import java.util.List;

/**
 * A query result handed out in pages of a fixed number of rows.
 */
public class PageIterator
{
	private final List<String> m_columns;

	private final List<Object[]> m_rows;

	private final int m_pageSize;

	private int m_page = -1;

	public PageIterator(List<String> columns, List<Object[]> rows, int pageSize)
	{
		m_columns = columns;
		m_rows = rows;
		m_pageSize = (pageSize > 0) ? pageSize : Math.max(rows.size(), 1);
	}

	public boolean hasNextPage()
	{
		return (m_page + 1) * m_pageSize < m_rows.size();
	}

	public RowSet getNextPage()
	{
		m_page++;
		int from = m_page * m_pageSize;
		return new RowSet(m_columns, m_rows.subList(from, Math.min(from + m_pageSize, m_rows.size())));
	}

	/**
	 * Sets the page that was read last; -1 starts again before the first page.
	 */
	public void setCurrentPageNum(int page)
	{
		m_page = page;
	}
}
