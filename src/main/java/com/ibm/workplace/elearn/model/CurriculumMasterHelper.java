package com.ibm.workplace.elearn.model;

/**
 * A curriculum master: a course tree to complete.
 */
public class CurriculumMasterHelper extends BaseMasterHelper
{
	private static final long serialVersionUID = 1L;

	private final FlatMetaDataTreeHelper m_flatCourseTree = new FlatMetaDataTreeHelper();

	public CurriculumMasterHelper()
	{
		setType(2);
	}

	public FlatMetaDataTreeHelper getFlatCourseTree()
	{
		return m_flatCourseTree;
	}
}
