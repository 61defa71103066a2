/*
 * Rebuilds a course details response from parsed XML. createValue makes the empty bean, then each
 * child element is offered to the try methods, which store it on the bean and return true, or else
 * pass it to the base learning-object deserializer. Only the three repeated detail lists are
 * handled here; strings and attributes go straight to the base class.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.TypeDesc;

public class CourseDetailsResponse_Deser extends com.ibm.learning.common.data.BaseLearningDataObject_Deser {
    public CourseDetailsResponse_Deser(Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /**
     * This must run before any try method, since they all cast and fill this value.
     */
    public void createValue() {
        value = new CourseDetailsResponse();
    }

    protected boolean tryElementSetFromString(javax.xml.namespace.QName qName, String namespaceURI) {
        return super.tryElementSetFromString(qName, namespaceURI);
    }

    protected boolean tryAttributeSetFromString(javax.xml.namespace.QName qName, String namespaceURI) {
        return super.tryAttributeSetFromString(qName, namespaceURI);
    }

    protected boolean tryElementSetFromObject(javax.xml.namespace.QName qName, Object objValue) {
        // A null child counts as handled without touching the bean, so the field keeps whatever
        // value it already had.
        if (objValue == null) {
            return true;
        }
        return super.tryElementSetFromObject(qName, objValue);
    }

    /**
     * QNames are matched by reference against the constants below. Each list is copied into an
     * array of exactly its size, so toArray fills that array in place. An empty list sets an empty
     * array, and an entry of another type raises ArrayStoreException.
     */
    protected boolean tryElementSetFromList(javax.xml.namespace.QName qName, java.util.List list) {
        if (qName == CERTIFICATE_DETAILS_QNAME) {
            CertificateDetail[] tempResult = new CertificateDetail[list.size()];
            tempResult = (CertificateDetail[]) list.toArray(tempResult);
            ((CourseDetailsResponse) value).setCertificateDetails(tempResult);
            return true;
        } else if (qName == COURSE_DETAILS_QNAME) {
            CourseDetail[] tempResult = new CourseDetail[list.size()];
            tempResult = (CourseDetail[]) list.toArray(tempResult);
            ((CourseDetailsResponse) value).setCourseDetails(tempResult);
            return true;
        } else if (qName == CURRICULUM_DETAILS_QNAME) {
            CurriculumDetail[] tempResult = new CurriculumDetail[list.size()];
            tempResult = (CurriculumDetail[]) list.toArray(tempResult);
            ((CourseDetailsResponse) value).setCurriculumDetails(tempResult);
            return true;
        } else {
            return super.tryElementSetFromList(qName, list);
        }
    }

    private static final javax.xml.namespace.QName CERTIFICATE_DETAILS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "certificateDetails");

    private static final javax.xml.namespace.QName CURRICULUM_DETAILS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "curriculumDetails");

    private static final javax.xml.namespace.QName COURSE_DETAILS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "courseDetails");
}
