// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

/**
 * A document with the id is already in the index.
 */
public class DocumentAlreadyExistsException extends JuruException {

    private static final long serialVersionUID = 1L;

    public DocumentAlreadyExistsException(String id) {
        super(id);
    }
}
