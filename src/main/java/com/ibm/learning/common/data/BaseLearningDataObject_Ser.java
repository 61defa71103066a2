package com.ibm.learning.common.data;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for {@link BaseLearningDataObject}. The base object has no properties, so it adds no
 * attributes and no children; the subclass serializers write theirs after calling it.
 */
public class BaseLearningDataObject_Ser extends BeanSerializer
{
   public BaseLearningDataObject_Ser(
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
      context.startElement(qName, addAttributes(attributes, value, context));
      addElements(value, context);
      context.endElement();
   }

   @Override
   protected Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      return attributes;
   }

   @Override
   protected void addElements(Object value, SerializationContext context)
      throws IOException
   {
   }
}
