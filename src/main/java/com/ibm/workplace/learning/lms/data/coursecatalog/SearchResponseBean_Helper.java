/*
 * Holds the single TypeDesc that describes how SearchResponseBean maps to XML, and hands out
 * serializers and deserializers bound to it. During class loading the typeDesc initializer
 * resolves the bean class first, and then the static block adds one ElementDesc per property,
 * giving its Java field name, an unqualified element name and an XML Schema type. getSerializer
 * and getDeserializer build a new SearchResponseBean_Ser or SearchResponseBean_Deser on each call,
 * and all of them share that descriptor. The seventeen descriptors are listed in the same order in
 * which SearchResponseBean_Ser writes its elements.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class SearchResponseBean_Helper {
    // Type metadata
    private static final TypeDesc typeDesc =
        new TypeDesc(SearchResponseBean_Helper.searchResponseBeanClass == null 
                         ? (SearchResponseBean_Helper.searchResponseBeanClass =
                                classForName("com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean"))
                         : SearchResponseBean_Helper.searchResponseBeanClass);

    /**
     * Returns the one shared descriptor that getSerializer and getDeserializer also pass on.
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Left without an initializer: the typeDesc initializer above runs first, sees the default
     * null and stores the loaded class here, whereas an explicit = null would run afterwards and
     * reset it.
     */
    static Class searchResponseBeanClass;
    static {
        // Static code runs in textual order, so typeDesc has already been built when this block
        // fills it in.
        typeDesc.setOption("buildNum","cf160638.12");
       // A single FieldDesc variable is reused: each property gets a new ElementDesc, which is
       // filled in and added before the variable moves on to the next property.
       FieldDesc field = new ElementDesc();
       field.setFieldName("catalogEntryOid");
       field.setXmlName(QNameTable.createQName("", "catalogEntryOid"));
       // Element names use the empty namespace, while types come from the XML Schema namespace;
       // the string properties are the ones that SearchResponseBean_Ser reads as String.
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("city");
       field.setXmlName(QNameTable.createQName("", "city"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("code");
       field.setXmlName(QNameTable.createQName("", "code"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("country");
       field.setXmlName(QNameTable.createQName("", "country"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("description");
       field.setXmlName(QNameTable.createQName("", "description"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("endDate");
       field.setXmlName(QNameTable.createQName("", "endDate"));
       // endDate, startDate and startTime are all dateTime, which SearchResponseBean_Deser parses
       // into Calendar values.
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("hasApprovers");
       field.setXmlName(QNameTable.createQName("", "hasApprovers"));
       // The three flags are boolean and score, further down, is double; SearchResponseBean_Ser
       // boxes these primitives before writing them.
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("requiresApproval");
       field.setXmlName(QNameTable.createQName("", "requiresApproval"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("hasWaitList");
       field.setXmlName(QNameTable.createQName("", "hasWaitList"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("language");
       field.setXmlName(QNameTable.createQName("", "language"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("offeringOid");
       field.setXmlName(QNameTable.createQName("", "offeringOid"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("score");
       field.setXmlName(QNameTable.createQName("", "score"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "double"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("startDate");
       field.setXmlName(QNameTable.createQName("", "startDate"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("startTime");
       field.setXmlName(QNameTable.createQName("", "startTime"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("state");
       field.setXmlName(QNameTable.createQName("", "state"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("title");
       field.setXmlName(QNameTable.createQName("", "title"));
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
       typeDesc.addFieldDesc(field);
       field = new ElementDesc();
       field.setFieldName("type");
       field.setXmlName(QNameTable.createQName("", "type"));
       // type is the only int property and the last descriptor, matching the last element
       // SearchResponseBean_Ser writes.
       field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
       typeDesc.addFieldDesc(field);
    }

    /**
     * Get Custom Serializer
     */
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not read, so the result depends only on the given Java and XML types and the
        // shared typeDesc.
        return 
          new SearchResponseBean_Ser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Like getSerializer, this ignores mechType and returns a new object on each call.
        return 
          new SearchResponseBean_Deser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so it can be called from the typeDesc field initializer; if the bean class is
     * missing, loading this helper fails.
     */
    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
