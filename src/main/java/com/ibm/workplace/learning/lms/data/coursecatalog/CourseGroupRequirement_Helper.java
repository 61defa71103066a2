/*
 * Holds the one type description of a course group requirement, built when the class is
 * initialized, and passes it to each new serializer and deserializer. It describes two child
 * elements: a repeatable courses element typed Course, and a minimumSet element typed xsd:int for
 * which no occurrence bounds are set here.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

public class CourseGroupRequirement_Helper {
    // Type metadata
    private static final com.ibm.ws.webservices.engine.description.TypeDesc typeDesc = new com.ibm.ws.webservices.engine.description.TypeDesc(
            CourseGroupRequirement_Helper.courseGroupRequirementClass == null ? (CourseGroupRequirement_Helper.courseGroupRequirementClass = CourseGroupRequirement_Helper
                    .loadClass("com.ibm.workplace.learning.lms.data.coursecatalog.CourseGroupRequirement"))
                    : CourseGroupRequirement_Helper.courseGroupRequirementClass);

    /**
     * Having no initializer, it keeps the class stored during typeDesc creation.
     */
    static Class courseGroupRequirementClass;

    static {
        typeDesc.setOption("buildNum", "cf160638.12");
        com.ibm.ws.webservices.engine.description.FieldDesc field;

        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("courses");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "courses"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable
                .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Course"));
        // courses may be absent or repeated to match its array field, while minimumSet below sets
        // no bounds.
        field.setMinOccursIs0(true);
        field.setMaxOccurs(true);
        typeDesc.addFieldDesc(field);

        field = new com.ibm.ws.webservices.engine.description.ElementDesc();
        field.setFieldName("minimumSet");
        field.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "minimumSet"));
        field.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // mechType is ignored; each call returns a new instance that shares typeDesc.
        return new CourseGroupRequirement_Ser(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(java.lang.String mechType,
            java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        return new CourseGroupRequirement_Deser(_javaType, _xmlType, typeDesc);
    }

    /**
     * A missing class becomes NoClassDefFoundError, which stops the helper's static
     * initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
