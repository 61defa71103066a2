/*
 * Rebuilds a CertificateDetail from incoming XML. createValue makes the empty object that every
 * branch casts and fills. The engine then reports simple child elements through
 * tryElementSetFromString and repeated elements through tryElementSetFromList. Each method matches
 * the element name by reference against the QName constants at the bottom. String fields are set
 * directly, boolean and int fields are converted with SimpleDeserializer first, and any name not
 * matched here goes to CatalogEntry_Deser, which handles the inherited fields.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry_Deser;
import com.ibm.workplace.learning.lms.data.common.Course;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

public class CertificateDetail_Deser
    extends CatalogEntry_Deser
{
    public CertificateDetail_Deser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, TypeDesc typeDesc)
    {
        super(javaType, xmlType, typeDesc);
    }
    
    /**
     * This must run before any try method, because those methods cast value to CertificateDetail
     * and would fail on a null or a different type.
     */
    public void createValue()
    {
        value = new CertificateDetail();
    }
    
    protected boolean tryElementSetFromString(javax.xml.namespace.QName qName, String strValue)
    {
        // Each branch returns true as soon as it sets a field, so a name is applied at most once
        // per call, and the order of the checks does not affect the result.
        if (qName == collaborationQName)
        {
            ((CertificateDetail)value).setCollaboration(strValue);
            return true;
        }
        
        if (qName == languageQName)
        {
            ((CertificateDetail)value).setLanguage(strValue);
            return true;
        }
        
        if (qName == certificateOidQName)
        {
            ((CertificateDetail)value).setCertificateOid(strValue);
            return true;
        }
        
        // The text is converted to a boolean with SimpleDeserializer.parseboolean before the
        // setter is called. The same conversion is used for the other boolean fields below.
        if (qName == renewableQName)
        {
            ((CertificateDetail)value).setRenewable(SimpleDeserializer.parseboolean(strValue));
            return true;
        }
        
        // The text is parsed to an int with SimpleDeserializer.parseint, so "3" becomes 3.
        // certificateValidityPeriod, maxTimeToComplete and enrollmentStatus follow the same path.
        if (qName == certificateStatusQName)
        {
            ((CertificateDetail)value).setCertificateStatus(SimpleDeserializer.parseint(strValue));
            return true;
        }
        
        if (qName == discussionUrlQName)
        {
            ((CertificateDetail)value).setDiscussionUrl(strValue);
            return true;
        }
        
        if (qName == discussionNameQName)
        {
            ((CertificateDetail)value).setDiscussionName(strValue);
            return true;
        }
        
        if (qName == certificateValidityPeriodQName)
        {
            ((CertificateDetail)value).setCertificateValidityPeriod(SimpleDeserializer.parseint(strValue));
            return true;
        }
        
        if (qName == maxTimeToCompleteQName)
        {
            ((CertificateDetail)value).setMaxTimeToComplete(SimpleDeserializer.parseint(strValue));
            return true;
        }
        
        if (qName == selfUnenrollmentAllowedQName)
        {
            ((CertificateDetail)value).setSelfUnenrollmentAllowed(SimpleDeserializer.parseboolean(strValue));
            return true;
        }
        
        if (qName == selfEnrollmentAllowedQName)
        {
            ((CertificateDetail)value).setSelfEnrollmentAllowed(SimpleDeserializer.parseboolean(strValue));
            return true;
        }
        
        if (qName == enrollmentStatusQName)
        {
            ((CertificateDetail)value).setEnrollmentStatus(SimpleDeserializer.parseint(strValue));
            return true;
        }
        
        if (qName == enrollmentOidQName)
        {
            ((CertificateDetail)value).setEnrollmentOid(strValue);
            return true;
        }
        
        if (qName == discussionNcsQName)
        {
            ((CertificateDetail)value).setDiscussionNcs(SimpleDeserializer.parseboolean(strValue));
            return true;
        }
        
        // Names not matched above, including the fields declared on the catalog-entry base type,
        // are left to the superclass.
        return super.tryElementSetFromString(qName, strValue);
    }
    protected boolean tryAttributeSetFromString(javax.xml.namespace.QName qName, String strValue)
    {
        return super.tryAttributeSetFromString(qName, strValue);
    }
    protected boolean tryElementSetFromObject(javax.xml.namespace.QName qName, Object obj)
    {
        // A null child object counts as handled without touching any field, so the field keeps its
        // value from createValue.
        if (obj == null)
            return true;
        
        return super.tryElementSetFromObject(qName, obj);
    }
    protected boolean tryElementSetFromList(javax.xml.namespace.QName qName, java.util.List list)
    {
        // Repeated elements arrive already collected in a list. Each case copies the list into an
        // array of exactly list.size() elements, so an empty list yields a zero-length array
        // rather than null.
        if (qName == groupRequirementsQName)
        {
            CourseGroupRequirement[] groupRequirements;
            groupRequirements = new CourseGroupRequirement[list.size()];
            // toArray fills the given array because it is large enough. An element that is not a
            // CourseGroupRequirement would raise ArrayStoreException here.
            list.toArray(groupRequirements);
            ((CertificateDetail)value).setGroupRequirements(groupRequirements);
            
            return true;
        }
        
        // The requirements are Course objects, decoded by the common-data deserializer for that
        // type before they reach this list.
        if (qName == requirementsQName)
        {
            Course[] requirements;
            requirements = new Course[list.size()];
            list.toArray(requirements);
            ((CertificateDetail)value).setRequirements(requirements);
            
            return true;
        }
        
        // The keywords list holds the string values of the repeated keywords elements, copied in
        // list order.
        if (qName == keywordsQName)
        {
            String[] keywords;
            keywords = new String[list.size()];
            list.toArray(keywords);
            ((CertificateDetail)value).setKeywords(keywords);
            
            return true;
        }
        
        
        // Any other list-valued name goes to the superclass, matching the string path above.
        return super.tryElementSetFromList(qName, list);
    }

    /**
     * These constants are shared by both try methods and must be the exact instances QNameTable
     * returns, because the comparisons use == rather than equals.
     */
    private static final javax.xml.namespace.QName enrollmentStatusQName = QNameTable.createQName("", "enrollmentStatus");
    private static final javax.xml.namespace.QName discussionUrlQName = QNameTable.createQName("", "discussionUrl");
    private static final javax.xml.namespace.QName maxTimeToCompleteQName = QNameTable.createQName("", "maxTimeToComplete");
    private static final javax.xml.namespace.QName requirementsQName = QNameTable.createQName("", "requirements");
    private static final javax.xml.namespace.QName certificateOidQName = QNameTable.createQName("", "certificateOid");
    private static final javax.xml.namespace.QName discussionNameQName = QNameTable.createQName("", "discussionName");
    private static final javax.xml.namespace.QName languageQName = QNameTable.createQName("", "language");
    private static final javax.xml.namespace.QName renewableQName = QNameTable.createQName("", "renewable");
    private static final javax.xml.namespace.QName keywordsQName = QNameTable.createQName("", "keywords");
    private static final javax.xml.namespace.QName certificateValidityPeriodQName = QNameTable.createQName("", "certificateValidityPeriod");
    private static final javax.xml.namespace.QName collaborationQName = QNameTable.createQName("", "collaboration");
    private static final javax.xml.namespace.QName discussionNcsQName = QNameTable.createQName("", "discussionNcs");
    private static final javax.xml.namespace.QName selfUnenrollmentAllowedQName = QNameTable.createQName("", "selfUnenrollmentAllowed");
    private static final javax.xml.namespace.QName certificateStatusQName = QNameTable.createQName("", "certificateStatus");
    private static final javax.xml.namespace.QName enrollmentOidQName = QNameTable.createQName("", "enrollmentOid");
    private static final javax.xml.namespace.QName groupRequirementsQName = QNameTable.createQName("", "groupRequirements");
    private static final javax.xml.namespace.QName selfEnrollmentAllowedQName = QNameTable.createQName("", "selfEnrollmentAllowed");
}
