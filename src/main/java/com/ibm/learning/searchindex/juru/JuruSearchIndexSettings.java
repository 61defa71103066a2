/*
 * Holds process-wide static settings for the Juru search index classes, filled from an XML element
 * by init, while update simply reruns init. init resolves and creates the index home directory,
 * parses the result limit and the reorganization threshold, and picks a default language from an
 * ISO code, falling back to a stemmed language when the code is not accepted. The package getters
 * hand these values out; getIndexHome and getLanguage throw IllegalStateException until init has
 * run with a non-null element, so init must come before any index is constructed. Because the
 * fields are static, every instance of this class reads and overwrites the same values.
 */
package com.ibm.learning.searchindex.juru;

import com.ibm.hrl.juru.IsoLanguageTable;
import com.ibm.hrl.juru.JuruException;
import com.ibm.hrl.juru.Language;
import com.ibm.hrl.juru.StemmedLanguage;
import com.ibm.workplace.elearn.settings.SettingsComponent;
import com.ibm.workplace.elearn.settings.SettingsException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Defines the settings used by the <code>JuruSearchIndex</code> class.
 */

public final class JuruSearchIndexSettings implements SettingsComponent
{


    /*****************************************************************************
     *
     * Package Constants
     *
     ****************************************************************************/


    /**
     * The name of the resource bundle used to access error messages.
     */

    static final String RESOURCE_BUNDLE      = "com.ibm.learning.searchindex.juru.JuruSearchIndexResources";


    /*****************************************************************************
     *
     * Private Constants
     *
     ****************************************************************************/


    private static final String CLASS_NAME                 = JuruSearchIndexSettings.class.getName();

    /**
     * Used when the element has no indexPath attribute: the JVM user.home directory followed by
     * ibm, learning and search_index, joined with the platform separator, so a user.home of
     * /home/u gives /home/u/ibm/learning/search_index on a Unix system.
     */
    private static final String DEFAULT_INDEX_HOME         = new StringBuffer().append(System.getProperty("user.home")).append(File.separator).append("ibm").append(File.separator).append("learning").append(File.separator).append("search_index").toString();

    /**
     * The indexPath and indexLanguage names are also passed to getErrorMessage when the matching
     * getter is called before init has set a value.
     */
    private static final String ATTRIBUTE_INDEX_PATH       = "indexPath";
    private static final String ATTRIBUTE_LANGUAGE         = "indexLanguage";
    private static final String ATTRIBUTE_MAXIMUM_RESULTS  = "maxResults";
    private static final String ATTRIBUTE_REORGANIZATION_THRESHOLD = "reorgThreshold";

    private static final String RESOURCE_ERROR_INVALID_SETTING     = "err.invalid.setting";
    private static final String RESOURCE_INFO_CREATED_HOME         = "info.created.home";
    private static final String RESOURCE_WARNING_INVALID_LANGUAGE  = "warn.invalid.language";

    private static final Logger LOGGER = Logger.getLogger(JuruSearchIndexSettings.CLASS_NAME, JuruSearchIndexSettings.RESOURCE_BUNDLE);


    /*****************************************************************************
     *
     * Private Variables
     *
     ****************************************************************************/


    private static Language s_language = null;

    private static File     s_indexHome = null;

    /**
     * These defaults stay in place when the element has no maxResults or reorgThreshold attribute.
     * A parsed value replaces them without any range check, so zero or a negative number is stored
     * as given.
     */
    private static int      s_maximumResults           = 100;
    private static int      s_reorganizationThreshold  = 100;


    /*****************************************************************************
     *
     * Static Methods
     *
     ****************************************************************************/


    private static String getErrorMessage(String pName)
    {
        // Builds the invalid-setting message by formatting the pattern from the logger's resource
        // bundle, with the setting name as its only argument.
        final Object[] array = {pName};
        final String pattern = JuruSearchIndexSettings.LOGGER.getResourceBundle().getString(JuruSearchIndexSettings.RESOURCE_ERROR_INVALID_SETTING);
        final String text = MessageFormat.format(pattern, array);

        return text;
    }


    /**
     * Returns the home directory for search indices.
     *
     * @return the home directory for search indices.
     */

    static File getIndexHome()
    {
        // Stays null until init runs with a non-null element. A caller arriving earlier gets an
        // IllegalStateException naming the indexPath setting instead of a null directory.
        if (JuruSearchIndexSettings.s_indexHome == null)
            throw new IllegalStateException(JuruSearchIndexSettings.getErrorMessage(JuruSearchIndexSettings.ATTRIBUTE_INDEX_PATH));

        return JuruSearchIndexSettings.s_indexHome;
    }


    /**
     * Returns the default <code>Language</code> value for search indices.
     *
     * @return the default <code>Language</code> value for search indices.
     */

