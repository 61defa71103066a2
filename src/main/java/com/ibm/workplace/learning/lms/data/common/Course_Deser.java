/*
 * Rebuilds a Course from XML. createValue is overridden so the object is a Course, and
 * tryElementSetFromString handles the five course elements before deferring to CatalogEntry_Deser,
 * which in turn defers to the base class. The two int elements are parsed from text; the three
 * strings are stored as received.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Deserializer for {@link Course}.
 */
public class Course_Deser extends CatalogEntry_Deser
{
   public Course_Deser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   public void createValue()
   {
      // Overrides the parent's createValue; without it value would be a CatalogEntry and the
      // Course casts below would throw.
      value = new Course();
   }

   @Override
   protected boolean tryElementSetFromString(QName qName, String text)
   {
      if (qName == COURSE_TYPE)
      {
         ((Course) value).setCourseType(text);
         return true;
      }
      else if (qName == ENROLLMENT_STATUS)
      {
         ((Course) value).setEnrollmentStatus(SimpleDeserializer.parseint(text));
         // Example: element text "3" sets enrollmentStatus to 3 through parseint.
         return true;
      }
      else if (qName == LAUNCH_URL)
      {
         ((Course) value).setLaunchUrl(text);
         return true;
      }
      else if (qName == ONLINE_STATUS)
      {
         ((Course) value).setOnlineStatus(SimpleDeserializer.parseint(text));
         return true;
      }
      else if (qName == LANGUAGE)
      {
         ((Course) value).setLanguage(text);
         return true;
      }
      // Names not handled here go to CatalogEntry_Deser.
      return super.tryElementSetFromString(qName, text);
   }

   @Override
   protected boolean tryAttributeSetFromString(QName qName, String text)
   {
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
      // Non-null objects go up the chain, first to CatalogEntry_Deser and then to the base class.
      return super.tryElementSetFromObject(qName, object);
   }

   @Override
   protected boolean tryElementSetFromList(QName qName, List list)
   {
      return super.tryElementSetFromList(qName, list);
   }

   // QName constants
   private static final QName COURSE_TYPE = QNameTable.createQName("", "courseType");
   /**
    * These must match the XML names registered in Course_Helper.
    */
   private static final QName ENROLLMENT_STATUS = QNameTable.createQName("", "enrollmentStatus");
   private static final QName LAUNCH_URL = QNameTable.createQName("", "launchUrl");
   private static final QName ONLINE_STATUS = QNameTable.createQName("", "onlineStatus");
   private static final QName LANGUAGE = QNameTable.createQName("", "language");
}
