/*
 * Rebuilds a SeedlistResponseBean from parsed XML by filling a fresh bean field by field as child
 * elements arrive. createValue must run first, because every setter path casts the inherited value
 * field to SeedlistResponseBean. Elements with simple content go through tryElementSetFromString,
 * which maps each known name to its setter and converts the dates and the int type field on the
 * way. Repeated elements arrive as a List in tryElementSetFromList and become String arrays for
 * keywords and the two custom-field arrays. Names not matched here, and all attributes, fall
 * through to the superclass.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Bean Deserializer.
 */

public class SeedlistResponseBean_Deser extends BaseLearningDataObject_Deser {
    /**
     * Constructor
     */
    public SeedlistResponseBean_Deser(
            Class javaType, QName xmlType, TypeDesc typeDesc) {
        // Keeps the Java type, XML type and descriptor in the superclass;
        // SeedlistResponseBean_Helper passes its shared typeDesc here.
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Called before any element is applied; replacing the bean here discards whatever earlier
     * setters had stored.
     */
    public void createValue() {
        value = new SeedlistResponseBean();

    }

    /**
     * Attempt to deserialize the string content corresponding to the
     * element named name.  Return true if successful, otherwise
     * return false.
     */
    protected boolean tryElementSetFromString(QName name, String content){

        // Names are compared with ==, by identity rather than equals, so only the very QName
        // instances held in the constants below match; an equal but distinct QName falls through
        // to the superclass.
        if (name == CATALOG_ENTRY_OID) {
            ((SeedlistResponseBean)value).setCatalogEntryOid(content);
            return true;
        }
        if (name == CITY) {
            ((SeedlistResponseBean)value).setCity(content);
            return true;
        }
        if (name == CODE) {
            ((SeedlistResponseBean)value).setCode(content);
            return true;
        }
        if (name == COUNTRY) {
            ((SeedlistResponseBean)value).setCountry(content);
            return true;
        }
        if (name == DESCRIPTION) {
            ((SeedlistResponseBean)value).setDescription(content);
            return true;
        }
        // endDate and startDate are parsed from their text into a Calendar before being stored,
        // while the string fields are stored exactly as received.
        if (name == END_DATE) {
            ((SeedlistResponseBean)value).setEndDate(
                    SimpleDeserializer.parseDateTimeToCalendar(content));
            return true;
        }
        if (name == LANGUAGE) {
            ((SeedlistResponseBean)value).setLanguage(content);
            return true;
        }
        if (name == OFFERING_OID) {
            ((SeedlistResponseBean)value).setOfferingOid(content);
            return true;
        }
        if (name == START_DATE) {
            ((SeedlistResponseBean)value).setStartDate(
                    SimpleDeserializer.parseDateTimeToCalendar(content));
            return true;
        }
        if (name == STATE) {
            ((SeedlistResponseBean)value).setState(content);
            return true;
        }
        if (name == TITLE) {
            ((SeedlistResponseBean)value).setTitle(content);
            return true;
        }
        // type is the only int field; its text is converted with SimpleDeserializer.parseint
        // before setType is called.
        if (name == TYPE) {
            ((SeedlistResponseBean)value).setType(
                    SimpleDeserializer.parseint(content));
            return true;
        }
        if (name == ACTION) {
            ((SeedlistResponseBean)value).setAction(content);
            return true;
        }
        // Delegating lets inherited fields be matched; a name unknown to both this class and the
        // superclass yields whatever the superclass returns.
        return super.tryElementSetFromString(name, content);  
    } 

    /**
     * Attempt to deserialize the string content corresponding to the
     * attribute named name.  Return true if successful, otherwise
     * return false.
     */
    protected boolean tryAttributeSetFromString(QName name, String content){
        // This type defines no attributes of its own, so every attribute is left to the
        // superclass.
        return super.tryAttributeSetFromString(name, content);
    }

    /**
     * Attempt to set the elements corresponding to named to the object
     * value.  Return true if successful, otherwise return false.
     */
    protected boolean tryElementSetFromObject(QName name, Object value){
        // A null child is reported as handled without calling any setter, so the matching bean
        // field keeps the value it had since createValue.
        if (value == null) { //Don't try to store null
            return true;
        }
        else {
            return super.tryElementSetFromObject(name, value);
        }
    }

    /**
     * Attempt to set the elements corresponding to named to the objects
     * in the list.  Return true if successful, otherwise return false.
     */
    protected boolean tryElementSetFromList(QName name, List list){
        // Each repeated element name arrives here with its items collected into the list, which is
        // copied into a String array of exactly its size; a list of three names yields a
        // three-entry customFieldNames array, and an empty list yields an empty array.
        if (name == KEYWORDS) {
            // The array is created as String[] though declared Object[], so list.toArray fills it
            // in place and the later cast to String[] succeeds; a non-String item in the list
            // would make toArray throw ArrayStoreException.
            Object[] tmp = new String[list.size()];
            list.toArray(tmp);
            ((SeedlistResponseBean)value).setKeywords((String[])tmp);
            return true;
        }
        if (name == CUSTOM_FIELD_NAMES) {
            Object[] tmp = new String[list.size()];
            list.toArray(tmp);
            ((SeedlistResponseBean)value).setCustomFieldNames((String[])tmp);
            return true;
        }
        if (name == CUSTOM_FIELD_VALUES) {
            Object[] tmp = new String[list.size()];
            list.toArray(tmp);
            ((SeedlistResponseBean)value).setCustomFieldValues((String[])tmp);
            return true;
        }
        else {
            // Only names other than the three array fields reach the superclass.
            return super.tryElementSetFromList(name, list);
        }
     }

    //Field Metadata
    private static final javax.xml.namespace.QName STATE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "state");
    /**
     * These constants are the identities that the == checks above compare against, so a new field
     * needs its own constant here as well as a branch above.
     */
    private static final javax.xml.namespace.QName CODE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "code");
    private static final javax.xml.namespace.QName CATALOG_ENTRY_OID = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "catalogEntryOid");
    private static final javax.xml.namespace.QName START_DATE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "startDate");
    private static final javax.xml.namespace.QName COUNTRY = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "country");
    private static final javax.xml.namespace.QName ACTION = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "action");
    private static final javax.xml.namespace.QName CUSTOM_FIELD_NAMES = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "customFieldNames");
    private static final javax.xml.namespace.QName CITY = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "city");
    private static final javax.xml.namespace.QName LANGUAGE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "language");
    private static final javax.xml.namespace.QName KEYWORDS = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "keywords");
    private static final javax.xml.namespace.QName END_DATE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "endDate");
    private static final javax.xml.namespace.QName TYPE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "type");
    private static final javax.xml.namespace.QName CUSTOM_FIELD_VALUES = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "customFieldValues");
    private static final javax.xml.namespace.QName TITLE = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "title");
    private static final javax.xml.namespace.QName OFFERING_OID = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "offeringOid");
    private static final javax.xml.namespace.QName DESCRIPTION = 
            com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
            "", 
            "description");
}
