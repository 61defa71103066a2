/*
 * Writes a course details response as XML. serialize opens the element, lets addElements write the
 * children, then closes it. The base learning-object serializer supplies its attributes and
 * leading elements first. After them come the certificate, course and curriculum detail arrays, in
 * that order, with each entry written as its own repeated element typed with the matching detail
 * schema type.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import org.xml.sax.Attributes;

public class CourseDetailsResponse_Ser extends com.ibm.learning.common.data.BaseLearningDataObject_Ser {

    public CourseDetailsResponse_Ser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Attributes are built before startElement because they belong on the opening tag, and
     * endElement must come after all children.
     */
    public void serialize(javax.xml.namespace.QName name, org.xml.sax.Attributes attributes,
            Object value, SerializationContext context)
            throws java.io.IOException {
        context.startElement(name, addAttributes(attributes, value, context));
        addElements(value, context);
        context.endElement();
    }

    protected org.xml.sax.Attributes addAttributes(Attributes attributes, Object value,
            SerializationContext context)
            throws java.io.IOException {
        // Adds no attributes beyond those from the base class.
        attributes = super.addAttributes(attributes, value, context);
        return attributes;
    }

    protected void addElements(Object value, SerializationContext context)
            throws java.io.IOException {
        // The base elements are written first so the three lists follow them.
        super.addElements(value, context);
        // The cast assumes only CourseDetailsResponse values reach this serializer; anything else
        // throws ClassCastException.
        CourseDetailsResponse bean = (CourseDetailsResponse) value;
        java.lang.Object tempReturn = null;
        javax.xml.namespace.QName child72_qName = CERTIFICATE_DETAILS_QNAME;
        tempReturn = null;
        tempReturn = bean.getCertificateDetails();
        // A null array writes nothing. Otherwise each entry becomes one certificateDetails
        // element, so two certificates give two sibling elements typed CertificateDetail. The next
        // two loops work the same way for courseDetails and curriculumDetails.
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child72_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), CERTIFICATE_DETAIL_QNAME, true, null, context);
            }
        }
        javax.xml.namespace.QName child73_qName = COURSE_DETAILS_QNAME;
        tempReturn = null;
        tempReturn = bean.getCourseDetails();
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child73_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), COURSE_DETAIL_QNAME, true, null, context);
            }
        }
        javax.xml.namespace.QName child74_qName = CURRICULUM_DETAILS_QNAME;
        tempReturn = null;
        tempReturn = bean.getCurriculumDetails();
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child74_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), CURRICULUM_DETAIL_QNAME, true, null, context);
            }
        }
    }

    /**
     * The entry types live in a namespace, while the element names below use the empty namespace
     * and so are written unqualified.
     */
    private static final javax.xml.namespace.QName CURRICULUM_DETAIL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CurriculumDetail");

    private static final javax.xml.namespace.QName CERTIFICATE_DETAIL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CertificateDetail");

    private static final javax.xml.namespace.QName COURSE_DETAIL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CourseDetail");

    private static final javax.xml.namespace.QName CERTIFICATE_DETAILS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "certificateDetails");

    private static final javax.xml.namespace.QName COURSE_DETAILS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "courseDetails");

    private static final javax.xml.namespace.QName CURRICULUM_DETAILS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "curriculumDetails");
}