    static Language getLanguage()
    {
        // Stays null until init runs with a non-null element. Every init path that passes the
        // parsing steps assigns a language, either the mapped ISO one or a stemmed fallback.
        if (JuruSearchIndexSettings.s_language == null)
            throw new IllegalStateException(JuruSearchIndexSettings.getErrorMessage(JuruSearchIndexSettings.ATTRIBUTE_LANGUAGE));

        return JuruSearchIndexSettings.s_language;
    }


    /**
     * Returns the default number of search results.
     *
     * @return the default number of search results.
     */

    static int getMaximumResults()
    {
        return JuruSearchIndexSettings.s_maximumResults;
    }


    /**
     * Returns the number of removed documents above which the index is
     * reorganized on commit.
     *
     * @return the number of removed documents above which the index is
     *         reorganized on commit.
     */

    static int getReorganizationThreshold()
    {
        return JuruSearchIndexSettings.s_reorganizationThreshold;
    }


    /*****************************************************************************
     *
     * Initialization Methods
     *
     ****************************************************************************/


    /**
     * Initializes the <code>JuruSearchIndexSettings</code> object using the specified
     * <code>Element</code> object.
     *
     * @param pElement an <code>Element</code> containing the initialization
     *                 parameters.
     *
     * @exception SettingsException if an error occurs while reading the
     *            <code>pElement</code> object or creating the requested objects.
     */

    public void init(Element pElement) throws SettingsException
    {
        // A null element leaves every setting unchanged, so the home and the language stay null if
        // no element was ever given.
        if (pElement != null)
        {
            final String path = pElement.getAttributeValue(JuruSearchIndexSettings.ATTRIBUTE_INDEX_PATH);

            final File home;

            if (path != null)
                home = new File(path);
            else
                home = new File(JuruSearchIndexSettings.DEFAULT_INDEX_HOME);

            // mkdirs also creates missing parent directories. A SecurityException or a directory
            // that cannot be created is turned into a SettingsException.
            if (home.exists() == false)
            {
                try
                {
                    // mkdirs returns false if the directory was created by someone else in the
                    // meantime. The isDirectory check accepts that case, so init only fails when
                    // no directory exists afterwards.
                    if (home.mkdirs() == false && home.isDirectory() == false)
                        throw new SettingsException(new IOException(JuruSearchIndexSettings.getErrorMessage(JuruSearchIndexSettings.ATTRIBUTE_INDEX_PATH)));

                    JuruSearchIndexSettings.LOGGER.log(Level.INFO, JuruSearchIndexSettings.RESOURCE_INFO_CREATED_HOME, home);
                }
                catch (SecurityException error)
                {
                    throw new SettingsException(error);
                }
            }

            s_indexHome = home;

            final String maximumResults = pElement.getAttributeValue(JuruSearchIndexSettings.ATTRIBUTE_MAXIMUM_RESULTS);

            if (maximumResults != null)
            {
                try
                {
                    // A value that is not an integer, such as "ten", ends init with a
                    // SettingsException. The index home has already been stored by then, but the
                    // threshold and the language are not read.
                    s_maximumResults = Integer.parseInt(maximumResults);
                }
                catch (NumberFormatException error)
                {
                    throw new SettingsException(error);
                }
            }

            final String reorganizationThreshold = pElement.getAttributeValue(JuruSearchIndexSettings.ATTRIBUTE_REORGANIZATION_THRESHOLD);

            if (reorganizationThreshold != null)
            {
                try
                {
                    s_reorganizationThreshold = Integer.parseInt(reorganizationThreshold);
                }
                catch (NumberFormatException error)
                {
                    throw new SettingsException(error);
                }
            }

            final String languageCode = pElement.getAttributeValue(JuruSearchIndexSettings.ATTRIBUTE_LANGUAGE);

            // A code the ISO table accepts is mapped to its Juru language. Any other value is
            // logged as a warning, and the default becomes a stemmed language.
            if (IsoLanguageTable.isLanguageValid(languageCode) == true)
            {
                try
                {
                    s_language = IsoLanguageTable.getJuruLanguageFromISO639A(languageCode);
                }
                catch (JuruException error)
                {
                    throw new SettingsException(error);
                }
            }
            else
            {
                JuruSearchIndexSettings.LOGGER.log(Level.WARNING, JuruSearchIndexSettings.RESOURCE_WARNING_INVALID_LANGUAGE, languageCode);

                try
                {
                    s_language = new StemmedLanguage();
                }
                catch (JuruException error)
                {
                    throw new SettingsException(error);
                }
            }
        }
    }


    /**
     * Reruns init, so an attribute that is left out keeps its previous value rather than going
     * back to the default. The returned table is always null.
     */
    public final Hashtable update(Element pElement) throws SettingsException
    {
        this.init(pElement);

        return null;
    }


}
