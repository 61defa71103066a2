/*
 * Wraps a java.util.logging Logger named after a class and turns message keys into text through a
 * ResourceBundle, formatting it with MessageFormat before logging. info and error put a topic in
 * front of the formatted message. The trace methods log at FINER through entering and logp. The
 * is...Enabled checks let callers skip building arguments when a level is off.
 */
package com.ibm.workplace.util.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of one class, over java.util.logging. Message keys are looked up in the bundle
 * LogMessages of the class's package; a key without a message stands for itself.
 */
public class LogMgr {

    private final Logger logger;
    private final ResourceBundle bundle;

    public LogMgr(Class<?> cls) {
        logger = Logger.getLogger(cls.getName());
        ResourceBundle b;
        try {
            b = ResourceBundle.getBundle(cls.getPackage().getName() + ".LogMessages");
        } catch (MissingResourceException e) {
            // With a null bundle, getString returns every key unchanged.
            b = null;
        }
        bundle = b;
    }

    /**
     * Logger of one class whose messages come from the named bundle.
     */
    public LogMgr(Class<?> cls, String bundleName) {
        logger = Logger.getLogger(cls.getName());
        // Unlike the one-argument constructor, this one lets a missing bundle throw
        // MissingResourceException out of the constructor.
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public boolean isTraceDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean isTraceEntryExitEnabled() {
        // FINER is the level used by entering and by the RETURN record, so this check guards both
        // trace methods.
        return logger.isLoggable(Level.FINER);
    }

    public boolean isErrorEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    public String getString(String key) {
        try {
            return bundle == null ? key : bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public String getString(String key, Object[] args) {
        // The looked-up text is a MessageFormat pattern: "Loaded {0}" with args {"a"} gives
        // "Loaded a". A key without a message is formatted the same way.
        return MessageFormat.format(getString(key), args);
    }

    public void info(String key, String topic, Object[] args) {
        logger.log(Level.INFO, topic + ": " + getString(key, args));
    }

    public void error(String key, String topic, Object[] args, Throwable t) {
        logger.log(Level.SEVERE, topic + ": " + getString(key, args), t);
    }

    public void traceEntry(String cls, String method, Object[] args) {
        logger.entering(cls, method, args);
    }

    public void traceExit(String cls, String method, Object[] args) {
        logger.logp(Level.FINER, cls, method, "RETURN {0}", args);
    }
}
