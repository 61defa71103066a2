// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.util.Vector;

/**
 * One hit of a query: the stored document and its score, normalized to 0..100 (the best hit of
 * the query scores 100).
 */
public class DocScore {

    private final Document document;

    private final double normalizedScore;

    public DocScore(Document document, double normalizedScore) {
        this.document = document;
        this.normalizedScore = normalizedScore;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Returns the id of the document.
     */
    public String getName() {
        return document.getId();
    }

    public double getNormalizedScore() {
        return normalizedScore;
    }

    /**
     * Returns the first value of a field of the document, or null.
     */
    public Object getDocumentProperty(String name) {
        Vector values = document.getProperties(name);
        return values.isEmpty() ? null : ((DocumentProperty) values.get(0)).getValue();
    }
}
