package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.workplace.util.logging.LogMgr;

/**
 * Holds the log manager of the data-loader commands. Its messages come from the same bundle
 * as the commands' java.util.logging loggers.
 */
public final class CommandLogMgr
{
    private static final LogMgr LOG_MGR =
        new LogMgr(CommandLogMgr.class, "com.ibm.wkplc.learning.lms.service.pojo.command.command");

    private CommandLogMgr()
    {
    }

    public static LogMgr get()
    {
        return LOG_MGR;
    }
}
