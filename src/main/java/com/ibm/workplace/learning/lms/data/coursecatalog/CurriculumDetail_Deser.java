/*
 * Reads a CurriculumDetail from XML for the web services engine. createValue makes an empty bean,
 * and each child element then reaches one of the try methods. A try method sets the matching
 * property and returns true, or passes the element to the CatalogEntry_Deser methods for inherited
 * properties. Simple text values arrive through tryElementSetFromString, where boolean and int
 * fields are parsed before the setter runs. Repeated elements arrive as a List through
 * tryElementSetFromList and are copied into typed arrays.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import javax.xml.namespace.QName;

public class CurriculumDetail_Deser extends com.ibm.workplace.learning.lms.data.common.CatalogEntry_Deser {
    /**
     * Receives the type description built by CurriculumDetail_Helper, whose getDeserializer is
     * what constructs this object.
     */
    public CurriculumDetail_Deser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) { 
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Must run before any try method, since every setter call below casts value to
     * CurriculumDetail.
     */
    public void createValue()
    {
        value = new CurriculumDetail();
    }

    /**
     * Names are compared by reference (==), so a branch matches only when the caller passes the
     * very QName instance held in these constants. Any name not listed here falls through to the
     * superclass, and its answer is returned.
     */
    protected boolean tryElementSetFromString(QName qname, String val)
    {
        
        if(qname == LANGUAGE_QNAME){
            ((CurriculumDetail)value).setLanguage(val);
            return true;
        }
        
        if(qname == COLLABORATION_QNAME){
            ((CurriculumDetail)value).setCollaboration(val);
            return true;
        }
        
        if(qname == DISCUSSION_NAME_QNAME){
            ((CurriculumDetail)value).setDiscussionName(val);
            return true;
        }
        // discussionNcs, selfEnrollmentAllowed and selfUnenrollmentAllowed are booleans and
        // enrollmentStatus is an int, so their text is parsed with SimpleDeserializer before the
        // setter is called. The other branches store the raw string unchanged.
        if(qname == DISCUSSION_NCS_QNAME){
            ((CurriculumDetail)value).setDiscussionNcs(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(val));
            return true;
        }
        if(qname == DISCUSSION_URL_QNAME){
            ((CurriculumDetail)value).setDiscussionUrl(val);
            return true;
        }
        
        if(qname == ENROLLMENT_STATUS_QNAME){
            ((CurriculumDetail)value).setEnrollmentStatus(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseint(val));
            return true;
        }
        if(qname == SELF_ENROLLMENT_ALLOWED_QNAME){
            ((CurriculumDetail)value).setSelfEnrollmentAllowed(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(val));
            return true;
        }
        
        if(qname == SELF_UNENROLLMENT_ALLOWED_QNAME){
            ((CurriculumDetail)value).setSelfUnenrollmentAllowed(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(val));
            return true;
        }
        
        if(qname == ENROLLMENT_OID_QNAME){
            ((CurriculumDetail)value).setEnrollmentOid(val);
            return true;
        }
        return super.tryElementSetFromString(qname, val);
    }

    /**
     * No attributes are mapped for this type, so every attribute is left to the superclass.
     */
    protected boolean tryAttributeSetFromString(QName qname, String val)
    {
        return super.tryAttributeSetFromString(qname, val);
    }
    /**
     * A null object is reported as handled without calling any setter, so the property keeps
     * whatever createValue gave it. Non-null objects are left to the superclass.
     */
    protected boolean tryElementSetFromObject(QName qname, Object val)
    {
        if(val == null) { return true; }

        return super.tryElementSetFromObject(qname, val);
    }
    /**
     * Repeated elements arrive as one List, and each branch copies it into an array of that
     * element's type before calling the setter.
     */
    protected boolean tryElementSetFromList(QName qname, java.util.List list)
    {
        
        if(qname == GROUP_REQUIREMENTS_QNAME){
            // The array is sized to list.size(), so toArray fills it in place. An empty list
            // yields a zero-length array rather than null, and an element of another type would
            // raise ArrayStoreException.
            CourseGroupRequirement[] tmpArray = new CourseGroupRequirement[list.size()];
            list.toArray(tmpArray);
            ((CurriculumDetail)value).
                setGroupRequirements(tmpArray);
            return true;
        }
        if(qname == REQUIREMENTS_QNAME){
            com.ibm.workplace.learning.lms.data.common.Course[] tmpArray = new com.ibm.workplace.learning.lms.data.common.Course[list.size()];
            list.toArray(tmpArray);
            ((CurriculumDetail)value).
                setRequirements(tmpArray);
            return true;
        }
        if(qname == KEYWORDS_QNAME){
            java.lang.String[] tmpArray = new java.lang.String[list.size()];
            list.toArray(tmpArray);
            ((CurriculumDetail)value).
                setKeywords(tmpArray);
            return true;
        }
        return super.tryElementSetFromList(qname, list);
    }

    /**
     * Element names use an empty namespace, matching the unqualified names registered in
     * CurriculumDetail_Helper.
     */
    private static final QName ENROLLMENT_STATUS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "enrollmentStatus");
    private static final QName DISCUSSION_URL_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionUrl");
    private static final QName REQUIREMENTS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "requirements");
    private static final QName LANGUAGE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "language");
    private static final QName DISCUSSION_NAME_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionName");
    private static final QName KEYWORDS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "keywords");
    private static final QName COLLABORATION_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "collaboration");
    private static final QName DISCUSSION_NCS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionNcs");
    private static final QName SELF_UNENROLLMENT_ALLOWED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfUnenrollmentAllowed");
    private static final QName ENROLLMENT_OID_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "enrollmentOid");
    private static final QName GROUP_REQUIREMENTS_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "groupRequirements");
    private static final QName SELF_ENROLLMENT_ALLOWED_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfEnrollmentAllowed");
}
