package com.ibm.workplace.elearn.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The course tree of a curriculum or certificate, flattened in tree order: node 0 is the root,
 * and each group is followed by its children.
 */
public class FlatMetaDataTreeHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final List<MetaDataTreeNodeHelper> m_nodes = new ArrayList<MetaDataTreeNodeHelper>();

	public FlatMetaDataTreeHelper()
	{
		m_nodes.add(new MetaDataTreeNodeHelper());
	}

	/**
	 * Appends a node, in tree order.
	 */
	public void addNode(MetaDataTreeNodeHelper node)
	{
		m_nodes.add(node);
	}

	public int getSize()
	{
		return m_nodes.size();
	}

	public MetaDataTreeNodeHelper getNode(int index)
	{
		return m_nodes.get(index);
	}
}
