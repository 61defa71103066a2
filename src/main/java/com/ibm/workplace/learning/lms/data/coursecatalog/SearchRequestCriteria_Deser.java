/*
 * Builds a SearchRequestCriteria from parsed XML. createValue makes an empty bean, and the engine
 * then calls the try hooks for each child. tryElementSetFromString maps the five known element
 * names to setters, parsing dateTime and int text on the way. Unrecognised names, attributes and
 * lists go to the base learning-data deserializer, and null child objects are treated as handled.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Deserializer for {@link SearchRequestCriteria}.
 */
public class SearchRequestCriteria_Deser extends BaseLearningDataObject_Deser
{
   public SearchRequestCriteria_Deser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   { 
      super(javaType, xmlType, typeDesc);
   }

   public void createValue()
   {
      // Must run before any element is applied, because every setter call below casts this.value
      // to SearchRequestCriteria.
      value = new SearchRequestCriteria();
   }

   @Override
   protected boolean tryElementSetFromString(QName qName, String value)
   {
      // dateTime
      if (qName == QName_0_222)
      {
         ((SearchRequestCriteria) this.value).setCalendarCriteria(
            SimpleDeserializer.parseDateTimeToCalendar(value));
         // Names are compared with ==, so a field is recognised only when the incoming QName is
         // the same instance as the constant; each match returns true to report that the text was
         // consumed.
         return true;
      } // basic (object)
      else if (qName == QName_0_223)
      {
         ((SearchRequestCriteria) this.value).setField(value);
         return true;
      } // primitive
      else if (qName == QName_0_224)
      {
         ((SearchRequestCriteria) this.value).setIntCriteria(
            SimpleDeserializer.parseint(value));
         // The text is parsed to an int before it is stored; for example "5" sets intCriteria to
         // 5.
         return true;
      } // primitive
      else
      {
         if (qName == QName_0_225)
         {
            ((SearchRequestCriteria) this.value).setModifier(
               SimpleDeserializer.parseint(value));
            return true;
         } // basic (object)
         else if (qName == QName_0_226)
         {
            ((SearchRequestCriteria) this.value).setStringCriteria(value);
            return true;
         }
      }
      // Names not matched above fall back to the base class, which may own inherited fields.
      return super.tryElementSetFromString(qName, value);
   }

   @Override
   protected boolean tryAttributeSetFromString(QName qName, String value)
   {
      return super.tryAttributeSetFromString(qName, value);
   }

   @Override
   protected boolean tryElementSetFromObject(QName qName, Object value)
   {
      // A null child object is reported as handled without calling any setter, so the field keeps
      // the value the new bean started with.
      if (value == null)
      {
         return true;
      }
      return super.tryElementSetFromObject(qName, value);
   }

   @Override
   protected boolean tryElementSetFromList(QName qName, List value)
   {
      // This type has no list-valued fields of its own, so lists are left to the base class.
      return super.tryElementSetFromList(qName, value);
   }

   // QName constants
   private static final QName QName_0_225 = QNameTable.createQName("", "modifier");
   private static final QName QName_0_226 = QNameTable.createQName("", "stringCriteria");
   private static final QName QName_0_223 = QNameTable.createQName("", "field");
   private static final QName QName_0_224 = QNameTable.createQName("", "intCriteria");
   private static final QName QName_0_222 = QNameTable.createQName("", "calendarCriteria");
}
