/*
 * Writes a CurriculumDetail bean as an XML element for the web services engine. serialize opens
 * the element with the attributes from addAttributes, fills it through addElements, and closes it.
 * addElements first lets CatalogEntry_Ser write the inherited content, then adds this type's
 * twelve children in a fixed order that matches the field list in CurriculumDetail_Helper. Arrays
 * become one repeated element per entry, strings are written as plain text where possible, and
 * boolean and int properties are boxed and always written.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class CurriculumDetail_Ser extends com.ibm.workplace.learning.lms.data.common.CatalogEntry_Ser {

    /**
     * Built by CurriculumDetail_Helper.getSerializer with the shared type description.
     */
    public CurriculumDetail_Ser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) { 
        super(javaType, xmlType, typeDesc);    
    }

    public void serialize(QName name, Attributes attributes,
                          Object value, SerializationContext context)
        throws java.io.IOException
    {
        // Attributes are computed first because they belong to the opening tag, and children must
        // be emitted between startElement and endElement, so these three steps cannot be
        // reordered.
        context.startElement(name, addAttributes(attributes, value, context));
        addElements(value, context);
        context.endElement();
    }
    /**
     * Adds no attributes of its own and returns whatever the superclass adds to the given set.
     */
    protected Attributes addAttributes(Attributes attrs, Object value,
                                    SerializationContext context)
          throws IOException
    {
        return super.addAttributes(attrs, value, context);
    }
    protected void addElements(Object value, SerializationContext context)
        throws IOException
    {
        // Called first so that inherited CatalogEntry elements come before the curriculum-specific
        // ones in the output.
        super.addElements(value, context);

        QName qname ;
        Object val ;
        Object tmpObj ;
        // The cast assumes value is a CurriculumDetail; any other type raises ClassCastException
        // before any curriculum element is written.
        CurriculumDetail bean = (CurriculumDetail)value;
        
        qname = GROUP_REQUIREMENTS_QNAME;
        val = bean.getGroupRequirements();
        // A null array writes no element at all. Otherwise each entry, including a null one, goes
        // to serializeChild with the element's declared schema type. For example, three group
        // requirements produce three groupRequirements elements in array order.
        if(val != null) { 
            for(int i = 0; i < java.lang.reflect.Array.getLength(val); i++) {
                tmpObj = java.lang.reflect.Array.get(val, i);
                serializeChild(qname, null, tmpObj, COURSE_GROUP_REQUIREMENT_TYPE_QNAME, true, null, context);
            }

        }
        qname = REQUIREMENTS_QNAME;
        val = bean.getRequirements();
        if(val != null) { 
            for(int i = 0; i < java.lang.reflect.Array.getLength(val); i++) {
                tmpObj = java.lang.reflect.Array.get(val, i);
                serializeChild(qname, null, tmpObj, COURSE_TYPE_QNAME, true, null, context);
            }

        }
        qname = LANGUAGE_QNAME;
        val = bean.getLanguage();
        // A non-null string is written directly as a text element when the context does not ask
        // for xsi:type. A null value, or a context that wants type information, goes through
        // serializeChild with the string schema type instead.
        if(val != null && !context.shouldSendXSIType()) {
            context.simpleElement(qname, null, val.toString());
        } else {
            serializeChild(qname, null, val, STRING_TYPE_QNAME, true, null, context);
        }
        qname = COLLABORATION_QNAME;
        val = bean.getCollaboration();
        if(val != null && !context.shouldSendXSIType()) {
            context.simpleElement(qname, null, val.toString());
        } else {
            serializeChild(qname, null, val, STRING_TYPE_QNAME, true, null, context);
        }
        qname = KEYWORDS_QNAME;
        val = bean.getKeywords();
        // Keywords apply the same string rule to each entry. With no xsi:type requested, an array
        // of "java" and null writes the first as a plain element and hands the null to
        // serializeChild.
        if(val != null) { 
            for(int i = 0; i < java.lang.reflect.Array.getLength(val); i++) {
                tmpObj = java.lang.reflect.Array.get(val, i);
                if(tmpObj != null && !context.shouldSendXSIType()) {
                    context.simpleElement(qname, null, tmpObj.toString());
                } else {
                    serializeChild(qname, null, tmpObj, STRING_TYPE_QNAME, true, null, context);
                }
            }

        }
        qname = DISCUSSION_NAME_QNAME;
        val = bean.getDiscussionName();
        if(val != null && !context.shouldSendXSIType()) {
            context.simpleElement(qname, null, val.toString());
        } else {
            serializeChild(qname, null, val, STRING_TYPE_QNAME, true, null, context);
        }
        qname = DISCUSSION_NCS_QNAME;
        // Primitive getters cannot return null, so the value is boxed and always serialized with
        // the boolean type. enrollmentStatus and the two enrollment flags below follow the same
        // pattern with their own types.
        val = new Boolean(bean.isDiscussionNcs());
        serializeChild(qname, null, val, BOOLEAN_TYPE_QNAME, true, null, context);
        qname = DISCUSSION_URL_QNAME;
        val = bean.getDiscussionUrl();
        if(val != null && !context.shouldSendXSIType()) {
            context.simpleElement(qname, null, val.toString());
        } else {
            serializeChild(qname, null, val, STRING_TYPE_QNAME, true, null, context);
        }
        qname = ENROLLMENT_STATUS_QNAME;
        val = new Integer(bean.getEnrollmentStatus());
        serializeChild(qname, null, val, INT_TYPE_QNAME, true, null, context);
        qname = SELF_ENROLLMENT_ALLOWED_QNAME;
        val = new Boolean(bean.isSelfEnrollmentAllowed());
        serializeChild(qname, null, val, BOOLEAN_TYPE_QNAME, true, null, context);
        qname = SELF_UNENROLLMENT_ALLOWED_QNAME;
        val = new Boolean(bean.isSelfUnenrollmentAllowed());
        serializeChild(qname, null, val, BOOLEAN_TYPE_QNAME, true, null, context);
        qname = ENROLLMENT_OID_QNAME;
        val = bean.getEnrollmentOid();
        if(val != null && !context.shouldSendXSIType()) {
            context.simpleElement(qname, null, val.toString());
        } else {
            serializeChild(qname, null, val, STRING_TYPE_QNAME, true, null, context);
        }
    }
    private static final QName ENROLLMENT_STATUS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "enrollmentStatus");
    private static final QName DISCUSSION_URL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionUrl");
    private static final QName REQUIREMENTS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "requirements");
    private static final QName LANGUAGE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "language");
    private static final QName DISCUSSION_NAME_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionName");
    /**
     * Schema type names passed as the declared type of each child, alongside the element-name
     * constants.
     */
    private static final QName BOOLEAN_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
    private static final QName KEYWORDS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "keywords");
    private static final QName COURSE_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Course");
    private static final QName COLLABORATION_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "collaboration");
    private static final QName DISCUSSION_NCS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionNcs");
    private static final QName SELF_UNENROLLMENT_ALLOWED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfUnenrollmentAllowed");
    private static final QName INT_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
    private static final QName STRING_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
    private static final QName ENROLLMENT_OID_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "enrollmentOid");
    private static final QName GROUP_REQUIREMENTS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "groupRequirements");
    private static final QName COURSE_GROUP_REQUIREMENT_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CourseGroupRequirement");
    private static final QName SELF_ENROLLMENT_ALLOWED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfEnrollmentAllowed");
}
