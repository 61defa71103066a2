// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

/**
 * A text value of a field, and whether the field is searchable.
 */
public class StringDocumentProperty extends DocumentProperty {

    private final String value;

    private final boolean searchable;

    public StringDocumentProperty(String value, boolean searchable) {
        this.value = value;
        this.searchable = searchable;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSearchable() {
        return searchable;
    }
}
