// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.util.Date;

/**
 * A document whose contents are plain text.
 */
public class StringDocument extends Document {

    public StringDocument(String id, Date date, String contents) throws InstantiationException {
        super(id, date, contents);
    }

    public String getText() {
        try {
            return getContents();
        } catch (JuruException e) {
            return null;
        }
    }
}
