// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru.siapi.search;

import com.ibm.hrl.juru.DocScore;

/**
 * The hits of a query, best first.
 */
public class JuruQueryResult {

    private final DocScore[] hits;

    JuruQueryResult(DocScore[] hits) {
        this.hits = hits;
    }

    /**
     * Returns the best n hits (fewer when there are fewer).
     */
    public DocScore[] getBestDocs(int n) {
        int length = Math.max(0, Math.min(n, hits.length));
        DocScore[] best = new DocScore[length];
        System.arraycopy(hits, 0, best, 0, length);
        return best;
    }
}
