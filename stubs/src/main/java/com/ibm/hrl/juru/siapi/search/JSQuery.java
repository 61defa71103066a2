// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru.siapi.search;

import com.ibm.hrl.juru.StemmedLanguage;
import com.ibm.hrl.juru.JuruException;
import com.ibm.siapi.SiapiException;
import com.ibm.siapi.search.Query;

import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;

/**
 * A query in the engine's syntax (Lucene's classic query syntax): words, "phrases",
 * field:value, AND / OR / NOT (or +word, -word), (groups), and ranges field:[a TO b]. Words
 * without a field are searched in the text and in every searchable field; a hit needs any of
 * the words unless AND or + says otherwise.
 */
public class JSQuery implements Query {

    private final org.apache.lucene.search.Query luceneQuery;

    private int from = 0;

    private int count = Integer.MAX_VALUE;

    /**
     * Parses the text. The language (may be null) changes nothing: every language is analysed alike.
     */
    public JSQuery(String text, String language) throws SiapiException {
        try {
            QueryParser parser = new QueryParser("_all", new StemmedLanguage().getAnalyzer());
            luceneQuery = parser.parse(text);
        } catch (ParseException e) {
            throw new SiapiException(e.getMessage(), e);
        } catch (JuruException e) {
            throw new SiapiException(e.getMessage(), e);
        }
    }

    public void setRequestedResultRange(int from, int count) throws SiapiException {
        if (from < 0 || count < 0) {
            throw new SiapiException("bad result range: " + from + ", " + count, null);
        }
        this.from = from;
        this.count = count;
    }

    public int getFrom() {
        return from;
    }

    public int getCount() {
        return count;
    }

    public org.apache.lucene.search.Query getLuceneQuery() {
        return luceneQuery;
    }
}
