// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

/**
 * A failure of the search engine, e.g. an index that is missing or corrupt.
 */
public class JuruException extends Exception {

    private static final long serialVersionUID = 1L;

    public JuruException(String message) {
        super(message);
    }

    public JuruException(String message, Throwable cause) {
        super(message, cause);
    }
}
