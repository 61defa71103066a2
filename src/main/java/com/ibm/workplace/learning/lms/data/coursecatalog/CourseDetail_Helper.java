/*
 * Builds and holds one TypeDesc that maps each CourseDetail property to an unqualified XML element
 * name and a schema type. The static block fills it once when the class is initialized, and
 * getTypeDesc hands out that same instance. getSerializer and getDeserializer create a new
 * CourseDetail_Ser or CourseDetail_Deser on each call, all sharing this one description.
 * classForName resolves the bean class by name while typeDesc is being built.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

public class CourseDetail_Helper {

   // Type metadata
   private static final com.ibm.ws.webservices.engine.description.TypeDesc
      typeDesc = new com.ibm.ws.webservices.engine.description.TypeDesc(
         CourseDetail_Helper.courseDetailClass == null
            ? (CourseDetail_Helper.courseDetailClass = classForName("com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail"))
            : CourseDetail_Helper.courseDetailClass);

      /**
       * Holds the resolved CourseDetail class. It has no initializer, so textual-order static
       * initialization does not overwrite the value that the earlier typeDesc initializer assigns
       * to it; adding = null here would reset it to null after typeDesc was built.
       */
      static Class courseDetailClass;

   static {

      // Sets a buildNum option on the shared TypeDesc; nothing in these files reads it back.
      typeDesc.setOption("buildNum","cf160638.12");

      // Each property takes the same steps: a new ElementDesc, the bean field name, the
      // unqualified element name, the schema type, then addFieldDesc. hasWaitList is typed
      // xsd:boolean, which matches the parseboolean call for it in CourseDetail_Deser.
      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldHasWaitListElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldHasWaitListElemDesc.setFieldName("hasWaitList");
      fieldHasWaitListElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "hasWaitList"));
      fieldHasWaitListElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
      typeDesc.addFieldDesc(fieldHasWaitListElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldContactEmailElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldContactEmailElemDesc.setFieldName("contactEmail");
      fieldContactEmailElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contactEmail"));
      // contactEmail is typed xsd:string, and CourseDetail_Deser stores its text unchanged.
      fieldContactEmailElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldContactEmailElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldDiscussionNameElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldDiscussionNameElemDesc.setFieldName("discussionName");
      fieldDiscussionNameElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionName"));
      fieldDiscussionNameElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldDiscussionNameElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldDiscussionUrlElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldDiscussionUrlElemDesc.setFieldName("discussionUrl");
      fieldDiscussionUrlElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionUrl"));
      fieldDiscussionUrlElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldDiscussionUrlElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldDurationElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldDurationElemDesc.setFieldName("duration");
      fieldDurationElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "duration"));
      fieldDurationElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldDurationElemDesc);

      // instructors is one of four array properties, along with keywords, offerings and
      // customFields. Only these four get setMinOccursIs0(true) and setMaxOccurs(true), and they
      // are exactly the names CourseDetail_Deser collects in tryElementSetFromList.
      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldInstructorsElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldInstructorsElemDesc.setFieldName("instructors");
      fieldInstructorsElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "instructors"));
      // The item type is a complex type from the common data namespace, not an XML Schema
      // built-in.
      fieldInstructorsElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Instructor"));
      fieldInstructorsElemDesc.setMinOccursIs0(true);
      fieldInstructorsElemDesc.setMaxOccurs(true);
      typeDesc.addFieldDesc(fieldInstructorsElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldDiscussionNcsElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldDiscussionNcsElemDesc.setFieldName("discussionNcs");
      fieldDiscussionNcsElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionNcs"));
      fieldDiscussionNcsElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
      typeDesc.addFieldDesc(fieldDiscussionNcsElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldKeywordsElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      // keywords repeat like the other array fields, but their items are plain xsd:string values.
      fieldKeywordsElemDesc.setFieldName("keywords");
      fieldKeywordsElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "keywords"));
      fieldKeywordsElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      fieldKeywordsElemDesc.setMinOccursIs0(true);
      fieldKeywordsElemDesc.setMaxOccurs(true);
      typeDesc.addFieldDesc(fieldKeywordsElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldMContactElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      // The field name and the element name are both MContact with the same case, matching the
      // constant CourseDetail_Deser compares against.
      fieldMContactElemDesc.setFieldName("MContact");
      fieldMContactElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "MContact"));
      fieldMContactElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldMContactElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldOfferingsElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldOfferingsElemDesc.setFieldName("offerings");
      fieldOfferingsElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "offerings"));
      // Offering items use the course-catalog data namespace, the same one customFields uses
      // below.
      fieldOfferingsElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "Offering"));
      fieldOfferingsElemDesc.setMinOccursIs0(true);
      fieldOfferingsElemDesc.setMaxOccurs(true);
      typeDesc.addFieldDesc(fieldOfferingsElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldSelfEnrollmentAllowedElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldSelfEnrollmentAllowedElemDesc.setFieldName("selfEnrollmentAllowed");
      fieldSelfEnrollmentAllowedElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfEnrollmentAllowed"));
      fieldSelfEnrollmentAllowedElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
      typeDesc.addFieldDesc(fieldSelfEnrollmentAllowedElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldSelfUnenrollmentAllowedElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldSelfUnenrollmentAllowedElemDesc.setFieldName("selfUnenrollmentAllowed");
      fieldSelfUnenrollmentAllowedElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfUnenrollmentAllowed"));
      fieldSelfUnenrollmentAllowedElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
      typeDesc.addFieldDesc(fieldSelfUnenrollmentAllowedElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldPreviewUrlElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldPreviewUrlElemDesc.setFieldName("previewUrl");
      fieldPreviewUrlElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "previewUrl"));
      fieldPreviewUrlElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldPreviewUrlElemDesc);

      // customFields is the last of the four repeatable properties; the ones added after it are
      // single-valued.
      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldCustomFieldsElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldCustomFieldsElemDesc.setFieldName("customFields");
      fieldCustomFieldsElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "customFields"));
      fieldCustomFieldsElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CustomField"));
      fieldCustomFieldsElemDesc.setMinOccursIs0(true);
      fieldCustomFieldsElemDesc.setMaxOccurs(true);
      typeDesc.addFieldDesc(fieldCustomFieldsElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldContactLdapIdElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldContactLdapIdElemDesc.setFieldName("contactLdapId");
      fieldContactLdapIdElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contactLdapId"));
      fieldContactLdapIdElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldContactLdapIdElemDesc);

      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldContactDistinguishedNameElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldContactDistinguishedNameElemDesc.setFieldName("contactDistinguishedName");
      fieldContactDistinguishedNameElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contactDistinguishedName"));
      fieldContactDistinguishedNameElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldContactDistinguishedNameElemDesc);

      // studentWaitListed is xsd:boolean, and CourseDetail_Deser parses it with parseboolean.
      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldStudentWaitListedElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldStudentWaitListedElemDesc.setFieldName("studentWaitListed");
      fieldStudentWaitListedElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "studentWaitListed"));
      fieldStudentWaitListedElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"));
      typeDesc.addFieldDesc(fieldStudentWaitListedElemDesc);

      // chatServerUrl is the last descriptor added, so it is also the last one the static block
      // registers.
      com.ibm.ws.webservices.engine.description.FieldDesc 
         fieldChatServerUrlElemDesc = new com.ibm.ws.webservices.engine.description.ElementDesc();
      fieldChatServerUrlElemDesc.setFieldName("chatServerUrl");
      fieldChatServerUrlElemDesc.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "chatServerUrl"));
      fieldChatServerUrlElemDesc.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(fieldChatServerUrlElemDesc);

   }

   /**
    * Return type metadata object
    */
   public static com.ibm.ws.webservices.engine.description.TypeDesc getTypeDesc() {
      // Returns the shared instance built in the static block, not a copy, so a change a caller
      // makes to it is visible to every serializer and deserializer that uses it.
      return typeDesc;
   }

   /**
    * Get Serializer
    */
   public static com.ibm.ws.webservices.engine.encoding.Serializer getSerializer(
      java.lang.String mechType, 
      java.lang.Class _javaType,  
      javax.xml.namespace.QName _xmlType) {

      // Each call creates a new CourseDetail_Ser from the caller's Java type and XML type plus the
      // shared typeDesc.
      return new com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail_Ser(
         _javaType,
         _xmlType,
         typeDesc);
   }

   /**
    * Get Deserializer
    */
   public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(
      java.lang.String mechType, 
      java.lang.Class _javaType,
      javax.xml.namespace.QName _xmlType) {

      // A new CourseDetail_Deser is created on each call, so the value field that one deserializer
      // fills is never shared with another.
      return new com.ibm.workplace.learning.lms.data.coursecatalog.CourseDetail_Deser(
         _javaType, 
         _xmlType, 
         typeDesc);
   }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so it can be
     * thrown from the typeDesc field initializer. Because it is an Error, static initialization of
     * this helper fails with it directly, and later attempts to use the helper fail as well.
     */
    static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Only the message is carried over; the caught exception is not attached as the cause.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
