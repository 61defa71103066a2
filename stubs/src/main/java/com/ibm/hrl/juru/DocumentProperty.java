// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

/**
 * One value of a field of a document.
 */
public abstract class DocumentProperty {

    public abstract Object getValue();
}
