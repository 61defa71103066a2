package com.ibm.workplace.learning.lms.exception.dataloader;

/**
 * Thrown when a data-loader record lacks a mandatory field.
 */
public class IncompleteParametersException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IncompleteParametersException(String message)
    {
        super(message);
    }
}
