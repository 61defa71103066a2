/*
 * Builds the type metadata for Offering once and hands it to every serializer and deserializer
 * created for that type. The static initializer runs when the class loads and registers one
 * ElementDesc per Offering property, covering the Java field name, the unqualified XML element
 * name and the XML type. getSerializer and getDeserializer create a fresh Offering_Ser or
 * Offering_Deser on each call, and every one shares this single typeDesc. Because of that sharing,
 * any change to the description affects all of them. The twenty-two element names declared here
 * are exactly the ones Offering_Deser matches.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

public class Offering_Helper {
    // Type metadata
    private static final TypeDesc typeDesc =
        new TypeDesc(Offering.class);

    static {
        // A build option is attached to the shared description before any field is added.
        typeDesc.setOption("buildNum","cf160638.12");
        // One variable is reused, but each block assigns a fresh ElementDesc, so no two fields
        // share a descriptor object.
        FieldDesc field;
        
        // Each block sets the bean field name, the element name and the schema type, then appends
        // the field; fields are added in the order written here.
        field = new ElementDesc();
        field.setFieldName("studentWaitListed");
        field.setXmlName(QNameTable.createQName("", "studentWaitListed"));
        // Declared as xsd:boolean, matching the parseboolean conversion in Offering_Deser.
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("offeringStatus");
        field.setXmlName(QNameTable.createQName("", "offeringStatus"));
        // A complex type from a namespace of its own rather than a simple schema type, matching
        // Offering_Deser's handling of offeringStatus as an object in tryElementSetFromObject.
        field.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "OfferingStatus"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("city");
        field.setXmlName(QNameTable.createQName("", "city"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("country");
        field.setXmlName(QNameTable.createQName("", "country"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("endDate");
        field.setXmlName(QNameTable.createQName("", "endDate"));
        // dateTime fields correspond to parseDateTimeToDate in Offering_Deser, which turns the
        // text into a Date.
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("offeringDetailsUrl");
        field.setXmlName(QNameTable.createQName("", "offeringDetailsUrl"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("offeringOid");
        field.setXmlName(QNameTable.createQName("", "offeringOid"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("startDate");
        field.setXmlName(QNameTable.createQName("", "startDate"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("state");
        field.setXmlName(QNameTable.createQName("", "state"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("calendarAvailable");
        field.setXmlName(QNameTable.createQName("", "calendarAvailable"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("discussionNcs");
        field.setXmlName(QNameTable.createQName("", "discussionNcs"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("discussionUrl");
        field.setXmlName(QNameTable.createQName("", "discussionUrl"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("endRegistrationPeriod");
        field.setXmlName(QNameTable.createQName("", "endRegistrationPeriod"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("enrollmentMaximum");
        field.setXmlName(QNameTable.createQName("", "enrollmentMaximum"));
        // int fields correspond to parseint in Offering_Deser.
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("enrollmentMinimum");
        field.setXmlName(QNameTable.createQName("", "enrollmentMinimum"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("instructors");
        field.setXmlName(QNameTable.createQName("", "instructors"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        // instructors may be absent, and with setMaxOccurs(true) it is handled as a repeating
        // element that Offering_Deser receives as a list and turns into a String array.
        field.setMinOccursIs0(true);
        field.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("startRegistrationPeriod");
        field.setXmlName(QNameTable.createQName("", "startRegistrationPeriod"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("status");
        field.setXmlName(QNameTable.createQName("", "status"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("freeSlots");
        field.setXmlName(QNameTable.createQName("", "freeSlots"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("totalEnrolled");
        field.setXmlName(QNameTable.createQName("", "totalEnrolled"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("instructor");
        field.setXmlName(QNameTable.createQName("", "instructor"));
        // instructor is a complex Instructor type, also optional and repeating, and becomes an
        // Instructor array in Offering_Deser.
        field.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Instructor"));
        field.setMinOccursIs0(true);
        field.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        field.setFieldName("discussionName");
        field.setXmlName(QNameTable.createQName("", "discussionName"));
        field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return TypeDesc.
     */
    public static TypeDesc getTypeDesc() {
        // Returns the shared instance itself, so any change a caller makes is seen by every
        // serializer and deserializer built afterwards.
        return typeDesc;
    }
    
    /**
     * Get Serializer.
     */
    public static Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; every call returns a new Offering_Ser built on the same typeDesc.
        return 
          new Offering_Ser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Deserializer.
     */
    public static Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Likewise ignores mechType and returns a new Offering_Deser per call, sharing typeDesc.
        return 
          new Offering_Deser(
            _javaType, _xmlType, typeDesc);
    }

}
