// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru.indexRefCache;

import com.ibm.hrl.juru.DoubleIndex;
import com.ibm.hrl.juru.IndexOpenParams;
import com.ibm.hrl.juru.JuruException;

/**
 * Opens indexes for the whole JVM. Write handles of one work directory share one writer, so
 * changes buffered through one handle survive its close.
 */
public final class CachedIndexFactory {

    private static final CachedIndexFactory INSTANCE = new CachedIndexFactory();

    private CachedIndexFactory() {
    }

    public static CachedIndexFactory getSingleInstance() {
        return INSTANCE;
    }

    public DoubleIndex openDoubleIndex(IndexOpenParams params) throws JuruException {
        return DoubleIndex.open(params.getWorkDir(), params.getMode());
    }
}
