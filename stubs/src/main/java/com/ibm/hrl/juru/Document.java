// Stand-in for the search engine library (com.ibm.hrl.juru / com.ibm.siapi), which no registry
// serves. It hands the work on to Apache Lucene 9.12.3.
package com.ibm.hrl.juru;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A document of an index: id, date, contents, and named fields, each with one or more values
 * and a searchable flag. Searchable fields can be searched by name; all fields are stored and
 * come back with a hit.
 */
public abstract class Document {

    private final String id;

    private final Date date;

    private final String contents;

    private final Map<String, Vector<DocumentProperty>> fields = new LinkedHashMap<String, Vector<DocumentProperty>>();

    protected Document(String id, Date date, String contents) throws InstantiationException {
        if (id == null) {
            throw new InstantiationException("document without id");
        }
        this.id = id;
        this.date = date;
        this.contents = contents;
    }

    public String getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public String getContents() throws JuruException {
        return contents;
    }

    /**
     * Returns the words of the contents, as they are searched.
     */
    public abstract String getText();

    public void addField(String name, String value, boolean searchable) {
        Vector<DocumentProperty> values = fields.get(name);
        if (values == null) {
            values = new Vector<DocumentProperty>();
            fields.put(name, values);
        }
        values.add(new StringDocumentProperty(value, searchable));
    }

    /**
     * Returns the names of the fields, in the order first added.
     */
    public String[] getDocFieldNames() {
        return fields.keySet().toArray(new String[fields.size()]);
    }

    /**
     * Returns the values of a field; empty when the document has no such field.
     */
    public Vector getProperties(String name) {
        Vector<DocumentProperty> values = fields.get(name);
        return (values == null) ? new Vector<DocumentProperty>() : values;
    }
}
