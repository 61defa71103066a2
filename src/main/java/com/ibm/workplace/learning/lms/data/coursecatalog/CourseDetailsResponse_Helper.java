/*
 * Builds the type description of a course details response once, when the class is first
 * initialized, and passes that single shared description to each new serializer and deserializer.
 * The description lists three repeatable child elements. Each entry ties a bean field name to its
 * XML element name and schema type.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

public class CourseDetailsResponse_Helper {
    // Type metadata
    private static final com.ibm.ws.webservices.engine.description.TypeDesc typeDesc = new com.ibm.ws.webservices.engine.description.TypeDesc(
            CourseDetailsResponse_Helper.courseDetailsResponseClass == null ? (CourseDetailsResponse_Helper.courseDetailsResponseClass = CourseDetailsResponse_Helper
                    .loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetailsResponse"))
                    : CourseDetailsResponse_Helper.courseDetailsResponseClass);

    /**
     * Declared without an initializer, so it keeps the value stored while typeDesc was being
     * created instead of being reset to null.
     */
    static Class courseDetailsResponseClass;

    static {
        // Tags the description with a build option string before the field entries are added.
        typeDesc.setOption("buildNum", "cf160638.12");
        com.ibm.ws.webservices.engine.description.FieldDesc field;

        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("certificateDetails");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "certificateDetails"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CertificateDetail"));
        // minOccurs 0 and unbounded maxOccurs let the element be absent or repeated, to match the
        // array field; the other two entries use the same bounds.
        field.setMinOccursIs0(true);
        field.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);

        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("courseDetails");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "courseDetails"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable
                .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CourseDetail"));
        field.setMinOccursIs0(true);
        field.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);

        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("curriculumDetails");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "curriculumDetails"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(
                "http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CurriculumDetail"));
        field.setMinOccursIs0(true);
        field.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static com.ibm.ws.webservices.engine.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Serializer getSerializer(java.lang.String mechType,
            java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call creates a new serializer, and all of them share the one
        // typeDesc.
        return new CourseDetailsResponse_Ser(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(java.lang.String mechType,
            java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        // As with the serializer, mechType is ignored and every new deserializer gets the same
        // typeDesc.
        return new CourseDetailsResponse_Deser(_javaType, _xmlType, typeDesc);
    }

    /**
     * A missing class becomes NoClassDefFoundError. Because that is an Error, it leaves static
     * initialization unwrapped and the helper class fails to initialize.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
