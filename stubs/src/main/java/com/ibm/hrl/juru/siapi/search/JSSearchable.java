// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru.siapi.search;

import com.ibm.hrl.juru.DoubleIndex;
import com.ibm.hrl.juru.JuruException;
import com.ibm.siapi.search.Query;

/**
 * Turns a query into one the engine runs on an index.
 */
public final class JSSearchable {

    private JSSearchable() {
    }

    public static JuruQuery createJuruQuery(Query query, DoubleIndex index) throws JuruException {
        if (!(query instanceof JSQuery)) {
            throw new JuruException("not a query of this engine: " + query);
        }
        return new JuruQuery((JSQuery) query);
    }
}
