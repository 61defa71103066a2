/*
 * Rebuilds a SearchResponseBean from parsed XML: createValue makes an empty bean in the inherited
 * value field, and the engine then passes each child element to one of the try setters, which
 * return true once they have used it. Text elements are matched against the QName constants at the
 * bottom and converted with SimpleDeserializer parsers: strings stay as they are, the three date
 * fields become Calendar, the flags boolean, score double and type int. Names not matched here,
 * and all attributes and lists, go to BaseLearningDataObject_Deser. The element names are the same
 * ones that SearchResponseBean_Ser writes and SearchResponseBean_Helper describes.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

public class SearchResponseBean_Deser extends BaseLearningDataObject_Deser {
    /**
     * Constructor
     *@param javaType
     *@param xmlType
     *@param typeDesc
     */
    public SearchResponseBean_Deser(Class javaType, QName xmlType, TypeDesc typeDesc) {
        // typeDesc is the shared descriptor that SearchResponseBean_Helper.getDeserializer passes
        // in.
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Value Creator
     */
    public void createValue() {
        // Must run before any setter below, because each setter casts value to SearchResponseBean;
        // a value of another type fails there with ClassCastException.
        value = (java.lang.Object) new SearchResponseBean();
    }

    /**
     * Field Setter
     *@param propertyQName
     *@param propertyStringValue
     *@return the setting is done or not
     */
    protected boolean tryElementSetFromString (javax.xml.namespace.QName propertyQName, java.lang.String propertyStringValue) {
        // Matching uses ==, so a branch is taken only for the exact QName objects held in these
        // constants; an equal but separate QName instance falls through to the superclass call at
        // the end.
        if (propertyQName == QNAME_CATALOG_ENTRY_OID) {
            ((SearchResponseBean)value).setCatalogEntryOid(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_CITY) {
            ((SearchResponseBean)value).setCity(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_CODE) {
            ((SearchResponseBean)value).setCode(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_COUNTRY) {
            ((SearchResponseBean)value).setCountry(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_DESCRIPTION) {
            ((SearchResponseBean)value).setDescription(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_END_DATE) {
            ((SearchResponseBean)value).setEndDate(SimpleDeserializer.parseDateTimeToCalendar(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_HAS_APPROVERS) {
            ((SearchResponseBean)value).setHasApprovers(SimpleDeserializer.parseboolean(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_REQUIRES_APPROVAL) {
            ((SearchResponseBean)value).setRequiresApproval(SimpleDeserializer.parseboolean(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_HAS_WAIT_LIST) {
            ((SearchResponseBean)value).setHasWaitList(SimpleDeserializer.parseboolean(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_LANGUAGE) {
            ((SearchResponseBean)value).setLanguage(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_OFFERING_OID) {
            ((SearchResponseBean)value).setOfferingOid(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_SCORE) {
            ((SearchResponseBean)value).setScore(SimpleDeserializer.parsedouble(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_START_DATE) {
            ((SearchResponseBean)value).setStartDate(SimpleDeserializer.parseDateTimeToCalendar(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_START_TIME) {
            ((SearchResponseBean)value).setStartTime(SimpleDeserializer.parseDateTimeToCalendar(propertyStringValue));
            return true;
        }
        else if (propertyQName == QNAME_STATE) {
            ((SearchResponseBean)value).setState(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_TITLE) {
            ((SearchResponseBean)value).setTitle(propertyStringValue);
            return true;
        }
        else if (propertyQName == QNAME_TYPE) {
            ((SearchResponseBean)value).setType(SimpleDeserializer.parseint(propertyStringValue));
            return true;
        }
        // Any other name belongs to the inherited data object, and the superclass result is
        // returned unchanged.
        return super.tryElementSetFromString(propertyQName, propertyStringValue);
    }

    /**
     * Attribute Setter
     *@param propertyQName
     *@param propertyStringValue
     *@return the setting is done or not
     */
    protected boolean tryAttributeSetFromString (javax.xml.namespace.QName propertyQName, java.lang.String propertyStringValue) {
        // This bean has no attributes of its own, so all attribute handling is left to the base
        // class.
        return super.tryAttributeSetFromString(propertyQName, propertyStringValue);
    }

    /**
     * Object Setter
     *@param propertyQName
     *@param propertyValue
     *@return the setting is done or not
     */
    protected boolean tryElementSetFromObject(javax.xml.namespace.QName propertyQName, java.lang.Object propertyValue) {
        // A null child object counts as handled without touching the bean, so that property keeps
        // the value it had after createValue.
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
        // This bean has no repeated elements of its own, so lists go straight to the base class.
        return super.tryElementSetFromList(propertyQName, propertyValue);
    }

    /**
     * QName Definitions
     */
    private final static QName QNAME_STATE = QNameTable.createQName("", "state");
    /**
     * Every name is in the empty namespace, like the xmlName values in SearchResponseBean_Helper,
     * and each constant is a single static object, which the == tests above depend on.
     */
    private final static QName QNAME_CODE = QNameTable.createQName("", "code");
    private final static QName QNAME_CATALOG_ENTRY_OID = QNameTable.createQName("", "catalogEntryOid");
    private final static QName QNAME_START_TIME = QNameTable.createQName("", "startTime");
    private final static QName QNAME_START_DATE = QNameTable.createQName("", "startDate");
    private final static QName QNAME_COUNTRY = QNameTable.createQName("", "country");
    private final static QName QNAME_SCORE = QNameTable.createQName("", "score");
    private final static QName QNAME_REQUIRES_APPROVAL = QNameTable.createQName("", "requiresApproval");
    private final static QName QNAME_CITY = QNameTable.createQName("", "city");
    private final static QName QNAME_LANGUAGE = QNameTable.createQName("", "language");
    private final static QName QNAME_HAS_WAIT_LIST = QNameTable.createQName("", "hasWaitList");
    private final static QName QNAME_END_DATE = QNameTable.createQName("", "endDate");
    private final static QName QNAME_HAS_APPROVERS = QNameTable.createQName("", "hasApprovers");
    private final static QName QNAME_TYPE = QNameTable.createQName("", "type");
    private final static QName QNAME_TITLE = QNameTable.createQName("", "title");
    private final static QName QNAME_OFFERING_OID = QNameTable.createQName("", "offeringOid");
    private final static QName QNAME_DESCRIPTION = QNameTable.createQName("", "description");
}
