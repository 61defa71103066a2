package com.ibm.workplace.elearn.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a course tree: of its children (the nodes that follow it in the flat tree), at
 * least the minimum set must be completed.
 */
public class GroupCurriculumTreeNodeHelper extends MetaDataTreeNodeHelper
{
	private static final long serialVersionUID = 1L;

	private final int m_minimumSet;

	private final List m_children = new ArrayList();

	public GroupCurriculumTreeNodeHelper(int minimumSet)
	{
		m_minimumSet = minimumSet;
	}

	/**
	 * Returns the child nodes (MetaDataTreeNodeHelper) of the group.
	 */
	public List getChildren()
	{
		return m_children;
	}

	public int getMinimumSet()
	{
		return m_minimumSet;
	}
}
