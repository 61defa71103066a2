package com.ibm.workplace.elearn.settings;

/**
 * A settings element could not be applied.
 */
public class SettingsException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SettingsException(Throwable cause)
	{
		super(cause);
	}

	public SettingsException(String message)
	{
		super(message);
	}
}
