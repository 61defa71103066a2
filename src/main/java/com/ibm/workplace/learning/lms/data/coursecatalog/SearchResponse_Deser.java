package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Builds a SearchResponse from one boolean element and a repeated results element whose items are
 * SearchResponseBean.
 */
public class SearchResponse_Deser extends BaseLearningDataObject_Deser {
    /**
     * Constructor
     *@param javaType
     *@param xmlType
     *@param typeDesc
     */
    public SearchResponse_Deser(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Value Creator
     */
    public void createValue() {
        value = (java.lang.Object) new SearchResponse();
    }

    /**
     * Field Setter
     *@param propertyQName
     *@param propertyStringValue
     *@return the setting is done or not
     */
    protected boolean tryElementSetFromString (javax.xml.namespace.QName propertyQName, java.lang.String propertyStringValue) {
        // fullTextIndexFailure is xsd:boolean and is stored as a primitive.
        if (propertyQName == QNAME_FULL_TEXT_INDEX_FAILURE) {
            ((SearchResponse)value).setFullTextIndexFailure(SimpleDeserializer.parseboolean(propertyStringValue));
            return true;
        }
        return super.tryElementSetFromString(propertyQName, propertyStringValue);
    }

    /**
     * Attribute Setter
     *@param propertyQName
     *@param propertyStringValue
     *@return the setting is done or not
     */
    protected boolean tryAttributeSetFromString (javax.xml.namespace.QName propertyQName, java.lang.String propertyStringValue) {
        return super.tryAttributeSetFromString(propertyQName, propertyStringValue);
    }

    /**
     * Object Setter
     *@param propertyQName
     *@param propertyValue
     *@return the setting is done or not
     */
    protected boolean tryElementSetFromObject(javax.xml.namespace.QName propertyQName, java.lang.Object propertyValue) {
        // A null child is accepted without calling any setter, so the bean keeps its default for
        // that field.
        if (propertyValue == null)
            return true;
        return super.tryElementSetFromObject(propertyQName, propertyValue);
    }

    /**
     * List Setter
     *@param propertyQName
     *@param propertyValue
     *@return the setting is done or not
     */
    protected boolean tryElementSetFromList(javax.xml.namespace.QName propertyQName, java.util.List propertyValue) {
        // The repeated results elements arrive together as one List. An empty list gives a
        // zero-length array rather than null.
        if (propertyQName == QNAME_RESULTS) {
            // convert the List to an array, then set this array directly on the bean.
            com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean[] propertyArray = new com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean[propertyValue.size()];
            // The array is sized exactly, so toArray fills it and returns that same instance.
            // toArray throws ArrayStoreException if any item is not a SearchResponseBean.
            propertyArray = (com.ibm.workplace.learning.lms.data.coursecatalog.SearchResponseBean[])
                propertyValue.toArray(propertyArray);
            ((SearchResponse)value).setResults(propertyArray);
            return true;
        }
        return super.tryElementSetFromList(propertyQName, propertyValue);
    }

    /**
     * QName Definitions
     */
    private final static QName QNAME_RESULTS = QNameTable.createQName("", "results");
    private final static QName QNAME_FULL_TEXT_INDEX_FAILURE = QNameTable.createQName("", "fullTextIndexFailure");
}
