/*
 * Rebuilds a course group requirement from parsed XML on the plain bean deserializer. createValue
 * makes the empty bean, then each child is offered to the try methods, which set the matching
 * property and return true, or else return false. Only the minimumSet text element and the
 * repeated courses list are mapped, and no attributes are.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;

public class CourseGroupRequirement_Deser extends BeanDeserializer {
    public CourseGroupRequirement_Deser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    public void createValue() {
        value = new CourseGroupRequirement();
    }

    /**
     * The second argument holds the element's text, which is parsed as an int; for example, "3"
     * sets a minimum of 3. The match needs the same QName instance as MINIMUM_SET_QNAME.
     */
    protected boolean tryElementSetFromString(javax.xml.namespace.QName qName, String namespaceURI) {
        if (qName == MINIMUM_SET_QNAME) {
            ((CourseGroupRequirement) value).setMinimumSet(SimpleDeserializer.parseint(namespaceURI));
            return true;
        } else {
            return false;
        }
    }

    protected boolean tryAttributeSetFromString(javax.xml.namespace.QName qName, String namespaceURI) {
        return false;
    }

    protected boolean tryElementSetFromObject(javax.xml.namespace.QName qName, Object objValue) {
        // Null children count as handled and leave the bean unchanged, while any non-null object
        // is declined.
        if (objValue == null) {
            return true;
        }
        return false;
    }

    protected boolean tryElementSetFromList(javax.xml.namespace.QName qName, java.util.List list) {
        // The list is copied into a Course array of exactly its size, so an empty list sets an
        // empty array.
        if (qName == COURSES_QNAME) {
            Course[] tempResult = new Course[list.size()];
            tempResult = (Course[]) list.toArray(tempResult);
            ((CourseGroupRequirement) value).setCourses(tempResult);
            return true;

        } else {
            return false;
        }
    }

    private static final javax.xml.namespace.QName MINIMUM_SET_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "minimumSet");

    private static final javax.xml.namespace.QName COURSES_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "courses");
}
