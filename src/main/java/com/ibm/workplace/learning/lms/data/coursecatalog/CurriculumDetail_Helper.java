/*
 * Describes how CurriculumDetail maps to XML and creates the serializer and deserializer that use
 * that description. A static initializer builds one TypeDesc when the class is first loaded. It
 * registers twelve element fields, in the same order CurriculumDetail_Ser writes them, each with
 * its Java property name, unqualified element name and XML schema type. getSerializer and
 * getDeserializer then create a new CurriculumDetail_Ser or CurriculumDetail_Deser on each call,
 * all sharing that single TypeDesc.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.utils.QNameTable;

public class CurriculumDetail_Helper {
    /**
     * Assigned once in the static block below and never replaced, so every serializer and
     * deserializer sees the same field list.
     */
    private static final com.ibm.ws.webservices.engine.description.TypeDesc typeDesc;

    static {
        // Uses the cached Class if one is set; otherwise it loads the class by name and stores it
        // in the cache within the same expression.
        typeDesc =
          new com.ibm.ws.webservices.engine.description.TypeDesc(CurriculumDetail_Helper.curriculumDetailClass == null ? (CurriculumDetail_Helper.curriculumDetailClass = loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail")): CurriculumDetail_Helper.curriculumDetailClass);
        typeDesc.setOption("buildNum", "cf160638.12");
        
        // groupRequirements, requirements and keywords are the array properties.
        // setMinOccursIs0(true) lets each be absent and setMaxOccurs(true) marks it as repeatable.
        // These are the same three names CurriculumDetail_Deser handles in tryElementSetFromList.
        com.ibm.ws.webservices.engine.description.FieldDesc field0 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field0.setFieldName("groupRequirements");
        field0.setXmlName(QNameTable.createQName("","groupRequirements"));
        field0.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03","CourseGroupRequirement"));
        field0.setMinOccursIs0(true);
        field0.setMaxOccurs(true);
        typeDesc.addFieldDesc(field0);
        com.ibm.ws.webservices.engine.description.FieldDesc field1 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field1.setFieldName("requirements");
        field1.setXmlName(QNameTable.createQName("","requirements"));
        field1.setXmlType(QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03","Course"));
        field1.setMinOccursIs0(true);
        field1.setMaxOccurs(true);
        typeDesc.addFieldDesc(field1);
        com.ibm.ws.webservices.engine.description.FieldDesc field2 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        // Single-valued fields set no occurrence flags. Their schema type (string, boolean or int)
        // matches the parsing CurriculumDetail_Deser applies to the same element.
        field2.setFieldName("language");
        field2.setXmlName(QNameTable.createQName("","language"));
        field2.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field2);
        com.ibm.ws.webservices.engine.description.FieldDesc field3 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field3.setFieldName("collaboration");
        field3.setXmlName(QNameTable.createQName("","collaboration"));
        field3.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field3);
        com.ibm.ws.webservices.engine.description.FieldDesc field4 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field4.setFieldName("keywords");
        field4.setXmlName(QNameTable.createQName("","keywords"));
        field4.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        field4.setMinOccursIs0(true);
        field4.setMaxOccurs(true);
        typeDesc.addFieldDesc(field4);
        com.ibm.ws.webservices.engine.description.FieldDesc field5 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field5.setFieldName("discussionName");
        field5.setXmlName(QNameTable.createQName("","discussionName"));
        field5.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field5);
        com.ibm.ws.webservices.engine.description.FieldDesc field6 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field6.setFieldName("discussionNcs");
        field6.setXmlName(QNameTable.createQName("","discussionNcs"));
        field6.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","boolean"));
        typeDesc.addFieldDesc(field6);
        com.ibm.ws.webservices.engine.description.FieldDesc field7 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field7.setFieldName("discussionUrl");
        field7.setXmlName(QNameTable.createQName("","discussionUrl"));
        field7.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field7);
        com.ibm.ws.webservices.engine.description.FieldDesc field8 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field8.setFieldName("enrollmentStatus");
        field8.setXmlName(QNameTable.createQName("","enrollmentStatus"));
        field8.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","int"));
        typeDesc.addFieldDesc(field8);
        com.ibm.ws.webservices.engine.description.FieldDesc field9 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field9.setFieldName("selfEnrollmentAllowed");
        field9.setXmlName(QNameTable.createQName("","selfEnrollmentAllowed"));
        field9.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","boolean"));
        typeDesc.addFieldDesc(field9);
        com.ibm.ws.webservices.engine.description.FieldDesc field10 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field10.setFieldName("selfUnenrollmentAllowed");
        field10.setXmlName(QNameTable.createQName("","selfUnenrollmentAllowed"));
        field10.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","boolean"));
        typeDesc.addFieldDesc(field10);
        com.ibm.ws.webservices.engine.description.FieldDesc field11 = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field11.setFieldName("enrollmentOid");
        field11.setXmlName(QNameTable.createQName("","enrollmentOid"));
        field11.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"));
        typeDesc.addFieldDesc(field11);
    }
    /**
     * Cache for the CurriculumDetail Class, filled by the static initializer. It is not final so
     * that it can be assigned inside that conditional expression.
     */
    static Class curriculumDetailClass;

    /**
     * Returns the shared description, which is fully populated once class initialization has
     * finished.
     */
    public static com.ibm.ws.webservices.engine.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Creates a fresh serializer on each call, passing the caller's Java type and XML type along
     * with the shared description.
     */
    public static com.ibm.ws.webservices.engine.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail_Ser(
            _javaType, _xmlType, typeDesc);
    }

    public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        return 
          new com.ibm.workplace.learning.lms.data.coursecatalog.CurriculumDetail_Deser(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Rethrows the checked ClassNotFoundException as NoClassDefFoundError, an Error that can leave
     * the static initializer, where checked exceptions cannot be thrown. The original exception's
     * message is carried over.
     */
    static Class loadClass(String name)
    {
        try {
            return(Class.forName(name));
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
