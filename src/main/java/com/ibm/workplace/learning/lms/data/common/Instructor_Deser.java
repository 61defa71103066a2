/*
 * Rebuilds an Instructor from XML. createValue makes the empty object, and each element's text
 * then comes to tryElementSetFromString. That method checks the name against the eight constants
 * in turn, sets the matching property and returns true, or hands unknown names to
 * BaseLearningDataObject_Deser. All eight properties are strings and are stored as received. The
 * attribute and list hooks only delegate; the object hook also returns true for null.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Deserializer for {@link Instructor}.
 */
public class Instructor_Deser extends BaseLearningDataObject_Deser
{
   public Instructor_Deser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   public void createValue()
   {
      // Must run before the setters, which all cast value to Instructor.
      value = new Instructor();
   }

   @Override
   protected boolean tryElementSetFromString(QName qName, String text)
   {
      // The chain compares references with ==, so a name equal by value but built as a different
      // QName object falls through to the superclass.
      if (qName == DISPLAY_NAME)
      {
         ((Instructor) value).setDisplayName(text);
         return true;
      }
      else if (qName == FIRST_NAME)
      {
         ((Instructor) value).setFirstName(text);
         return true;
      }
      else if (qName == SECOND_NAME)
      {
         ((Instructor) value).setSecondName(text);
         return true;
      }
      else if (qName == LAST_NAME)
      {
         ((Instructor) value).setLastName(text);
         return true;
      }
      else if (qName == EMAIL_ADDRESS)
      {
         ((Instructor) value).setEmailAddress(text);
         return true;
      }
      else if (qName == PHONE_NUMBER)
      {
         ((Instructor) value).setPhoneNumber(text);
         return true;
      }
      else if (qName == INSTRUCTOR_OID)
      {
         ((Instructor) value).setInstructorOid(text);
         return true;
      }
      else if (qName == INSTRUCTOR_GROUP_OID)
      {
         ((Instructor) value).setInstructorGroupOid(text);
         return true;
      }
      // Names not handled here go to BaseLearningDataObject_Deser.
      return super.tryElementSetFromString(qName, text);
   }

   @Override
   protected boolean tryAttributeSetFromString(QName qName, String text)
   {
      // No Instructor property is mapped to an attribute here, so attributes are left entirely to
      // the base class.
      return super.tryAttributeSetFromString(qName, text);
   }

   @Override
   protected boolean tryElementSetFromObject(QName qName, Object object)
   {
      // A null object is accepted and ignored.
      if (object == null)
      {
         return true;
      }
      // Non-null objects go to BaseLearningDataObject_Deser unchanged; this class adds no
      // object-valued properties.
      return super.tryElementSetFromObject(qName, object);
   }

   @Override
   protected boolean tryElementSetFromList(QName qName, List list)
   {
      return super.tryElementSetFromList(qName, list);
   }

   // QName constants
   private static final QName DISPLAY_NAME = QNameTable.createQName("", "displayName");
   /**
    * Local names in no namespace, matching those registered in Instructor_Helper.
    */
   private static final QName FIRST_NAME = QNameTable.createQName("", "firstName");
   private static final QName SECOND_NAME = QNameTable.createQName("", "secondName");
   private static final QName LAST_NAME = QNameTable.createQName("", "lastName");
   private static final QName EMAIL_ADDRESS = QNameTable.createQName("", "emailAddress");
   private static final QName PHONE_NUMBER = QNameTable.createQName("", "phoneNumber");
   private static final QName INSTRUCTOR_OID = QNameTable.createQName("", "instructorOid");
   private static final QName INSTRUCTOR_GROUP_OID = QNameTable.createQName("", "instructorGroupOid");
}
