package com.ibm.workplace.elearn.model;

import java.io.Serializable;

/**
 * A node of the course tree of a curriculum or certificate; the plain node is the root.
 */
public class MetaDataTreeNodeHelper implements Serializable
{
	private static final long serialVersionUID = 1L;
}
