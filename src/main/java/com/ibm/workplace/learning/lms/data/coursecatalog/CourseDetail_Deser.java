/*
 * Fills a CourseDetail from parsed XML children. createValue puts an empty CourseDetail into the
 * inherited value field, and every try* hook then casts and fills that bean. Each hook compares
 * the incoming element name with this class's QName constants and calls the matching setter,
 * returning true. Names it does not know go to Course_Deser. Text values are stored as strings or
 * parsed into booleans, and repeated elements arrive as a list that is copied into a typed array.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

/**
 * Extends Course_Deser, so properties inherited from Course are set by the superclass hooks this
 * class falls back to.
 */
public class CourseDetail_Deser
extends com.ibm.workplace.learning.lms.data.common.Course_Deser {

   public CourseDetail_Deser(
      Class clazz, 
      javax.xml.namespace.QName qName, 
      com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) {

      super(clazz, qName, typeDesc);
   }

   public void createValue() {
      // This has to run before any try* method, since they all cast value to CourseDetail; with
      // value still null the cast passes but the setter call throws NullPointerException.
      value = new CourseDetail();
   }

   protected boolean tryElementSetFromString(
      javax.xml.namespace.QName qName,
      String strValue) {

      // The == test compares references, so it matches only when the incoming qName is the same
      // instance that QNameTable.createQName returned for the constant; an equal but separate
      // QName falls through to the superclass.
      if (qName == hasWaitListQName) {
         ((CourseDetail)value).setHasWaitList(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(strValue));
         return true;
      }

      if (qName == contactEmailQName) {
         ((CourseDetail)value).setContactEmail(strValue);
         return true;
      }

      if (qName == discussionNameQName) {
         ((CourseDetail)value).setDiscussionName(strValue);
         return true;
      }

      if (qName == discussionUrlQName) {
         ((CourseDetail)value).setDiscussionUrl(strValue);
         return true;
      }

      if (qName == durationQName) {
         ((CourseDetail)value).setDuration(strValue);
         return true;
      }

      // Flag fields turn the text into a boolean through SimpleDeserializer.parseboolean, while
      // text fields such as contactEmail store strValue unchanged.
      if (qName == discussionNcsQName) {
         ((CourseDetail)value).setDiscussionNcs(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(strValue));
         return true;
      }

      // The local name MContact is matched with its capital M and exact case, just as the
      // serializer side names it.
      if (qName == mContactQName) {
         ((CourseDetail)value).setMContact(strValue);
         return true;
      }

      if (qName == selfEnrollmentAllowedQName) {
         ((CourseDetail)value).setSelfEnrollmentAllowed(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(strValue));
         return true;
      }

      if (qName == selfUnenrollmentAllowedQName) {
         ((CourseDetail)value).setSelfUnenrollmentAllowed(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(strValue));
         return true;
      }

      if (qName == previewUrlQName) {
         ((CourseDetail)value).setPreviewUrl(strValue);
         return true;
      }

      if (qName == contactLdapIdQName) {
         ((CourseDetail)value).setContactLdapId(strValue);
         return true;
      }

      if (qName == contactDistinguishedNameQName) {
         ((CourseDetail)value).setContactDistinguishedName(strValue);
         return true;
      }

      if (qName == studentWaitListedQName) {
         ((CourseDetail)value).setStudentWaitListed(com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer.parseboolean(strValue));
         return true;
      }

      if (qName == chatServerUrlQName) {
         ((CourseDetail)value).setChatServerUrl(strValue);
         return true;
      }

      // Course_Deser's result is passed back unchanged, including for names that neither class
      // knows.
      return super.tryElementSetFromString(qName, strValue);
   }

   protected boolean tryAttributeSetFromString(
      javax.xml.namespace.QName qName,
      String strValue) {

      // CourseDetail adds no attributes of its own, so attribute handling rests entirely with the
      // superclass.
      return super.tryAttributeSetFromString(qName, strValue);
   }

   protected boolean tryElementSetFromObject(
      javax.xml.namespace.QName qName,
      Object objValue) {

      // skip any nil elements
      if (objValue == null)
         return true;

      // Non-null objects are all handed to Course_Deser, because this class sets none of its own
      // fields from an object value.
      return super.tryElementSetFromObject(qName, objValue);
   }

   protected boolean tryElementSetFromList(
      javax.xml.namespace.QName qName,
      java.util.List list) {

      if (qName == instructorsQName) {
         // The array is sized to the list, so toArray fills it in place and keeps list order. An
         // empty list gives a zero-length array rather than null, and an item that is not an
         // Instructor makes toArray throw ArrayStoreException.
         com.ibm.workplace.learning.lms.data.common.Instructor[] array = 
            new com.ibm.workplace.learning.lms.data.common.Instructor[list.size()];
         list.toArray(array);
         ((CourseDetail)value).setInstructors(array);
         return true;
      }

      if (qName == keywordsQName) {
         // Three keyword elements arrive as a three-item list and become a String[3] in document
         // order.
         String[] array = 
         new String[list.size()];
         list.toArray(array);
         ((CourseDetail)value).setKeywords(array);
         return true;
      }

      if (qName == offeringsQName) {
         // Offerings collected from repeated elements replace the bean's whole offerings array at
         // once.
         com.ibm.workplace.learning.lms.data.coursecatalog.Offering[] array = 
            new com.ibm.workplace.learning.lms.data.coursecatalog.Offering[list.size()];
         list.toArray(array);
         ((CourseDetail)value).setOfferings(array);
         return true;
      }

      if (qName == customFieldsQName) {
         com.ibm.workplace.learning.lms.data.coursecatalog.CustomField[] array = 
            new com.ibm.workplace.learning.lms.data.coursecatalog.CustomField[list.size()];
         list.toArray(array);
         ((CourseDetail)value).setCustomFields(array);
         return true;
      }

      // Any other list-valued name, including inherited repeated fields, is left to Course_Deser.
      return super.tryElementSetFromList(qName, list);
   }

   // Type metadata
   private static final javax.xml.namespace.QName durationQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "duration");
   /**
    * instructors, keywords, offerings and customFields are the list-valued names handled in
    * tryElementSetFromList; the remaining constants are matched in tryElementSetFromString.
    */
   private static final javax.xml.namespace.QName instructorsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "instructors");
   private static final javax.xml.namespace.QName contactDistinguishedNameQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contactDistinguishedName");
   private static final javax.xml.namespace.QName customFieldsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "customFields");
   /**
    * The local name keeps the capital M, so an element spelled mContact would not match this
    * constant.
    */
   private static final javax.xml.namespace.QName mContactQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "MContact");
   private static final javax.xml.namespace.QName contactEmailQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contactEmail");
   private static final javax.xml.namespace.QName keywordsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "keywords");
   private static final javax.xml.namespace.QName previewUrlQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "previewUrl");
   private static final javax.xml.namespace.QName offeringsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "offerings");
   private static final javax.xml.namespace.QName discussionNcsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionNcs");
   private static final javax.xml.namespace.QName hasWaitListQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "hasWaitList");
   private static final javax.xml.namespace.QName discussionNameQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionName");
   private static final javax.xml.namespace.QName contactLdapIdQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contactLdapId");
   private static final javax.xml.namespace.QName studentWaitListedQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "studentWaitListed");
   private static final javax.xml.namespace.QName discussionUrlQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionUrl");
   private static final javax.xml.namespace.QName selfEnrollmentAllowedQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfEnrollmentAllowed");
   private static final javax.xml.namespace.QName selfUnenrollmentAllowedQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfUnenrollmentAllowed");
   private static final javax.xml.namespace.QName chatServerUrlQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "chatServerUrl");
}
