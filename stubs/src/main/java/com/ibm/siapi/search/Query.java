// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.siapi.search;

import com.ibm.siapi.SiapiException;

/**
 * A search query.
 */
public interface Query {

    /**
     * Asks for the hits from position from (0 first), count of them.
     */
    void setRequestedResultRange(int from, int count) throws SiapiException;
}
