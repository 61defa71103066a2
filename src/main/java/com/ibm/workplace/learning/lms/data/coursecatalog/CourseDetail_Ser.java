/*
 * Writes a course detail bean out as XML for the web services engine. serialize opens the element
 * with the attributes from addAttributes, has addElements write the children, then closes the
 * element. addElements first lets the inherited course serializer write its elements, then appends
 * the detail fields in a fixed order, so the element order in the output follows the order of the
 * code. Strings go out as plain text elements where possible, primitive flags as xsd:boolean
 * children, and arrays as one repeated element per entry.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.Course_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import org.xml.sax.Attributes;

/**
 * Inherits the writing of the shared course fields from the course serializer and adds only the
 * detail fields on top.
 */
public class CourseDetail_Ser extends Course_Ser {
    public CourseDetail_Ser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Attributes must be built before startElement because they belong on the opening tag, and
     * endElement must come after every child so the element stays well nested.
     */
    public void serialize(javax.xml.namespace.QName name, org.xml.sax.Attributes attributes,
            Object value, SerializationContext context)
            throws java.io.IOException {
        context.startElement(name, addAttributes(attributes, value, context));
        addElements(value, context);
        context.endElement();
    }

    /**
     * Adds no attributes of its own and returns whatever the parent course serializer produced.
     */
    protected org.xml.sax.Attributes addAttributes(Attributes attributes, Object value,
            SerializationContext context)
            throws java.io.IOException {
        return super.addAttributes(attributes, value, context);
    }

