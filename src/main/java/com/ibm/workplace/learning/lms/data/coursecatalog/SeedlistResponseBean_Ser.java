/*
 * Writes a SeedlistResponseBean as one XML element: the superclass's children first, then the
 * sixteen bean fields in a fixed order matching the descriptor built in
 * SeedlistResponseBean_Helper. serialize opens the element with attributes from addAttributes,
 * lets addElements write the body, and closes it. Non-null strings are written as plain text
 * elements when the context does not ask for xsi:type and go through serializeChild otherwise;
 * dates and the int field always use serializeChild, and each array writes one element per entry
 * under a single repeated name. SeedlistResponseBean_Deser reads elements of these same names back
 * into a bean.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import java.io.IOException;
import java.util.Calendar;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Bean Serializer
 */

public class SeedlistResponseBean_Ser extends BaseLearningDataObject_Ser {
    /**
     * Constructor
     */
    public SeedlistResponseBean_Ser(
           Class type, QName xmlType, TypeDesc typeDesc) {
        // Keeps the Java type, XML type and descriptor in the superclass;
        // SeedlistResponseBean_Helper passes its shared typeDesc here.
        super(type, xmlType, typeDesc);
    }

    /**
     * Serialize an element named name, with the indicated attributes
     * and value.
     */
    public void serialize(QName name, Attributes attributes,
            Object value, SerializationContext context)
                    throws IOException {
        // Attributes are computed before startElement so they appear on the opening tag, and the
        // body is written between start and end so every child nests inside this element.
        context.startElement(name, addAttributes(attributes,value,context));
        addElements(value, context);
        context.endElement();
    }

    /** 
     * Adds attributes to the start tag for this element
     */
    protected Attributes addAttributes(Attributes attributes, Object value, 
            SerializationContext context)
                    throws IOException {
        // No attributes of its own are added; whatever the superclass adds is returned unchanged.
        attributes = super.addAttributes(attributes,value,context);
        return attributes;
    }

