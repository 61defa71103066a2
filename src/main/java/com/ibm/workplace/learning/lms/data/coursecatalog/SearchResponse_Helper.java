/*
 * Holds the TypeDesc for SearchResponse and builds its serializer and deserializer around it,
 * following the same pattern as SearchResponseBean_Helper. The descriptor lists two elements: the
 * boolean fullTextIndexFailure, and results, which is typed as SearchResponseBean in a separate
 * namespace and may be absent or repeated. SearchResponse_Deser receives the repeated results as a
 * list and stores them on the bean as an array.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class SearchResponse_Helper {
    // Type metadata
    private static final TypeDesc typeDesc =
        new TypeDesc(SearchResponse_Helper.searchResponseClass == null 
                         ? (SearchResponse_Helper.searchResponseClass =
                                classForName("com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponse"))
                         : SearchResponse_Helper.searchResponseClass);

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Left without an initializer so the class stored by the typeDesc initializer, which runs
     * first, is not reset to null.
     */
    static Class searchResponseClass;
    static {
        typeDesc.setOption("buildNum","cf160638.12");
       FieldDesc field = new ElementDesc();
       field.setFieldName("fullTextIndexFailure");
       field.setXmlName(QNameTable.createQName("", "fullTextIndexFailure"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("results");
       field.setXmlName(QNameTable.createQName("", "results"));
       field.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "SearchResponseBean"));
       // minOccurs 0 lets a response carry no results, and setMaxOccurs(true) allows more than
       // one.
       field.setMinOccursIs0(true);
       field.setMaxOccurs(true);
       typeDesc.addFieldDesc(field);
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and each call makes a new SearchResponse_Ser around the shared
        // typeDesc.
        return 
          new SearchResponse_Ser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new SearchResponse_Deser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError so that the typeDesc field
     * initializer can call it without a checked exception.
     */
    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
