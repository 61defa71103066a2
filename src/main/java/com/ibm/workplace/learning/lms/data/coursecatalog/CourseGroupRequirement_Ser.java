/*
 * Writes a course group requirement as XML with the plain bean serializer. serialize opens the
 * element, writes the children from addElements and closes it. No attributes and no parent
 * elements are added, so the output holds only the courses entries followed by minimumSet.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;

import org.xml.sax.Attributes;

public class CourseGroupRequirement_Ser extends BeanSerializer {
    public CourseGroupRequirement_Ser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    public void serialize(javax.xml.namespace.QName name, org.xml.sax.Attributes attributes,
            Object value, SerializationContext context)
            throws java.io.IOException {
        context.startElement(name, addAttributes(attributes, value, context));
        addElements(value, context);
        context.endElement();
    }

    /**
     * Returns the caller's attributes untouched, because this type contributes none.
     */
    protected org.xml.sax.Attributes addAttributes(Attributes attributes, Object value,
            SerializationContext context)
            throws java.io.IOException {
        return attributes;
    }

    protected void addElements(Object value, SerializationContext context)
            throws java.io.IOException {
        // The cast assumes only CourseGroupRequirement values reach this serializer.
        CourseGroupRequirement bean = (CourseGroupRequirement) value;
        java.lang.Object tempReturn = null;
        javax.xml.namespace.QName child72_qName = COURSES_QNAME;
        tempReturn = null;
        tempReturn = bean.getCourses();
        // Each course becomes its own courses element typed Course, so two courses give two
        // sibling elements. A null or empty array writes none.
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child72_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), COURSE_QNAME, true, null, context);
            }
        }
        // The int is boxed and written as xsd:int after the courses, the same order as in the type
        // description.
        serializeChild(MINIMUM_SET_QNAME, null, new java.lang.Integer(bean.getMinimumSet()), XSD_INT_QNAME, true, null, context);
    }

    private static final javax.xml.namespace.QName COURSE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Course");

    private static final javax.xml.namespace.QName XSD_INT_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.w3.org/2001/XMLSchema", "int");

    private static final javax.xml.namespace.QName COURSES_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "courses");

    private static final javax.xml.namespace.QName MINIMUM_SET_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "minimumSet");
}
