/*
 * Writes a Category as one XML element. serialize opens the element with the attributes from
 * addAttributes, fills it through addElements, and closes it. The open, fill and close order keeps
 * the output well nested. addElements writes the base-class elements before categoryId and then
 * categoryName, so the child order is fixed by the order of these calls.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import org.xml.sax.Attributes;

public class Category_Ser
    extends BaseLearningDataObject_Ser
{
    public Category_Ser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc)
    {
        super(javaType, xmlType, typeDesc);
    }
    
    public void serialize(javax.xml.namespace.QName xmlQName, Attributes attr, java.lang.Object value, com.ibm.ws.webservices.engine.encoding.SerializationContext context)
        throws java.io.IOException
    {
        // Attributes must be ready before the start tag is written, so addAttributes is called as
        // the argument to startElement rather than afterwards.
        context.startElement(xmlQName, addAttributes(attr, value, context));
        addElements(value, context);
        context.endElement();
    }
    
    protected Attributes addAttributes(Attributes attr, Object value, com.ibm.ws.webservices.engine.encoding.SerializationContext context)
        throws java.io.IOException
    {
        return super.addAttributes(attr, value, context);
    }
    
    protected void addElements(Object value, com.ibm.ws.webservices.engine.encoding.SerializationContext context)
        throws java.io.IOException
    {
        // The inherited elements are written first, so they come before categoryId and
        // categoryName in the output.
        super.addElements(value, context);
        
        Category cobj = (Category)value;
        
        javax.xml.namespace.QName qName = categoryIdQName;
        String jObj = cobj.getCategoryId();
        // A null value, or a context that asks for xsi:type, goes through serializeChild with the
        // string schema type so that nil or type information can be emitted. Otherwise the faster
        // plain-text path below is used.
        if (jObj == null || context.shouldSendXSIType())
        {
            serializeChild(qName, null, jObj, stringQName, true, null, context);
        }
        else
        {
            // For example, categoryId "42" becomes <categoryId>42</categoryId> with no type
            // attribute.
            context.simpleElement(qName, null, jObj.toString());
        }
        qName = categoryNameQName;
        jObj = cobj.getCategoryName();
        if (jObj == null || context.shouldSendXSIType())
        {
            serializeChild(qName, null, jObj, stringQName, true, null, context);
        }
        else
        {
            context.simpleElement(qName, null, jObj.toString());
        }
    }
    
    private static final javax.xml.namespace.QName stringQName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
    private static final javax.xml.namespace.QName categoryNameQName = QNameTable.createQName("", "categoryName");
    private static final javax.xml.namespace.QName categoryIdQName = QNameTable.createQName("", "categoryId");
}
