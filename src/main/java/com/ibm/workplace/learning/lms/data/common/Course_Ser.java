/*
 * Writes a Course as one element. Its children are first the inherited ones from CatalogEntry_Ser,
 * then courseType, enrollmentStatus, launchUrl, onlineStatus and language. String properties use
 * simpleElement when they are non-null and no xsi:type is wanted, and serializeChild otherwise.
 * The two int properties always go through serializeChild as boxed xsd:int values.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for {@link Course}.
 */
public class Course_Ser extends CatalogEntry_Ser
{
   public Course_Ser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   @Override
   public void serialize(QName qName, Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      // Same open, children, close sequence as CatalogEntry_Ser. Because addElements is
      // overridden, the parent's serialize would also reach this version.
      context.startElement(qName, addAttributes(attributes, value, context));
      addElements(value, context);
      context.endElement();
   }

   @Override
   protected Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      return super.addAttributes(attributes, value, context);
   }

   @Override
   protected void addElements(Object value, SerializationContext context)
      throws IOException
   {
      // CatalogEntry children are written first, then the Course children in a fixed order.
      super.addElements(value, context);
      // value must be a Course; the super call above has already written its CatalogEntry fields.
      Course myValue = (Course) value;
      String item;

      item = myValue.getCourseType();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(COURSE_TYPE, null, item);
      }
      else
      {
         serializeChild(COURSE_TYPE, null, item, XSD_STRING, true, null, context);
      }

      // An int cannot be null, so there is no direct path here. Integer.valueOf boxes the value
      // for serializeChild; for example, 0 becomes Integer 0 and is still passed on.
      serializeChild(ENROLLMENT_STATUS, null, Integer.valueOf(myValue.getEnrollmentStatus()), XSD_INT, true, null, context);

      item = myValue.getLaunchUrl();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(LAUNCH_URL, null, item);
      }
      else
      {
         serializeChild(LAUNCH_URL, null, item, XSD_STRING, true, null, context);
      }

      serializeChild(ONLINE_STATUS, null, Integer.valueOf(myValue.getOnlineStatus()), XSD_INT, true, null, context);

      item = myValue.getLanguage();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(LANGUAGE, null, item);
      }
      else
      {
         serializeChild(LANGUAGE, null, item, XSD_STRING, true, null, context);
      }
   }

   // QName constants
   private static final QName XSD_STRING = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
   /**
    * Type for the two int children; it matches the xsd:int set in Course_Helper.
    */
   private static final QName XSD_INT = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
   private static final QName COURSE_TYPE = QNameTable.createQName("", "courseType");
   private static final QName ENROLLMENT_STATUS = QNameTable.createQName("", "enrollmentStatus");
   private static final QName LAUNCH_URL = QNameTable.createQName("", "launchUrl");
   private static final QName ONLINE_STATUS = QNameTable.createQName("", "onlineStatus");
   private static final QName LANGUAGE = QNameTable.createQName("", "language");
}
