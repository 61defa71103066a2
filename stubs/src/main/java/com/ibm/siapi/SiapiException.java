// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.siapi;

/**
 * A query could not be built, e.g. its text breaks the query syntax.
 */
public class SiapiException extends Exception {

    private static final long serialVersionUID = 1L;

    public SiapiException(String message, Throwable cause) {
        super(message, cause);
    }
}
