/*
 * Checked exception for a failed access-control check, carrying only a message.
 */
package com.ibm.workplace.elearn.acl;

/**
 * An access-control check failed.
 */
public class ACLException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ACLException(String message)
	{
		super(message);
	}
}
