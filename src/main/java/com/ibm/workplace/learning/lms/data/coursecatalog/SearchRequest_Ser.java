/*
 * Writes a SearchRequest as one XML element. Its body is the base object's children followed by
 * one criteria element per entry of the criteria array, each written with the
 * SearchRequestCriteria schema type.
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
 * Serializer for {@link SearchRequest}.
 */
public class SearchRequest_Ser extends BaseLearningDataObject_Ser
{
   public SearchRequest_Ser(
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
      // The attributes are ready before the start tag is written, and the children are written
      // inside the element.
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
      super.addElements(value, context);
      SearchRequest myValue = (SearchRequest) value;

      // complex (array)
      QName compQName = QName_0_202;
      SearchRequestCriteria[] cmplx = myValue.getCriteria();
      // A null array and an empty array both write no criteria elements; with two entries, two
      // criteria siblings are written in array order.
      if (cmplx != null)
      {
         for (int index = 0; index < java.lang.reflect.Array.getLength(cmplx); index++)
         {
            // Null entries are also passed to serializeChild, which decides how they appear in the
            // output.
            serializeChild(compQName, null, java.lang.reflect.Array.get(cmplx, index), QName_10_203, true, null, context);
         }
      }
   }


   // QName constants
   private static final QName QName_10_203 = QNameTable.createQName("http://www.ibm.com/xmlns/prod/workplace/learning/coursecatalog/internal/data/2006/03", "SearchRequestCriteria");
   private static final QName QName_0_202 = QNameTable.createQName("", "criteria");
}
