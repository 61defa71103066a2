/*
 * Writes a SearchRequestCriteria as one XML element. The superclass contributes the attributes and
 * its own children first, then addElements writes calendarCriteria, field, intCriteria, modifier
 * and stringCriteria in that order. A string is written as direct text when it is non-null and no
 * xsi:type is wanted. Dates, ints and the remaining string cases go through serializeChild with
 * their schema types.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for {@link SearchRequestCriteria}.
 */
public class SearchRequestCriteria_Ser extends BaseLearningDataObject_Ser
{
   public SearchRequestCriteria_Ser(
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
      // The attributes are built before the start tag is written, and the children are written
      // between the start and end tags.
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
      // Children from the base data object come before the criteria fields in the output.
      super.addElements(value, context);
      // The cast throws ClassCastException if anything other than a SearchRequestCriteria is
      // passed in.
      SearchRequestCriteria myValue = (SearchRequestCriteria) value;

      // dateTime
      serializeChild(QName_0_222, null, myValue.getCalendarCriteria(),
         QName_1_72, true, null, context);
      // basic (object)
      QName elementQName = QName_0_223;
      String item = myValue.getField();
      // For field = "title" with xsi:type off, the output is a bare field element containing
      // title; a null field, or a context that wants type attributes, goes to serializeChild typed
      // as xsd:string.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // primitive
      serializeChild(QName_0_224, null, new Integer(myValue.getIntCriteria()),
         QName_1_53, true, null, context);
      // primitive
      serializeChild(QName_0_225, null, new Integer(myValue.getModifier()),
         QName_1_53, true, null, context);
      // basic (object)
      elementQName = QName_0_226;
      item = myValue.getStringCriteria();
      // stringCriteria follows the same choice as field, evaluated independently.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
   }


   // QName constants
   private static final QName QName_0_225 = QNameTable.createQName("", "modifier");
   /**
    * Built-in XML Schema type names passed to serializeChild as declared types; the element names
    * around them are unqualified.
    */
   private static final QName QName_1_53 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
   private static final QName QName_0_226 = QNameTable.createQName("", "stringCriteria");
   private static final QName QName_1_8 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
   private static final QName QName_1_72 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime");
   private static final QName QName_0_223 = QNameTable.createQName("", "field");
   private static final QName QName_0_224 = QNameTable.createQName("", "intCriteria");
   private static final QName QName_0_222 = QNameTable.createQName("", "calendarCriteria");
}
