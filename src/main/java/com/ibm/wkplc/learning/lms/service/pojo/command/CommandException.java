package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.workplace.elearn.module.SystemBusinessException;

/**
 * A data-loader command failed; the message is the resolved text.
 */
public class CommandException extends SystemBusinessException
{
    private static final long serialVersionUID = 1L;

    public CommandException(String msg)
    {
        super(msg);
    }

    public CommandException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
