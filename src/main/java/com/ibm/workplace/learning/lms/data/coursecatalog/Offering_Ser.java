/*
 * Writes an Offering as one XML element. serialize opens the element with the attributes the
 * superclass supplies, then addElements writes the inherited catalog-entry children followed by
 * the offering's own children in a fixed order, and then serialize closes the element. Each child
 * is named by one of the static QName constants. A string field is written as bare text when it is
 * non-null and the context does not ask for xsi:type; otherwise it goes through serializeChild
 * typed as xsd:string. Booleans and ints are boxed before being passed on, and array fields
 * produce one repeated element per entry.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.workplace.learning.lms.data.common.CatalogEntry_Ser;
import com.ibm.workplace.learning.lms.data.common.Instructor;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for {@link Offering}.
 */
public class Offering_Ser extends CatalogEntry_Ser
{
   /**
    * Passes the Java class, XML type name and type metadata straight to the catalog-entry
    * serializer; this class keeps no state of its own.
    */
   public Offering_Ser(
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
      // addAttributes runs first so the attribute set is complete when the start tag is written;
      // addElements must come between startElement and endElement so the children land inside this
      // element.
      context.startElement(qName, addAttributes(attributes, value, context));
      addElements(value, context);
      context.endElement();
   }

   @Override
   protected Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      // Adds no attributes of its own, so the result is whatever the catalog-entry superclass
      // builds.
      return super.addAttributes(attributes, value, context);
   }

   @Override
   protected void addElements(Object value, SerializationContext context)
      throws IOException
   {
      // The inherited children are written first, so they come before every offering-specific
      // child in the output; moving this call would change the element order.
      super.addElements(value, context);
      // The cast throws ClassCastException if the engine passes anything other than an Offering.
      Offering myValue = (Offering) value;

      // primitive
      serializeChild(QName_0_177, null, new Boolean(myValue
         .isStudentWaitListed()), QName_1_10, true, null, context);
      // complex (object)
      serializeChild(QName_0_193, null, myValue.getOfferingStatus(),
         QName_10_201, true, null, context);
      // basic (object)
      QName elementQName = QName_0_129;
      String item = myValue.getCity();
      // Fast path: for city = "Paris" with xsi:type off, the output is a bare city element
      // containing Paris. A null city, or a context that wants type attributes, falls through to
      // serializeChild, which handles the null or typed form.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // basic (object)
      elementQName = QName_0_130;
      item = myValue.getCountry();
      // Country uses the same string fast path as city, and makes the same choice for each value
      // on its own.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // dateTime
      serializeChild(QName_0_108, null, myValue.getEndDate(), QName_1_72,
         true, null, context);
      // basic (object)
      elementQName = QName_0_194;
      item = myValue.getOfferingDetailsUrl();
      // offeringDetailsUrl is written as plain text; the text is not checked or encoded as a URL.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // basic (object)
      elementQName = QName_0_141;
      item = myValue.getOfferingOid();
      // The offering id is treated as an ordinary string; a null id still reaches serializeChild
      // rather than being dropped here.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // dateTime
      serializeChild(QName_0_87, null, myValue.getStartDate(),
         QName_1_72, true, null, context);
      // basic (object)
      elementQName = QName_0_132;
      item = myValue.getState();
      // State follows the same null or xsi:type rule as the other string fields.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // primitive
      serializeChild(QName_0_195, null, new Boolean(myValue
         .isCalendarAvailable()), QName_1_10, true, null, context);
      // primitive
      serializeChild(QName_0_168, null, new Boolean(myValue.isDiscussionNcs()), QName_1_10, true, null, context);
      // basic (object)
      elementQName = QName_0_165;
      item = myValue.getDiscussionUrl();
      // discussionUrl is emitted here, ahead of the registration and enrollment fields, while
      // discussionName is written last; keep both positions if the output order must stay stable.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(elementQName, null, item.toString());
      }
      else
      {
         serializeChild(elementQName, null, item, QName_1_8, true, null, context);
      }
      // dateTime
      serializeChild(QName_0_196, null, myValue.getEndRegistrationPeriod(), QName_1_72, true, null, context);
      // primitive
      serializeChild(QName_0_122, null, new Integer(myValue.getEnrollmentMaximum()),
         QName_1_53, true, null, context);
      // primitive
      serializeChild(QName_0_123, null, new Integer(myValue.getEnrollmentMinimum()),
         QName_1_53, true, null, context);
      // basic (array)
      QName compQName = QName_0_167;
      // Instructor names as plain strings, separate from the Instructor objects written later
      // under the instructor element.
      String[] cmplx = myValue.getInstructors();
      // A null array and an empty array both produce no instructors elements; otherwise each entry
      // becomes one repeated instructors sibling, in array order.
      if (cmplx != null)
      {
         // Length and entries are read through java.lang.reflect.Array, which on this String[]
         // gives the same results as cmplx.length and cmplx[index].
         for (int index = 0; index < java.lang.reflect.Array.getLength(cmplx); index++)
         {
            // Each entry picks its path separately: for {"Ann", null}, "Ann" is written as a
            // simple element and the null entry goes through serializeChild.
            if (java.lang.reflect.Array.get(cmplx, index) != null && !context.shouldSendXSIType())
            {
               context.simpleElement(compQName, null, java.lang.reflect.Array.get(cmplx, index).toString());
            }
            else
            {
               serializeChild(compQName, null, java.lang.reflect.Array.get(cmplx, index), QName_1_8, true, null, context);
            }
         }
      }
      // dateTime
      serializeChild(QName_0_197, null, myValue.getStartRegistrationPeriod(), QName_1_72, true, null, context);
      // primitive
      serializeChild(QName_0_40, null, new Integer(myValue.getStatus()),
         QName_1_53, true, null, context);
      // primitive
      serializeChild(QName_0_198, null, new Integer(myValue.getFreeSlots()),
         QName_1_53, true, null, context);
      // primitive
      serializeChild(QName_0_199, null, new Integer(myValue.getTotalEnrolled()),
         QName_1_53, true, null, context);
      // complex (array)
      compQName = QName_0_200;
      // Instructor entries are complex values, so there is no text fast path; every entry, null
      // ones included, is handed to serializeChild with the Instructor schema type.
      Instructor[] object = myValue.getInstructor();
      if (object != null)
      {
         for (int index = 0; index < java.lang.reflect.Array.getLength(object); index++)
         {
            serializeChild(compQName, null, java.lang.reflect.Array.get(object, index), QName_6_179, true, null, context);
         }
      }
      // basic (object)
      elementQName = QName_0_164;
      // discussionName is the last child written, after the instructor objects.
      item = myValue.getDiscussionName();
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
   private static final QName QName_10_201 = QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "OfferingStatus");
   /**
    * Element names use the empty namespace, so every child is unqualified; only the type names
    * carry a namespace.
    */
   private static final QName QName_0_141 = QNameTable.createQName("", "offeringOid");
   private static final QName QName_0_167 = QNameTable.createQName("", "instructors");
   private static final QName QName_0_87 = QNameTable.createQName("", "startDate");
   private static final QName QName_0_132 = QNameTable.createQName("", "state");
   private static final QName QName_0_200 = QNameTable.createQName("", "instructor");
   private static final QName QName_0_199 = QNameTable.createQName("", "totalEnrolled");
   private static final QName QName_0_193 = QNameTable.createQName("", "offeringStatus");
   private static final QName QName_0_195 = QNameTable.createQName("", "calendarAvailable");
   private static final QName QName_0_194 = QNameTable.createQName("", "offeringDetailsUrl");
   private static final QName QName_0_196 = QNameTable.createQName("", "endRegistrationPeriod");
   /**
    * These XML Schema built-in type names are passed to serializeChild as the declared types for
    * int, string, dateTime and boolean values.
    */
   private static final QName QName_1_53 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
   private static final QName QName_1_8 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
   private static final QName QName_0_198 = QNameTable.createQName("", "freeSlots");
   private static final QName QName_1_72 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "dateTime");
   private static final QName QName_1_10 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
   private static final QName QName_0_164 = QNameTable.createQName("", "discussionName");
   private static final QName QName_0_40 = QNameTable.createQName("", "status");
   private static final QName QName_0_168 = QNameTable.createQName("", "discussionNcs");
   private static final QName QName_0_130 = QNameTable.createQName("", "country");
   private static final QName QName_0_123 = QNameTable.createQName("", "enrollmentMinimum");
   private static final QName QName_0_129 = QNameTable.createQName("", "city");
   private static final QName QName_0_177 = QNameTable.createQName("", "studentWaitListed");
   private static final QName QName_6_179 = QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/lms/data/common/internal/data/2006/03", "Instructor");
   private static final QName QName_0_108 = QNameTable.createQName("", "endDate");
   private static final QName QName_0_197 = QNameTable.createQName("", "startRegistrationPeriod");
   private static final QName QName_0_165 = QNameTable.createQName("", "discussionUrl");
   private static final QName QName_0_122 = QNameTable.createQName("", "enrollmentMaximum");
}
