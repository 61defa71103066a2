/*
 * Writes a CertificateDetail bean out as one XML element. serialize opens the element with the
 * attributes from addAttributes, calls addElements for the children, then closes the element.
 * addElements first lets CatalogEntry_Ser write the inherited children, then writes this type's
 * fields in a fixed order. Non-null strings become plain elements, and primitives are boxed and
 * sent through serializeChild. Arrays become repeated sibling elements. The static QName constants
 * supply the unqualified element names and the schema type names that every call shares.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

/**
 * Extends CatalogEntry_Ser, so the catalog-entry part of the bean is written by the superclass;
 * this class adds only the certificate-specific children.
 */
public class CertificateDetail_Ser
extends com.ibm.workplace.learning.lms.data.common.CatalogEntry_Ser {

   /**
    * Passes the Java class, XML type name and type description straight to the superclass; nothing
    * is stored in this class.
    */
   public CertificateDetail_Ser(
      Class clazz, 
      javax.xml.namespace.QName qName, 
      com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) {

      super(clazz, qName, typeDesc);
   }

   public void serialize(
      javax.xml.namespace.QName name, 
      org.xml.sax.Attributes attributes,
      Object value, 
      com.ibm.ws.webservices.engine.encoding.SerializationContext context)
      throws java.io.IOException {

      // Attributes are computed before the start tag is written because they belong to the opening
      // tag; addElements has to run between startElement and endElement so the children nest
      // inside this element.
      context.startElement(name, addAttributes(attributes, value, context));
      addElements(value, context);
      context.endElement();
   }

   protected org.xml.sax.Attributes addAttributes(
      org.xml.sax.Attributes givenAttrs, 
      Object value,
      com.ibm.ws.webservices.engine.encoding.SerializationContext context) 
      throws java.io.IOException {
      
      // No certificate-specific attributes are added, so the result is exactly what
      // CatalogEntry_Ser produces for the same input.
      return super.addAttributes(givenAttrs, value, context);
   }

   protected void addElements(
      Object value, 
      com.ibm.ws.webservices.engine.encoding.SerializationContext context) 
      throws java.io.IOException {
      
      // Inherited elements are written first, so they precede collaboration in the output; the
      // order of the blocks below is the order of the XML children, and moving a block changes
      // that order.
      super.addElements(value, context);
      // A value of any other type makes this cast throw ClassCastException before any certificate
      // field is written.
      CertificateDetail bean = (CertificateDetail)value;
      javax.xml.namespace.QName xmlName = null;
      Object simpleValue = null;

      xmlName = collaborationQName;
      simpleValue = bean.getCollaboration();
      // A non-null string goes on the short path as a plain element holding its toString text, but
      // only when the context does not ask for xsi:type. A null value, or a context that wants
      // xsi:type, goes through serializeChild with xsd:string as the declared type, which leaves
      // the null case to the inherited serializeChild.
      if (simpleValue != null && !context.shouldSendXSIType()) {
         context.simpleElement(xmlName, null, simpleValue.toString());
      }
      else {
         serializeChild(
            xmlName, 
            null, 
            simpleValue, 
            stringType, 
            true, 
            null, 
            context);
      }

      xmlName = languageQName;
      simpleValue = bean.getLanguage();
      if (simpleValue != null && !context.shouldSendXSIType()) {
         context.simpleElement(xmlName, null, simpleValue.toString());
      }
      else {
         serializeChild(
            xmlName, 
            null, 
            simpleValue, 
            stringType, 
            true, 
            null, 
            context);
      }

      // certificateOid takes the same two-way choice as collaboration and language, and is
      // declared as xsd:string on the serializeChild path.
      xmlName = certificateOidQName;
      simpleValue = bean.getCertificateOid();
      if (simpleValue != null && !context.shouldSendXSIType()) {
         context.simpleElement(xmlName, null, simpleValue.toString());
      }
      else {
         serializeChild(
            xmlName, 
            null, 
            simpleValue, 
            stringType, 
            true, 
            null, 
            context);
      }

      // Primitive fields are boxed, so serializeChild never gets null here and the element is
      // written on every call; a false renewable flag still yields a renewable element typed
      // xsd:boolean.
      serializeChild(
         renewableQName, 
         null, 
         new Boolean(bean.isRenewable()), 
         booleanType, 
         true, 
         null, 
         context);

      // certificateStatus is written as xsd:int whatever its value; a status of 0 is emitted like
      // any other number, not skipped.
      serializeChild(
         certificateStatusQName, 
         null, 
         new Integer(bean.getCertificateStatus()), 
         intType, 
         true, 
         null, 
         context);

      xmlName = groupRequirementsQName;
      // A null array writes nothing. Otherwise each item becomes its own groupRequirements element
      // with no wrapper, so an array of 3 gives three siblings with the same name and an empty
      // array gives none.
      CourseGroupRequirement[] array = bean.getGroupRequirements();
      if (array != null) {
         // java.lang.reflect.Array reads the same length and items that direct indexing would on
         // this typed array; each item is declared as the CourseGroupRequirement complex type.
         for (int i = 0; i < java.lang.reflect.Array.getLength(array); ++i) {
            serializeChild(
               xmlName, 
               null, 
               java.lang.reflect.Array.get(array, i), 
               courseGroupRequirementType, 
               true, 
               null, 
               context);
         }
      }

      xmlName = requirementsQName;
      // Requirements follow the same repeated-element rule and are declared as the common Course
      // complex type.
      com.ibm.workplace.learning.lms.data.common.Course[] array2 = bean.getRequirements();
      if (array2 != null) {
         for (int i = 0; i < java.lang.reflect.Array.getLength(array2); ++i) {
            serializeChild(
               xmlName, 
               null, 
               java.lang.reflect.Array.get(array2, i), 
               courseType, 
               true, 
               null, 
               context);
         }
      }

      xmlName = keywordsQName;
      String[] array3 = bean.getKeywords();
      if (array3 != null) {
         for (int i = 0; i < java.lang.reflect.Array.getLength(array3); ++i) {
            xmlName = keywordsQName;
         // Each keyword gets the same per-item choice as the single strings: a non-null item with
         // no xsi:type request becomes a simple element, and anything else goes through
         // serializeChild as xsd:string.
         if (java.lang.reflect.Array.get(array3, i) != null && !context.shouldSendXSIType()) {
               context.simpleElement(xmlName, null, java.lang.reflect.Array.get(array3, i).toString());
         }
         else {
            serializeChild(
               xmlName, 
               null, 
               java.lang.reflect.Array.get(array3, i), 
               stringType, 
               true, 
               null, 
               context);
         }
         }
      }

      xmlName = discussionUrlQName;
      simpleValue = bean.getDiscussionUrl();
      if (simpleValue != null && !context.shouldSendXSIType()) {
         context.simpleElement(xmlName, null, simpleValue.toString());
      }
      else {
         serializeChild(
            xmlName, 
            null, 
            simpleValue, 
            stringType, 
            true, 
            null, 
            context);
      }

      xmlName = discussionNameQName;
      simpleValue = bean.getDiscussionName();
      if (simpleValue != null && !context.shouldSendXSIType()) {
         context.simpleElement(xmlName, null, simpleValue.toString());
      }
      else {
         serializeChild(
            xmlName, 
            null, 
            simpleValue, 
            stringType, 
            true, 
            null, 
            context);
      }

      // Both the validity period and the maximum completion time are boxed ints, written on every
      // call in this order.
      serializeChild(
         certificateValidityPeriodQName, 
         null, 
         new Integer(bean.getCertificateValidityPeriod()), 
         intType, 
         true, 
         null, 
         context);

      serializeChild(
         maxTimeToCompleteQName, 
         null, 
         new Integer(bean.getMaxTimeToComplete()), 
         intType, 
         true, 
         null, 
         context);

      // Unenrollment is written before enrollment; swapping these two calls swaps the two children
      // in the output.
      serializeChild(
         selfUnenrollmentAllowedQName, 
         null, 
         new Boolean(bean.isSelfUnenrollmentAllowed()), 
         booleanType, 
         true, 
         null, 
         context);

      serializeChild(
         selfEnrollmentAllowedQName, 
         null, 
         new Boolean(bean.isSelfEnrollmentAllowed()), 
         booleanType, 
         true, 
         null, 
         context);

      serializeChild(
         enrollmentStatusQName, 
         null, 
         new Integer(bean.getEnrollmentStatus()), 
         intType, 
         true, 
         null, 
         context);

      // enrollmentOid uses the same string choice as the other oid fields, so a null oid still
      // reaches serializeChild.
      xmlName = enrollmentOidQName;
      simpleValue = bean.getEnrollmentOid();
      if (simpleValue != null && !context.shouldSendXSIType()) {
         context.simpleElement(xmlName, null, simpleValue.toString());
      }
      else {
         serializeChild(
            xmlName, 
            null, 
            simpleValue, 
            stringType, 
            true, 
            null, 
            context);
      }

      // discussionNcs is the last child written, so it ends the certificate-specific part of the
      // element.
      serializeChild(
         discussionNcsQName, 
         null, 
         new Boolean(bean.isDiscussionNcs()), 
         booleanType, 
         true, 
         null, 
         context);
   }

   // Type metadata
   private static final javax.xml.namespace.QName collaborationQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "collaboration");
   /**
    * Element names use the empty namespace, so every child this class writes is unqualified.
    */
   private static final javax.xml.namespace.QName requirementsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "requirements");
   private static final javax.xml.namespace.QName renewableQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "renewable");
   /**
    * Declared type for each requirements item; it lives in a data namespace, not the XML Schema
    * one.
    */
   private static final javax.xml.namespace.QName courseType = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Course");
   private static final javax.xml.namespace.QName certificateStatusQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "certificateStatus");
   private static final javax.xml.namespace.QName keywordsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "keywords");
   /**
    * intType, stringType and booleanType name XML Schema built-in types and are passed to
    * serializeChild as the declared type.
    */
   private static final javax.xml.namespace.QName intType = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
   private static final javax.xml.namespace.QName stringType = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
   private static final javax.xml.namespace.QName maxTimeToCompleteQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "maxTimeToComplete");
   private static final javax.xml.namespace.QName booleanType = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
   private static final javax.xml.namespace.QName enrollmentOidQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "enrollmentOid");
   private static final javax.xml.namespace.QName discussionNcsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionNcs");
   private static final javax.xml.namespace.QName languageQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "language");
   private static final javax.xml.namespace.QName discussionNameQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionName");
   private static final javax.xml.namespace.QName certificateOidQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "certificateOid");
   private static final javax.xml.namespace.QName groupRequirementsQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "groupRequirements");
   private static final javax.xml.namespace.QName enrollmentStatusQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "enrollmentStatus");
   /**
    * Declared type for groupRequirements items, in a different data namespace from courseType.
    */
   private static final javax.xml.namespace.QName courseGroupRequirementType = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "CourseGroupRequirement");
   private static final javax.xml.namespace.QName discussionUrlQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "discussionUrl");
   private static final javax.xml.namespace.QName selfEnrollmentAllowedQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfEnrollmentAllowed");
   private static final javax.xml.namespace.QName certificateValidityPeriodQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "certificateValidityPeriod");
   private static final javax.xml.namespace.QName selfUnenrollmentAllowedQName = 
      com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "selfUnenrollmentAllowed");
}
