/*
 * Builds the shared type description for Category and creates the serializer and deserializer that
 * use it. The static field and the static block run once, in textual order, when the class
 * initializes: the field creates the TypeDesc from the Category class, and the block then adds the
 * two string element descriptions. Every serializer and deserializer made here gets that one
 * TypeDesc instance.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

public class Category_Helper
{
    /**
     * The class is looked up lazily through classForName. categoryClass has no initializer of its
     * own, so the value stored here is not reset later in class initialization.
     */
    private static final TypeDesc typeDesc = new TypeDesc(Category_Helper.categoryClass == null ? (Category_Helper.categoryClass = classForName("com.ibm.workplace.learning.lms.data.coursecatalog.Category")) : Category_Helper.categoryClass);
    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
    
    /**
     * mechType is ignored. Each call returns a new Category_Ser, and all of them share the single
     * typeDesc.
     */
    public static Serializer getSerializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType)
    {
        return new Category_Ser(_javaType, _xmlType, typeDesc);
    }
    
    public static Deserializer getDeserializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType)
    {
        return new Category_Deser(_javaType, _xmlType, typeDesc);
    }
    
    // -------------------------------------------------
    // utility method
    // -------------------------------------------------
    static Class categoryClass;
    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError. Being an Error, it can leave the
     * static initializer without a checked-exception declaration and fails the loading of this
     * class.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * This runs after typeDesc is assigned, so the field descriptions are added to the
     * already-built TypeDesc before any caller can obtain it.
     */
    static
    {
        typeDesc.setOption("buildNum", "cf160638.12");
        FieldDesc field;
        // Each ElementDesc maps a Java field name to an unqualified XML element whose schema type
        // is string.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("categoryId");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "categoryId"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("categoryName");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "categoryName"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
    }
}
