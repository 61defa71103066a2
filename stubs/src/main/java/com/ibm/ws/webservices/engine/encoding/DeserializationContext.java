// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the entry
// that reads values from XML, beans through the deserializers of their X_Helper.
package com.ibm.ws.webservices.engine.encoding;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.SimpleDeserializer;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a value of a given Java class from an XML element: xsi:nil as null; strings, numbers,
 * booleans and dates from the text; an enumeration through its static fromValue(String); a bean
 * through the deserializer its class's X_Helper hands out.
 */
public class DeserializationContext
{
   public DeserializationContext()
   {
   }

   /**
    * Reads a value of the class from the root element of the XML text.
    */
   public Object deserialize(String xml, Class javaType, QName xmlType)
      throws SAXException
   {
      try
      {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         factory.setNamespaceAware(true);
         Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
            .getDocumentElement();
         return deserialize(root, javaType, xmlType);
      }
      catch (ParserConfigurationException e)
      {
         throw new SAXException(e);
      }
      catch (IOException e)
      {
         throw new SAXException(e);
      }
   }

   public Object deserialize(Element element, Class javaType, QName xmlType)
      throws SAXException
   {
      if (isNil(element))
      {
         return null;
      }
      String text = element.getTextContent();
      if (javaType == String.class)
      {
         return text;
      }
      if (javaType == int.class || javaType == Integer.class)
      {
         return Integer.valueOf(SimpleDeserializer.parseint(text));
      }
      if (javaType == long.class || javaType == Long.class)
      {
         return Long.valueOf(text.trim());
      }
      if (javaType == boolean.class || javaType == Boolean.class)
      {
         return Boolean.valueOf(SimpleDeserializer.parseboolean(text));
      }
      if (javaType == double.class || javaType == Double.class)
      {
         return Double.valueOf(SimpleDeserializer.parsedouble(text));
      }
      if (javaType == Date.class)
      {
         return SimpleDeserializer.parseDateTimeToDate(text);
      }
      if (javaType == Calendar.class)
      {
         return SimpleDeserializer.parseDateTimeToCalendar(text);
      }
      Method fromValue = null;
      try
      {
         fromValue = javaType.getMethod("fromValue", String.class);
      }
      catch (NoSuchMethodException e)
      {
         // not an enumeration
      }
      if (fromValue != null)
      {
         try
         {
            return fromValue.invoke(null, text.trim());
         }
         catch (ReflectiveOperationException e)
         {
            throw new SAXException("Invalid " + javaType.getName() + " value " + text, e);
         }
      }
      Deserializer deserializer = getDeserializer(javaType, xmlType);
      if (deserializer == null)
      {
         throw new SAXException("No deserializer for " + javaType.getName());
      }
      return deserializer.deserialize(element, this);
   }

   public boolean isNil(Element element)
   {
      String nil = element.getAttributeNS(SerializationContext.XSI_NS, "nil");
      return "true".equals(nil) || "1".equals(nil);
   }

   /**
    * The deserializer the class's X_Helper hands out, or null when the class has none.
    */
   public static Deserializer getDeserializer(Class javaType, QName xmlType)
   {
      return (Deserializer) TypeDesc.callHelper(javaType, "getDeserializer",
         new Class[] {String.class, Class.class, QName.class}, null, javaType, xmlType);
   }
}
