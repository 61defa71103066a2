package com.ibm.workplace.util.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the LogMgr of a class. The messages of a LogMgr come from the bundle
 * LogMessages in the package of that class.
 */
public final class Log {

    private static final Map<Class<?>, LogMgr> LOGGERS = new ConcurrentHashMap<Class<?>, LogMgr>();

    private Log() {
    }

    public static LogMgr get(Class<?> cls) {
        return LOGGERS.computeIfAbsent(cls, LogMgr::new);
    }
}
