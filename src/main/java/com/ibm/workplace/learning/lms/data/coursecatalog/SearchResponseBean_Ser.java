/*
 * Writes a SearchResponseBean as one XML element. serialize opens the element with the attributes
 * from addAttributes, fills it through addElements and then closes it, so the start and end always
 * enclose the children. addElements first lets BaseLearningDataObject_Ser write the inherited
 * content, then writes the bean's seventeen properties in a fixed order that matches the field
 * list in SearchResponseBean_Helper. String properties take a short path through simpleElement
 * when they can, while dates, flags, score and type always go through serializeChild with their
 * XML Schema type.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class SearchResponseBean_Ser extends BaseLearningDataObject_Ser {
    /**
     * Constructor
     *@param javaType
     *@param xmlType
     *@param typeDesc
     */
    public SearchResponseBean_Ser(Class javaType, QName xmlType, TypeDesc typeDesc) {
        // typeDesc is the shared descriptor that SearchResponseBean_Helper.getSerializer passes
        // in.
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Main Serializer
     *@param name
     *@param attributes
     *@param value
     *@param context
     */
   public void serialize(QName name, Attributes attributes, Object value, SerializationContext context)
      throws IOException 
    {
      // addAttributes is evaluated before startElement runs, so any attributes it returns appear
      // on the opening tag.
      context.startElement(name, addAttributes(attributes, value, context));
      // Children must be written between startElement and endElement; calling this after
      // endElement would put them outside the bean element.
      addElements(value, context);
      context.endElement();
    }

    /**
     * Adding Attributes
     *@param attributes
     *@param value
     *@param context
     */
    protected Attributes addAttributes(Attributes attributes,Object value,SerializationContext context)
      throws IOException 
    {
        // This bean adds no attributes of its own, so whatever the base class returns is used
        // unchanged.
        return super.addAttributes(attributes, value, context);
    }

    protected void addElements(Object value, SerializationContext context)
      throws IOException 
    {
        // The base class writes its elements first, so inherited content comes before the search
        // fields; the cast expects value to be a SearchResponseBean and throws ClassCastException
        // otherwise.
        super.addElements(value, context);        SearchResponseBean bean = (SearchResponseBean) value;
        // fieldQName and fieldValue are reused for each property in turn.
        QName fieldQName ;
        Object fieldValue ;
        fieldQName = QNAME_CATALOG_ENTRY_OID;
        String propertyBeanString = bean.getCatalogEntryOid();
        // Short path for strings: a non-null value with no xsi:type wanted becomes a plain text
        // element, while every other case, including every null, is passed to serializeChild with
        // the xsd:string type.
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_CITY;
        propertyBeanString = bean.getCity();
        // For example, a city of "Paris" with xsi types off is written directly as a city element
        // with the text Paris, whereas a null city, or any city with xsi types on, goes to
        // serializeChild.
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_CODE;
        propertyBeanString = bean.getCode();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_COUNTRY;
        propertyBeanString = bean.getCountry();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_DESCRIPTION;
        propertyBeanString = bean.getDescription();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_END_DATE;
        // Calendar values have no short path and always go through serializeChild, null or not,
        // tagged as xsd:dateTime.
        fieldValue = bean.getEndDate();
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_DATE_TIME, true, null, context);
        fieldQName = QNAME_HAS_APPROVERS;
        // Primitive flags are boxed so serializeChild can take them as Object; because a boolean
        // is never null, this element is always passed on.
        fieldValue = new Boolean(bean.isHasApprovers());
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_BOOLEAN, true, null, context);
        fieldQName = QNAME_REQUIRES_APPROVAL;
        fieldValue = new Boolean(bean.isRequiresApproval());
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_BOOLEAN, true, null, context);
        fieldQName = QNAME_HAS_WAIT_LIST;
        fieldValue = new Boolean(bean.isHasWaitList());
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_BOOLEAN, true, null, context);
        fieldQName = QNAME_LANGUAGE;
        propertyBeanString = bean.getLanguage();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_OFFERING_OID;
        propertyBeanString = bean.getOfferingOid();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_SCORE;
        // score is boxed as a Double and written as xsd:double.
        fieldValue = new Double(bean.getScore());
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_DOUBLE, true, null, context);
        fieldQName = QNAME_START_DATE;
        // startDate and startTime both use xsd:dateTime, the same as endDate.
        fieldValue = bean.getStartDate();
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_DATE_TIME, true, null, context);
        fieldQName = QNAME_START_TIME;
        fieldValue = bean.getStartTime();
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_DATE_TIME, true, null, context);
        fieldQName = QNAME_STATE;
        // state and title go back to the string short path.
        propertyBeanString = bean.getState();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_TITLE;
        propertyBeanString = bean.getTitle();
        if (propertyBeanString != null && !context.shouldSendXSIType()) {
            context.simpleElement(fieldQName, null, propertyBeanString.toString());
        }
        else {
            serializeChild(fieldQName, null, propertyBeanString,QNAME_XSD_STRING, true, null, context);
        }
        fieldQName = QNAME_TYPE;
        // type comes last, boxed as an Integer under xsd:int, just as it is last in
        // SearchResponseBean_Helper's field list.
        fieldValue = new Integer(bean.getType());
        serializeChild(fieldQName, null, fieldValue, QNAME_XSD_INT, true, null, context);
    }


    /**
     * QName Definitions
     */
    private final static QName QNAME_OFFERING_OID = QNameTable.createQName("", "offeringOid");
    /**
     * Element names are unqualified, matching SearchResponseBean_Deser, and the XSD constants name
     * the schema types passed to serializeChild.
     */
    private final static QName QNAME_CODE = QNameTable.createQName("", "code");
    private final static QName QNAME_XSD_DOUBLE = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "double");
    private final static QName QNAME_START_DATE = QNameTable.createQName("", "startDate");
    private final static QName QNAME_TYPE = QNameTable.createQName("", "type");
    private final static QName QNAME_CATALOG_ENTRY_OID = QNameTable.createQName("", "catalogEntryOid");
    private final static QName QNAME_STATE = QNameTable.createQName("", "state");
    private final static QName QNAME_XSD_INT = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
    private final static QName QNAME_XSD_STRING = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
    private final static QName QNAME_START_TIME = QNameTable.createQName("", "startTime");
    private final static QName QNAME_XSD_DATE_TIME = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime");
    private final static QName QNAME_REQUIRES_APPROVAL = QNameTable.createQName("", "requiresApproval");
    private final static QName QNAME_XSD_BOOLEAN = 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
    private final static QName QNAME_HAS_WAIT_LIST = QNameTable.createQName("", "hasWaitList");
    private final static QName QNAME_LANGUAGE = QNameTable.createQName("", "language");
    private final static QName QNAME_COUNTRY = QNameTable.createQName("", "country");
    private final static QName QNAME_DESCRIPTION = QNameTable.createQName("", "description");
    private final static QName QNAME_CITY = QNameTable.createQName("", "city");
    private final static QName QNAME_SCORE = QNameTable.createQName("", "score");
    private final static QName QNAME_END_DATE = QNameTable.createQName("", "endDate");
    private final static QName QNAME_HAS_APPROVERS = QNameTable.createQName("", "hasApprovers");
    private final static QName QNAME_TITLE = QNameTable.createQName("", "title");
}
