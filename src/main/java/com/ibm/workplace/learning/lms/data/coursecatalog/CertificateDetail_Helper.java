/*
 * Builds the shared type description for CertificateDetail and creates the serializer and
 * deserializer that use it. When the class initializes, the typeDesc field is created first, and
 * then the static block appends one element description for each of the seventeen fields. Simple
 * fields are typed as string, int or boolean, and three array fields allow zero or many
 * occurrences. The int and boolean types here are the ones CertificateDetail_Deser converts with
 * parseint and parseboolean. All serializers and deserializers made here share that single
 * TypeDesc.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

public class CertificateDetail_Helper
{
    /**
     * The class is resolved lazily through classForName. certificateDetailClass has no
     * initializer, so the value assigned here stays in place for the rest of class initialization.
     */
    private static final TypeDesc typeDesc = new TypeDesc(CertificateDetail_Helper.certificateDetailClass == null ? (CertificateDetail_Helper.certificateDetailClass = classForName("com.ibm.workplace.learning.lms.data.coursecatalog.CertificateDetail")) : CertificateDetail_Helper.certificateDetailClass);
    public static TypeDesc getTypeDesc()
    {
        return typeDesc;
    }
    
    /**
     * mechType is ignored. Each call returns a fresh CertificateDetail_Ser bound to the shared
     * typeDesc.
     */
    public static Serializer getSerializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType)
    {
        return new CertificateDetail_Ser(_javaType, _xmlType, typeDesc);
    }
    
    /**
     * Each call returns a fresh CertificateDetail_Deser that reads the same typeDesc the
     * serializer uses, so both sides see one field layout.
     */
    public static Deserializer getDeserializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType)
    {
        return new CertificateDetail_Deser(_javaType, _xmlType, typeDesc);
    }
    
    // -------------------------------------------------
    // utility method
    // -------------------------------------------------
    static Class certificateDetailClass;
    /**
     * ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error that can leave the
     * static field initializer and fails the loading of this helper.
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
     * This runs after typeDesc is assigned, because static initializers execute in textual order.
     * All field descriptions are therefore present before any caller can reach getTypeDesc.
     */
    static
    {
        typeDesc.setOption("buildNum", "cf160638.12");
        FieldDesc field;
        // Each entry pairs a Java field name with an unqualified XML element name, the same names
        // CertificateDetail_Deser matches on.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("collaboration");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "collaboration"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("language");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "language"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("certificateOid");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "certificateOid"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        // renewable is declared with the boolean schema type. CertificateDetail_Deser converts it
        // with parseboolean, as it does selfUnenrollmentAllowed, selfEnrollmentAllowed and
        // discussionNcs.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("renewable");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "renewable"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        // certificateStatus is declared as int, matching the parseint branch in the deserializer.
        // certificateValidityPeriod, maxTimeToComplete and enrollmentStatus follow the same
        // pattern.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("certificateStatus");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "certificateStatus"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        // groupRequirements is a complex type from the course-catalog namespace. setMinOccursIs0
        // lets the element be absent, and setMaxOccurs(true) lets it repeat, which is why the
        // deserializer receives it as a list and builds an array.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("groupRequirements");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "groupRequirements"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CourseGroupRequirement"));
        ((ElementDesc) field).setMinOccursIs0(true);
        ((ElementDesc) field).setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        // requirements uses the Course type from the common-data namespace, with the same optional
        // and repeatable settings, so it also arrives as a list.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("requirements");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "requirements"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Course"));
        ((ElementDesc) field).setMinOccursIs0(true);
        ((ElementDesc) field).setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        // keywords is a repeatable string element, so several keywords elements in a row become
        // one String array.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("keywords");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "keywords"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        ((ElementDesc) field).setMinOccursIs0(true);
        ((ElementDesc) field).setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
        // The fields from here on take single occurrences with default settings, so each is
        // handled by the string-valued deserializer path rather than the list path.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("discussionUrl");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "discussionUrl"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("discussionName");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "discussionName"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("certificateValidityPeriod");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "certificateValidityPeriod"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("maxTimeToComplete");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "maxTimeToComplete"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("selfUnenrollmentAllowed");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "selfUnenrollmentAllowed"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("selfEnrollmentAllowed");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "selfEnrollmentAllowed"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("enrollmentStatus");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "enrollmentStatus"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("enrollmentOid");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "enrollmentOid"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        // discussionNcs is the last description added and is typed boolean, matching its
        // parseboolean branch in the deserializer.
        field = new ElementDesc();
        ((ElementDesc) field).setFieldName("discussionNcs");
        ((ElementDesc) field).setXmlName(QNameTable.createQName("", "discussionNcs"));
        ((ElementDesc) field).setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
    }
}