    /**
     * Add elements to the body of the serialized element
     */
    protected void addElements(Object value, 
            SerializationContext context) 
                    throws IOException {
        // Inherited children are written before any of this bean's fields.
        super.addElements(value, context);
        // A value that is not a SeedlistResponseBean throws ClassCastException here, before any
        // bean field is written.
        SeedlistResponseBean bean = (SeedlistResponseBean)value;

        //field: catalogEntryOid of xml type http://www.w3.org/2001/XMLSchema:string
        QName catalogEntryOid_QNAME = CATALOG_ENTRY_OID;
        String catalogEntryOid = bean.getCatalogEntryOid();
        // The direct branch writes the string as element text with no type attribute and is taken
        // only when the value is non-null and the context does not want xsi:type; a null string,
        // or a context that wants xsi:type, goes to serializeChild with XSD_STRING, so a null is
        // never dereferenced here. Every string field below repeats this pattern.
        if (catalogEntryOid != null  && !context.shouldSendXSIType()) {
            // toString on a String returns that same string, so the text is written unchanged.
            context.simpleElement(catalogEntryOid_QNAME, null,
                    catalogEntryOid.toString());
        }
        else {
            serializeChild(catalogEntryOid_QNAME, null, catalogEntryOid, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: city of xml type http://www.w3.org/2001/XMLSchema:string
        QName city_QNAME = CITY;
        String city = bean.getCity();
        if (city != null  && !context.shouldSendXSIType()) {
            context.simpleElement(city_QNAME, null,
                    city.toString());
        }
        else {
            serializeChild(city_QNAME, null, city, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: code of xml type http://www.w3.org/2001/XMLSchema:string
        QName code_QNAME = CODE;
        String code = bean.getCode();
        if (code != null  && !context.shouldSendXSIType()) {
            context.simpleElement(code_QNAME, null,
                    code.toString());
        }
        else {
            serializeChild(code_QNAME, null, code, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: country of xml type http://www.w3.org/2001/XMLSchema:string
        QName country_QNAME = COUNTRY;
        String country = bean.getCountry();
        if (country != null  && !context.shouldSendXSIType()) {
            context.simpleElement(country_QNAME, null,
                    country.toString());
        }
        else {
            serializeChild(country_QNAME, null, country, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: description of xml type http://www.w3.org/2001/XMLSchema:string
        QName description_QNAME = DESCRIPTION;
        String description = bean.getDescription();
        if (description != null  && !context.shouldSendXSIType()) {
            context.simpleElement(description_QNAME, null,
                    description.toString());
        }
        else {
            serializeChild(description_QNAME, null, description, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: endDate of xml type http://www.w3.org/2001/XMLSchema:dateTime
        QName endDate_QNAME = END_DATE;
        // Calendars always go through serializeChild with no direct branch, so a null endDate is
        // passed on as null and its output is left to serializeChild.
        Calendar endDate = bean.getEndDate();
        serializeChild(endDate_QNAME, null, endDate,
                XSD_DATE_TIME/*XMLType*/, true/*simpleType*/, null, context);

        //field: language of xml type http://www.w3.org/2001/XMLSchema:string
        QName language_QNAME = LANGUAGE;
        String language = bean.getLanguage();
        if (language != null  && !context.shouldSendXSIType()) {
            context.simpleElement(language_QNAME, null,
                    language.toString());
        }
        else {
            serializeChild(language_QNAME, null, language, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: offeringOid of xml type http://www.w3.org/2001/XMLSchema:string
        QName offeringOid_QNAME = OFFERING_OID;
        String offeringOid = bean.getOfferingOid();
        if (offeringOid != null  && !context.shouldSendXSIType()) {
            context.simpleElement(offeringOid_QNAME, null,
                    offeringOid.toString());
        }
        else {
            serializeChild(offeringOid_QNAME, null, offeringOid, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: startDate of xml type http://www.w3.org/2001/XMLSchema:dateTime
        QName startDate_QNAME = START_DATE;
        // startDate takes the same path as endDate, typed as XSD_DATE_TIME.
        Calendar startDate = bean.getStartDate();
        serializeChild(startDate_QNAME, null, startDate,
                XSD_DATE_TIME/*XMLType*/, true/*simpleType*/, null, context);

        //field: state of xml type http://www.w3.org/2001/XMLSchema:string
        QName state_QNAME = STATE;
        String state = bean.getState();
        if (state != null  && !context.shouldSendXSIType()) {
            context.simpleElement(state_QNAME, null,
                    state.toString());
        }
        else {
            serializeChild(state_QNAME, null, state, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: title of xml type http://www.w3.org/2001/XMLSchema:string
        QName title_QNAME = TITLE;
        String title = bean.getTitle();
        if (title != null  && !context.shouldSendXSIType()) {
            context.simpleElement(title_QNAME, null,
                    title.toString());
        }
        else {
            serializeChild(title_QNAME, null, title, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: type of xml type http://www.w3.org/2001/XMLSchema:int
        QName type_QNAME = TYPE;
        // The primitive int is boxed so serializeChild receives an Object; a primitive cannot be
        // null, so a type element is written on every call, 0 included.
        int type = bean.getType();
        serializeChild(type_QNAME, null, new Integer(type),
                XSD_INT/*XMLType*/, true/*simpleType*/, null, context);

        //field: keywords of xml type http://www.w3.org/2001/XMLSchema:string[]
        QName keywords_QNAME = KEYWORDS;
        // A null array writes nothing, and an empty one writes nothing either; otherwise each
        // entry becomes its own keywords element in index order. For example, {"java", null} with
        // no xsi:type wanted writes one keywords element with text java through the direct branch,
        // then hands the null entry to serializeChild.
        String[] keywords = bean.getKeywords();
        if (keywords != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(keywords); i++) {
                // The null check and branch choice are made per entry, so one null entry does not
                // change how its neighbours are written.
                if (java.lang.reflect.Array.get(keywords, i) != null && !context.shouldSendXSIType()) {
                    context.simpleElement(keywords_QNAME, null,
                            java.lang.reflect.Array.get(keywords, i).toString());
                }
                else {
                    serializeChild(keywords_QNAME, null, java.lang.reflect.Array.get(keywords, i), 
                            XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
                }
            }
        }

        //field: action of xml type http://www.w3.org/2001/XMLSchema:string
        QName action_QNAME = ACTION;
        // action is written after keywords rather than with the other strings, keeping the
        // descriptor's order.
        String action = bean.getAction();
        if (action != null  && !context.shouldSendXSIType()) {
            context.simpleElement(action_QNAME, null,
                    action.toString());
        }
        else {
            serializeChild(action_QNAME, null, action, 
                    XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
        }

        //field: customFieldNames of xml type http://www.w3.org/2001/XMLSchema:string[]
        QName customFieldNames_QNAME = CUSTOM_FIELD_NAMES;
        // customFieldNames and customFieldValues are written as two independent runs: every
        // customFieldNames entry first, then every customFieldValues entry, each run following the
        // same per-entry rules as keywords.
        String[] customFieldNames = bean.getCustomFieldNames();
        if (customFieldNames != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(customFieldNames); i++) {
                if (java.lang.reflect.Array.get(customFieldNames, i) != null && !context.shouldSendXSIType()) {
                    context.simpleElement(customFieldNames_QNAME, null,
                            java.lang.reflect.Array.get(customFieldNames, i).toString());
                }
                else {
                    serializeChild(customFieldNames_QNAME, null, java.lang.reflect.Array.get(customFieldNames, i), 
                            XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
                }
            }
        }

        //field: customFieldValues of xml type http://www.w3.org/2001/XMLSchema:string[]
        QName customFieldValues_QNAME = CUSTOM_FIELD_VALUES;
        String[] customFieldValues = bean.getCustomFieldValues();
        // A null customFieldValues array writes no elements, leaving the customFieldNames run
        // already written unaffected.
        if (customFieldValues != null) {
            for (int i = 0; i < java.lang.reflect.Array.getLength(customFieldValues); i++) {
                if (java.lang.reflect.Array.get(customFieldValues, i) != null && !context.shouldSendXSIType()) {
                    context.simpleElement(customFieldValues_QNAME, null,
                            java.lang.reflect.Array.get(customFieldValues, i).toString());
                }
                else {
                    serializeChild(customFieldValues_QNAME, null, java.lang.reflect.Array.get(customFieldValues, i), 
                            XSD_STRING/*XMLType*/, true/*simpleType*/, null, context);
                }
            }
        }

    }


    //Field Metadata
    private static final javax.xml.namespace.QName OFFERING_OID = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "offeringOid");
    private static final javax.xml.namespace.QName CODE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "code");
    private static final javax.xml.namespace.QName START_DATE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "startDate");
    private static final javax.xml.namespace.QName TYPE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "type");
    private static final javax.xml.namespace.QName CATALOG_ENTRY_OID = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "catalogEntryOid");
    private static final javax.xml.namespace.QName STATE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "state");
    private static final javax.xml.namespace.QName KEYWORDS = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "keywords");
    private static final javax.xml.namespace.QName CUSTOM_FIELD_NAMES = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "customFieldNames");
    private static final javax.xml.namespace.QName CUSTOM_FIELD_VALUES = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "customFieldValues");
    /**
     * XSD_INT, XSD_STRING and XSD_DATE_TIME name the schema types passed to serializeChild; the
     * remaining constants are the unqualified element names, spelled the same as in
     * SeedlistResponseBean_Deser and SeedlistResponseBean_Helper.
     */
    private static final javax.xml.namespace.QName XSD_INT = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "http://www.w3.org/2001/XMLSchema", 
            "int");
    private static final javax.xml.namespace.QName XSD_STRING = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "http://www.w3.org/2001/XMLSchema", 
            "string");
    private static final javax.xml.namespace.QName XSD_DATE_TIME = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "http://www.w3.org/2001/XMLSchema", 
            "dateTime");
    private static final javax.xml.namespace.QName LANGUAGE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "language");
    private static final javax.xml.namespace.QName COUNTRY = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "country");
    private static final javax.xml.namespace.QName ACTION = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "action");
    private static final javax.xml.namespace.QName DESCRIPTION = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "description");
    private static final javax.xml.namespace.QName CITY = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "city");
    private static final javax.xml.namespace.QName END_DATE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "endDate");
    private static final javax.xml.namespace.QName TITLE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "title");
}
