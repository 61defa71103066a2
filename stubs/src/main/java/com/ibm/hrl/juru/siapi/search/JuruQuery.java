// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru.siapi.search;

import com.ibm.hrl.juru.DocScore;
import com.ibm.hrl.juru.DoubleIndex;
import com.ibm.hrl.juru.JuruException;
import com.ibm.hrl.juru.QueryTimeoutException;

import java.io.IOException;

import org.apache.lucene.index.StoredFields;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TopDocs;

/**
 * A query ready to run on an index.
 */
public class JuruQuery {

    private final JSQuery query;

    JuruQuery(JSQuery query) {
        this.query = query;
    }

    /**
     * Runs the query on an index opened for reading, for the requested range of hits, best
     * first.
     */
    public JuruQueryResult execute(DoubleIndex index) throws QueryTimeoutException, JuruException {
        try {
            IndexSearcher searcher = new IndexSearcher(index.getReader());
            int from = query.getFrom();
            int wanted = (int) Math.min((long) from + query.getCount(), Integer.MAX_VALUE);
            wanted = Math.max(1, Math.min(wanted, Math.max(1, index.getReader().maxDoc())));
            TopDocs top = searcher.search(query.getLuceneQuery(), wanted);
            ScoreDoc[] hits = top.scoreDocs;
            int length = Math.max(0, hits.length - from);
            DocScore[] scores = new DocScore[length];
            StoredFields stored = searcher.storedFields();
            float best = (hits.length > 0) ? hits[0].score : 0f;
            for (int i = 0; i < length; i++) {
                ScoreDoc hit = hits[from + i];
                double normalized = (best > 0f) ? 100.0 * hit.score / best : 100.0;
                scores[i] = new DocScore(DoubleIndex.fromLucene(stored.document(hit.doc)), normalized);
            }
            return new JuruQueryResult(scores);
        } catch (IOException e) {
            throw new JuruException(e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new JuruException(String.valueOf(e.getMessage()), e);
        }
    }
}
