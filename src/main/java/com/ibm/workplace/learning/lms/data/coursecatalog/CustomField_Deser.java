/*
 * Reads a CustomField bean from XML. createValue makes an empty CustomField, and each child
 * element is then matched by name and stored through a setter. type is parsed as an int, and
 * repeated values elements are collected into a String array. This class extends BeanDeserializer
 * directly and defers to no parent type, so any unmatched name makes the try methods return false.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import javax.xml.namespace.QName;

public class CustomField_Deser extends com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer {
    public CustomField_Deser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) { 
        super(javaType, xmlType, typeDesc);
        
    }
 
    /**
     * Must run before the try methods, which cast value to CustomField.
     */
    public void createValue()
    {
        value = new CustomField();
    }

    /**
     * Matches by reference against the constants below. name, defaultValue and value store the raw
     * text, while type is parsed with SimpleDeserializer.parseint.
     */
    protected boolean tryElementSetFromString(QName qname, String val)
    {      
        
        if(qname == NAME_QNAME){
            ((CustomField)value).setName(val);
            return true;
        }
        
        if(qname == TYPE_QNAME){
            ((CustomField)value).setType(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseint(val));
            return true;
        }
        
        if(qname == DEFAULT_VALUE_QNAME){
            ((CustomField)value).setDefaultValue(val);
            return true;
        }
        
        if(qname == VALUE_QNAME){
            ((CustomField)value).setValue(val);
            return true;
        }
        return false;
    }

    /**
     * No attributes are mapped for CustomField, so every attribute is reported as not handled.
     */
    protected boolean tryAttributeSetFromString(QName qname, String val)
    {              
        return false;
    }
    protected boolean tryElementSetFromObject(QName qname, Object val)
    {
        // A null object counts as handled and leaves the property unset; any non-null object is
        // reported as not handled.
        if(val == null) { return true; }

        return false;
    }
    protected boolean tryElementSetFromList(QName qname, java.util.List list)
    {          
        
        if(qname == VALUES_QNAME){
            // The array is sized to the list, so toArray fills it in place. An empty list gives a
            // zero-length array rather than null.
            java.lang.String[] tmpArray = new java.lang.String[list.size()];
            list.toArray(tmpArray);
            ((CustomField)value).
                setValues(tmpArray);
            return true;
        }
        return false;
    }
    private static final QName DEFAULT_VALUE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "defaultValue");
    private static final QName VALUES_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "values");
    private static final QName NAME_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "name");
    private static final QName TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "type");
    private static final QName VALUE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "value");
}
