/*
 * Writes a SearchResponse as one XML element whose body holds the superclass's children, then a
 * boolean fullTextIndexFailure child, then one results child per array entry. serialize drives the
 * sequence: it opens the element with the attributes returned by addAttributes, fills the body
 * through addElements, and closes it. The QName constants at the bottom are built once when the
 * class loads and are shared by every call.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for SearchResponse.java
 */

public class SearchResponse_Ser extends BaseLearningDataObject_Ser {
    /**
     * Constructor
     */
    public SearchResponse_Ser(
           Class type, QName xmlType, TypeDesc typeDesc) {
        // Keeps the Java type, XML type and type descriptor in the superclass, which the inherited
        // serializeChild and addElements work from.
        super(type, xmlType, typeDesc);
    }

    /**
     * Serialize an element named name, with the indicated attributes
     * and value.
     */
    public void serialize(QName name, Attributes attributes,
            Object value, SerializationContext context)
                    throws IOException {
        // Attributes are computed before startElement so they appear on the opening tag, and the
        // body is written between start and end so every child nests inside this element.
        context.startElement(name, addAttributes(attributes,value,context));
        addElements(value, context);
        context.endElement();
    }

    /** 
     * Adds attributes to the start tag for this element
     */
    protected Attributes addAttributes(Attributes attributes, Object value, 
            SerializationContext context)
                    throws IOException {
        // No attributes of its own are added; whatever the superclass adds is returned unchanged.
        attributes = super.addAttributes(attributes,value,context);
        return attributes;
    }

    /**
     * Add elements to the body of the serialized element
     */
    protected void addElements(Object value, 
            SerializationContext context) 
                    throws IOException {

        // Inherited children are written first, so they come before this type's own fields in the
        // output.
        super.addElements(value, context);
        // A value that is not a SearchResponse throws ClassCastException here, before any field of
        // this type is written.
        SearchResponse bean = (SearchResponse)value;

        //field: fullTextIndexFailure of xml type http://www.w3.org/2001/XMLSchema:boolean
        QName fullTextIndexFailure_QNAME = FULL_TEXT_INDEX_FAILURE;
        // The primitive is boxed because serializeChild takes an Object; since a primitive cannot
        // be null, the element is written on every call, false included.
        Boolean fullTextIndexFailure = new Boolean(bean.isFullTextIndexFailure());
        serializeChild(fullTextIndexFailure_QNAME, null, fullTextIndexFailure, 
                XSD_BOOLEAN/*XMLType*/, true/*simpleType*/, null, context);

        //field: results of xml type http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03:SearchResponseBean[]
        QName results_QNAME = RESULTS;
        // A null array writes no results elements at all, and neither does an empty one; a
        // two-entry array writes two sibling results elements in index order.
        SearchResponseBean[] results = bean.getResults();
        if (results != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(results); i++) {
                serializeChild(results_QNAME, null, java.lang.reflect.Array.get(results, i), 
                        SEARCH_RESPONSE_BEAN/*XMLType*/, true/*simpleType*/, null, context);
            }
        }

    }

    //Field Metadata
    private static final javax.xml.namespace.QName SEARCH_RESPONSE_BEAN = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", 
            "SearchResponseBean");
    private static final javax.xml.namespace.QName XSD_BOOLEAN = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "http://www.w3.org/2001/XMLSchema", 
            "boolean");
    private static final javax.xml.namespace.QName RESULTS = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "results");
    private static final javax.xml.namespace.QName FULL_TEXT_INDEX_FAILURE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "fullTextIndexFailure");
}
