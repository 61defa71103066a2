/*
 * Writes an Instructor as one XML element through the serialization context. serialize opens the
 * element with the attributes that addAttributes returns, lets addElements write the children,
 * then closes the element. addElements writes the base data object's children first. It then
 * writes eight string properties in a fixed sequence, each either as a bare simple element or
 * through serializeChild with the XML Schema string type. The element names are static QName
 * constants shared by every instance.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for {@link Instructor}.
 */
public class Instructor_Ser extends BaseLearningDataObject_Ser
{
   /**
    * Passes its arguments straight to the base serializer and keeps no state of its own.
    */
   public Instructor_Ser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   /**
    * startElement, addElements and endElement must run in this order; children written after
    * endElement would fall outside the instructor element.
    */
   @Override
   public void serialize(QName qName, Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      context.startElement(qName, addAttributes(attributes, value, context));
      addElements(value, context);
      context.endElement();
   }

   /**
    * Instructor adds no attributes, so the base result is returned unchanged.
    */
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
      // BaseLearningDataObject children are written first, then the Instructor children in a fixed order.
      super.addElements(value, context);
      // A value that is not an Instructor throws ClassCastException here, after super.addElements
      // has already run.
      Instructor myValue = (Instructor) value;
      String item;

      item = myValue.getDisplayName();
      // The short path needs a present value and a context that does not ask for xsi:type. For
      // example, a display name "Lecturer" with xsi:type off becomes a plain displayName element,
      // while the same text with xsi:type on, or a null name, goes to serializeChild.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(DISPLAY_NAME, null, item);
      }
      else
      {
         // Null values always take this branch, so how a missing property is written is left to
         // serializeChild.
         serializeChild(DISPLAY_NAME, null, item, XSD_STRING, true, null, context);
      }

      // Each block repeats the displayName choice for one property and emits in source order, so
      // moving a block reorders the XML children.
      item = myValue.getFirstName();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(FIRST_NAME, null, item);
      }
      else
      {
         serializeChild(FIRST_NAME, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getSecondName();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(SECOND_NAME, null, item);
      }
      else
      {
         serializeChild(SECOND_NAME, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getLastName();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(LAST_NAME, null, item);
      }
      else
      {
         serializeChild(LAST_NAME, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getEmailAddress();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(EMAIL_ADDRESS, null, item);
      }
      else
      {
         serializeChild(EMAIL_ADDRESS, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getPhoneNumber();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(PHONE_NUMBER, null, item);
      }
      else
      {
         serializeChild(PHONE_NUMBER, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getInstructorOid();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(INSTRUCTOR_OID, null, item);
      }
      else
      {
         serializeChild(INSTRUCTOR_OID, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getInstructorGroupOid();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(INSTRUCTOR_GROUP_OID, null, item);
      }
      else
      {
         serializeChild(INSTRUCTOR_GROUP_OID, null, item, XSD_STRING, true, null, context);
      }
   }

   // QName constants
   private static final QName XSD_STRING = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
   /**
    * These names carry an empty namespace URI, so they name elements in no namespace.
    */
   private static final QName DISPLAY_NAME = QNameTable.createQName("", "displayName");
   private static final QName FIRST_NAME = QNameTable.createQName("", "firstName");
   private static final QName SECOND_NAME = QNameTable.createQName("", "secondName");
   private static final QName LAST_NAME = QNameTable.createQName("", "lastName");
   private static final QName EMAIL_ADDRESS = QNameTable.createQName("", "emailAddress");
   private static final QName PHONE_NUMBER = QNameTable.createQName("", "phoneNumber");
   private static final QName INSTRUCTOR_OID = QNameTable.createQName("", "instructorOid");
   private static final QName INSTRUCTOR_GROUP_OID = QNameTable.createQName("", "instructorGroupOid");
}
