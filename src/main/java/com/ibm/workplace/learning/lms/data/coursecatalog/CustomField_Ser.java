/*
 * Writes a CustomField bean as one XML element whose children are name, type, values, defaultValue
 * and value, always in that order. serialize opens the element with the attributes from
 * addAttributes, fills it through addElements, then closes it. Each string child takes one of two
 * routes. A non-null value, when the context is not asking for xsi:type, is written directly as a
 * simple text element. A null value, or any value when xsi:type is wanted, goes through the
 * inherited serializeChild with the xsd:string type.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
 * Bean Serializer. 
 */
public  class CustomField_Ser extends  BeanSerializer  {
    /**
    * Constructor
    */
    public CustomField_Ser(
           Class _javaType, 
           javax.xml.namespace.QName _xmlType, 
           TypeDesc _typeDesc) {
        super(_javaType, _xmlType, _typeDesc);
    }

    /** 
    * Serialize Element
    */
    public void serialize(javax.xml.namespace.QName elemQName, org.xml.sax.Attributes attributes, Object value, SerializationContext context) throws java.io.IOException {
        // Attributes are worked out before startElement because the start tag is written with
        // them; children can only follow once the tag is open.
        context.startElement(elemQName, this.addAttributes(attributes, value, context));
        this.addElements(value, context);
        // Closes the element opened above, so every start is paired with exactly one end, even
        // when no children carry data.
        context.endElement();
    }
    /** 
    * Add Attributes
    */
    protected org.xml.sax.Attributes addAttributes(org.xml.sax.Attributes attributes, Object value, SerializationContext context) throws java.io.IOException {
    // CustomField has no XML attributes, so the caller's attributes pass through unchanged.
    return attributes;
    }
    /** 
    * Add Elements
    */
    protected void addElements(Object value, SerializationContext context) throws java.io.IOException {
// A value that is not a CustomField fails here with a ClassCastException before anything is
// written.
CustomField bean = (CustomField) value;
      javax.xml.namespace.QName qname;
      java.io.Serializable propValue;
      qname = NAME;
      propValue = bean.getName();
      if (propValue!=null && !context.shouldSendXSIType()) {
      context.simpleElement(qname, null, propValue.toString());
      } else{
          serializeChild(qname, null, propValue, STRING_TYPE,
                          true, null, context);
              }
      qname = TYPE;
      // The int type property is boxed and can never be null, so it always goes through
      // serializeChild with xsd:int rather than the plain-text shortcut.
      propValue = new Integer(bean.getType());
      serializeChild(qname, null, propValue, INT_TYPE,
                      true, null, context);
      qname = VALUES;
      propValue = bean.getValues();
      // A null values array writes no values elements at all, unlike a null string property, which
      // is still handed to serializeChild.
      if (propValue!=null) {
      // java.lang.reflect.Array reads the array without casting it; an array of three strings
      // yields three sibling values elements, and an empty array yields none.
      int len = java.lang.reflect.Array.getLength(propValue);
      for (int i=0; i<len; i++) {
      // Each entry gets the same choice as a single string: plain text if non-null and no xsi:type
      // is wanted, otherwise serializeChild.
      if (java.lang.reflect.Array.get(propValue, i)!=null && !context.shouldSendXSIType()) {
      context.simpleElement(qname, null, java.lang.reflect.Array.get(propValue, i).toString());
      } else{
          serializeChild(qname, null, java.lang.reflect.Array.get(propValue, i), STRING_TYPE,
                          true, null, context);
              }
                              }
      }
      qname = DEFAULT_VALUE;
      propValue = bean.getDefaultValue();
      if (propValue!=null && !context.shouldSendXSIType()) {
      context.simpleElement(qname, null, propValue.toString());
      } else{
          serializeChild(qname, null, propValue, STRING_TYPE,
                          true, null, context);
              }
      qname = VALUE;
      propValue = bean.getValue();
      if (propValue!=null && !context.shouldSendXSIType()) {
      context.simpleElement(qname, null, propValue.toString());
      } else{
          serializeChild(qname, null, propValue, STRING_TYPE,
                          true, null, context);
              }
    }
    
    /**
    * Qnames
    */
    private static final javax.xml.namespace.QName DEFAULT_VALUE = 
        QNameTable.createQName("", "defaultValue");
    /**
     * Child element names use the empty namespace, so they are written unqualified; only INT_TYPE
     * and STRING_TYPE name XML Schema types.
     */
    private static final javax.xml.namespace.QName VALUES = 
        QNameTable.createQName("", "values");
    private static final javax.xml.namespace.QName NAME = 
        QNameTable.createQName("", "name");
    private static final javax.xml.namespace.QName INT_TYPE = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
    private static final javax.xml.namespace.QName TYPE = 
        QNameTable.createQName("", "type");
    private static final javax.xml.namespace.QName STRING_TYPE = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
    private static final javax.xml.namespace.QName VALUE = 
        QNameTable.createQName("", "value");

}
