// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

/**
 * An index; the modes it can be opened in.
 */
public interface Index {

    /** Searches only: sees what the last build made searchable. */
    int READ_MODE = 1;

    /** Adds, removes and builds. */
    int READ_WRITE_MODE = 2;
}
