// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the base of
// the generated X_Ser bean serializers, with the members they override or call.
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.Serializer;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Writes a bean as one element: the attributes addAttributes gives, then the children
 * addElements writes. Subclasses write the bean's properties.
 */
public class BeanSerializer implements Serializer
{
   public BeanSerializer(Class javaType, QName xmlType, TypeDesc typeDesc)
   {
   }

   public void serialize(QName name, Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      context.startElement(name, addAttributes(attributes, value, context));
      addElements(value, context);
      context.endElement();
   }

   protected Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      return attributes;
   }

   protected void addElements(Object value, SerializationContext context)
      throws IOException
   {
   }

   /**
    * Writes one child element through the context: nil for null when sendNull.
    */
   protected void serializeChild(QName name, Attributes attributes, Object value, QName childXmlType,
      boolean sendNull, Boolean sendType, SerializationContext context)
      throws IOException
   {
      context.serialize(name, attributes, value, childXmlType, sendNull, sendType);
   }
}
