// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.CharArraySet;
import org.apache.lucene.analysis.standard.StandardAnalyzer;

/**
 * The language text is analysed in. Every language here splits words by the Unicode rules and
 * lower-cases them, keeping stop words (Lucene's StandardAnalyzer); index and queries use the
 * same analysis.
 */
public class Language {

    private static final Analyzer ANALYZER = new StandardAnalyzer(CharArraySet.EMPTY_SET);

    protected Language() {
    }

    public Analyzer getAnalyzer() {
        return ANALYZER;
    }
}
