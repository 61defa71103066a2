package com.ibm.workplace.elearn.model;

/**
 * A course of a course tree: the master of the course.
 */
public class MasterCurriculumTreeNodeHelper extends MetaDataTreeNodeHelper
{
	private static final long serialVersionUID = 1L;

	private final BaseMasterHelper m_masterHelper;

	public MasterCurriculumTreeNodeHelper(BaseMasterHelper masterHelper)
	{
		m_masterHelper = masterHelper;
	}

	public BaseMasterHelper getMasterHelper()
	{
		return m_masterHelper;
	}
}
