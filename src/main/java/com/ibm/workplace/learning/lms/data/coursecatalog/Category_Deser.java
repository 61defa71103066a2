/*
 * Rebuilds a Category from incoming XML. createValue makes an empty Category first, because every
 * setter branch casts value to Category. The engine then passes each child element to the try
 * methods, which fill categoryId or categoryName and hand any other name to the base deserializer.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.utils.QNameTable;

public class Category_Deser
    extends BaseLearningDataObject_Deser
{
    public Category_Deser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc)
    {
        super(javaType, xmlType, typeDesc);
    }
    
    public void createValue()
    {
        value = new Category();
    }
    
    protected boolean tryElementSetFromString(javax.xml.namespace.QName qName, String strValue)
    {
        // QNames are compared with ==, so a branch matches only when the engine passes the same
        // instance that QNameTable.createQName returned for these constants.
        if (qName == categoryIdQName)
        {
            ((Category)value).setCategoryId(strValue);
            return true;
        }
        
        if (qName == categoryNameQName)
        {
            ((Category)value).setCategoryName(strValue);
            return true;
        }
        
        return super.tryElementSetFromString(qName, strValue);
    }
    protected boolean tryAttributeSetFromString(javax.xml.namespace.QName qName, String strValue)
    {
        return super.tryAttributeSetFromString(qName, strValue);
    }
    protected boolean tryElementSetFromObject(javax.xml.namespace.QName qName, Object obj)
    {
        // A null child object is reported as handled, so the target field keeps whatever value
        // createValue left it with.
        if (obj == null)
            return true;
        
        return super.tryElementSetFromObject(qName, obj);
    }
    protected boolean tryElementSetFromList(javax.xml.namespace.QName qName, java.util.List list)
    {
         return super.tryElementSetFromList(qName, list);
    }

    /**
     * These names have an empty namespace, so they match only unqualified child elements.
     */
    private static final javax.xml.namespace.QName categoryNameQName = QNameTable.createQName("", "categoryName");
    private static final javax.xml.namespace.QName categoryIdQName = QNameTable.createQName("", "categoryId");
}
