// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Maps ISO-639 alpha-2 language codes to languages.
 */
public final class IsoLanguageTable {

    private static final Set<String> CODES = new HashSet<String>(Arrays.asList(Locale.getISOLanguages()));

    /** Every language is analysed alike, so one serves for all. */
    private static final Language LANGUAGE = new Language();

    private IsoLanguageTable() {
    }

    /**
     * Tells whether the code is an ISO-639 alpha-2 code; false for null.
     */
    public static boolean isLanguageValid(String code) {
        return code != null && CODES.contains(code);
    }

    public static Language getJuruLanguageFromISO639A(String code) throws JuruException {
        if (!isLanguageValid(code)) {
            throw new JuruException("invalid language: " + code);
        }
        return LANGUAGE;
    }
}