    /**
     * Children appear exactly in the order of the blocks below, after the inherited course
     * elements, so moving a block changes the layout of the output.
     */
    protected void addElements(Object value, SerializationContext context)
            throws java.io.IOException {
        // The inherited elements go first so that the detail fields follow the course fields.
        super.addElements(value, context);
        // The cast assumes this serializer is only handed CourseDetail values; any other type
        // fails with ClassCastException.
        CourseDetail bean = (CourseDetail) value;
        // tempReturn is shared by every field below and is reset before each getter call.
        java.lang.Object tempReturn = null;
        // The primitive flag is boxed so it can go through serializeChild, which writes it with
        // the xsd:boolean type.
        serializeChild(HAS_WAIT_LIST_QNAME, null, new java.lang.Boolean(bean.getHasWaitList()), XSD_BOOLEAN_QNAME, true, null, context);
        javax.xml.namespace.QName child71_qName = CONTACT_EMAIL_QNAME;
        tempReturn = null;
        tempReturn = bean.getContactEmail();
        // There are two paths. A non-null value, when the context does not want xsi:type, is
        // written as a bare text element from toString. A null value, or a context that wants type
        // attributes, goes to serializeChild with the xsd:string type instead. Every string field
        // below repeats this pattern.
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child71_qName, null, tempReturn.toString());
        } else {
            serializeChild(child71_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child72_qName = DISCUSSION_NAME_QNAME;
        tempReturn = null;
        tempReturn = bean.getDiscussionName();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child72_qName, null, tempReturn.toString());
        } else {
            serializeChild(child72_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child73_qName = DISCUSSION_URL_QNAME;
        tempReturn = null;
        tempReturn = bean.getDiscussionUrl();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child73_qName, null, tempReturn.toString());
        } else {
            serializeChild(child73_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child74_qName = DURATION_QNAME;
        tempReturn = null;
        tempReturn = bean.getDuration();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child74_qName, null, tempReturn.toString());
        } else {
            serializeChild(child74_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child75_qName = INSTRUCTORS_QNAME;
        tempReturn = null;
        // The array is read by reflection, and each entry becomes its own instructors element
        // typed as Instructor, so three entries give three sibling instructors elements. A null
        // array and an empty array both write nothing.
        tempReturn = bean.getInstructors();
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child75_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), INSTRUCTOR_QNAME, true, null, context);
            }
        }
        // This flag is written between the instructors and the keywords to keep the fixed child
        // order.
        serializeChild(DISCUSSION_NCS_QNAME, null, new java.lang.Boolean(bean.isDiscussionNcs()), XSD_BOOLEAN_QNAME, true, null, context);
        javax.xml.namespace.QName child77_qName = KEYWORDS_QNAME;
        tempReturn = null;
        tempReturn = bean.getKeywords();
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                // Each keyword is checked on its own. Non-null entries take the bare text path and
                // null entries fall back to serializeChild, so one null entry does not change how
                // the others are written.
                if (java.lang.reflect.Array.get(tempReturn, i) != null && !context.shouldSendXSIType()) {
                    context.simpleElement(child77_qName, null, java.lang.reflect.Array.get(tempReturn, i).toString());
                } else {
                    serializeChild(child77_qName, null, java.lang.reflect.Array.get(tempReturn, i), XSD_STRING_QNAME, true, null, context);
                }
            }
        }
        javax.xml.namespace.QName child78_qName = M_CONTACT_QNAME;
        tempReturn = null;
        // The element name is MContact with exactly this casing, as set in its constant.
        tempReturn = bean.getMContact();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child78_qName, null, tempReturn.toString());
        } else {
            serializeChild(child78_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child79_qName = OFFERINGS_QNAME;
        tempReturn = null;
        // Expands the array the same way as instructors, writing each entry as an offerings
        // element typed as Offering.
        tempReturn = bean.getOfferings();
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child79_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), OFFERING_QNAME, true, null, context);
            }
        }
        // The two enrollment flags are boxed and written as xsd:boolean, self-enrollment before
        // self-unenrollment.
        serializeChild(SELF_ENROLLMENT_ALLOWED_QNAME, null, new java.lang.Boolean(bean.isSelfEnrollmentAllowed()), XSD_BOOLEAN_QNAME, true, null,
                context);
        serializeChild(SELF_UNENROLLMENT_ALLOWED_QNAME, null, new java.lang.Boolean(bean.isSelfUnenrollmentAllowed()), XSD_BOOLEAN_QNAME, true,
                null, context);
        javax.xml.namespace.QName child82_qName = PREVIEW_URL_QNAME;
        tempReturn = null;
        tempReturn = bean.getPreviewUrl();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child82_qName, null, tempReturn.toString());
        } else {
            serializeChild(child82_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child83_qName = CUSTOM_FIELDS_QNAME;
        tempReturn = null;
        // Each custom field entry becomes a customFields element typed as CustomField; a null
        // array writes none.
        tempReturn = bean.getCustomFields();
        if (tempReturn != null) {
            int length = java.lang.reflect.Array.getLength(tempReturn);
            for (int i = 0; i < length; i++) {
                serializeChild(child83_qName, null,
                        java.lang.reflect.Array.get(tempReturn, i), CUSTOM_FIELD_QNAME, true, null, context);
            }
        }
        javax.xml.namespace.QName child84_qName = CONTACT_LDAP_ID_QNAME;
        tempReturn = null;
        tempReturn = bean.getContactLdapId();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child84_qName, null, tempReturn.toString());
        } else {
            serializeChild(child84_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        javax.xml.namespace.QName child85_qName = CONTACT_DISTINGUISHED_NAME_QNAME;
        tempReturn = null;
        tempReturn = bean.getContactDistinguishedName();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child85_qName, null, tempReturn.toString());
        } else {
            serializeChild(child85_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
        // This boxed flag is written just before the final chatServerUrl string.
        serializeChild(STUDENT_WAIT_LISTED_QNAME, null, new java.lang.Boolean(bean.isStudentWaitListed()), XSD_BOOLEAN_QNAME, true, null, context);
        javax.xml.namespace.QName child87_qName = CHAT_SERVER_URL_QNAME;
        tempReturn = null;
        tempReturn = bean.getChatServerUrl();
        if (tempReturn != null && !context.shouldSendXSIType()) {
            context.simpleElement(child87_qName, null, tempReturn.toString());
        } else {
            serializeChild(child87_qName, null, tempReturn, XSD_STRING_QNAME, true, null, context);
        }
    }

    /**
     * Element names use the empty namespace, so the children are written unqualified. Only type
     * names such as Instructor, Offering and CustomField carry a namespace.
     */
    private static final javax.xml.namespace.QName KEYWORDS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "keywords");

    // Constants
    private static final javax.xml.namespace.QName SELF_UNENROLLMENT_ALLOWED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "selfUnenrollmentAllowed");

    private static final javax.xml.namespace.QName SELF_ENROLLMENT_ALLOWED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "selfEnrollmentAllowed");

    private static final javax.xml.namespace.QName CUSTOM_FIELD_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CustomField");

    private static final javax.xml.namespace.QName DISCUSSION_NCS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "discussionNcs");

    private static final javax.xml.namespace.QName OFFERING_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "Offering");

    private static final javax.xml.namespace.QName PREVIEW_URL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "previewUrl");

    private static final javax.xml.namespace.QName CONTACT_EMAIL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "contactEmail");

    private static final javax.xml.namespace.QName INSTRUCTOR_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Instructor");

    private static final javax.xml.namespace.QName INSTRUCTORS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "instructors");

    private static final javax.xml.namespace.QName CHAT_SERVER_URL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "chatServerUrl");

    private static final javax.xml.namespace.QName DURATION_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "duration");

    private static final javax.xml.namespace.QName DISCUSSION_URL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "discussionUrl");

    private static final javax.xml.namespace.QName DISCUSSION_NAME_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "discussionName");

    private static final javax.xml.namespace.QName CUSTOM_FIELDS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "customFields");

    private static final javax.xml.namespace.QName CONTACT_DISTINGUISHED_NAME_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "contactDistinguishedName");

    private static final javax.xml.namespace.QName M_CONTACT_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "MContact");

    private static final javax.xml.namespace.QName CONTACT_LDAP_ID_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "contactLdapId");

    private static final javax.xml.namespace.QName HAS_WAIT_LIST_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "hasWaitList");

    private static final javax.xml.namespace.QName OFFERINGS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "offerings");

    private static final javax.xml.namespace.QName STUDENT_WAIT_LISTED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("", "studentWaitListed");

    /**
     * These are the schema types used for the boxed flags and for the string fields.
     */
    private static final javax.xml.namespace.QName XSD_BOOLEAN_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.w3.org/2001/XMLSchema", "boolean");

    private static final javax.xml.namespace.QName XSD_STRING_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable
            .createQName("http://www.w3.org/2001/XMLSchema", "string");
}
