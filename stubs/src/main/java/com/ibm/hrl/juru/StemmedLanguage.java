// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

/**
 * The default, language-neutral analysis. (Lucene's stemmers live in lucene-analysis-common,
 * which is not on the class path, so words are not stemmed.)
 */
public class StemmedLanguage extends Language {

    public StemmedLanguage() throws JuruException {
    }
}
