// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the context
// that writes XML. Written from the course catalog serializers that call it.
package com.ibm.ws.webservices.engine.encoding;

import com.ibm.ws.webservices.engine.description.TypeDesc;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes elements to a Writer. Qualified names get a prefix declared on the element that first
 * needs it; unqualified names are written bare. Values are written literally: no xsi:type.
 */
public class SerializationContext
{
   public static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

   private final Writer writer;
   private final Deque<String> openElements = new ArrayDeque<String>();
   private final Deque<Map<String, String>> prefixes = new ArrayDeque<Map<String, String>>();
   private int prefixCount;

   public SerializationContext(Writer writer)
   {
      this.writer = writer;
   }

   /**
    * False: strings go out as bare simple elements, nothing carries xsi:type.
    */
   public boolean shouldSendXSIType()
   {
      return false;
   }

   public void startElement(QName qName, Attributes attributes)
      throws IOException
   {
      Map<String, String> declared = new HashMap<String, String>();
      StringBuilder tag = new StringBuilder();
      StringBuilder declarations = new StringBuilder();
      String name = prefixed(qName.getNamespaceURI(), qName.getLocalPart(), declared, declarations);
      tag.append('<').append(name);
      if (attributes != null)
      {
         for (int i = 0; i < attributes.getLength(); i++)
         {
            String local = attributes.getLocalName(i);
            if (local == null || local.length() == 0)
            {
               local = attributes.getQName(i);
            }
            tag.append(' ').append(prefixed(attributes.getURI(i), local, declared, declarations));
            tag.append("=\"").append(escape(attributes.getValue(i))).append('"');
         }
      }
      tag.append(declarations).append('>');
      writer.write(tag.toString());
      openElements.push(name);
      prefixes.push(declared);
   }

   public void endElement()
      throws IOException
   {
      prefixes.pop();
      writer.write("</" + openElements.pop() + ">");
   }

   public void simpleElement(QName qName, Attributes attributes, String text)
      throws IOException
   {
      startElement(qName, attributes);
      writer.write(escape(text));
      endElement();
   }

   /**
    * Writes a value as the element elemQName: null as an xsi:nil element (when sendNull), an
    * array as one element per item, strings, numbers, booleans, dates and enumerations as text, and
    * beans through the serializer of their class's X_Helper. The xml type is handed on to that
    * serializer; sendType is not used, as nothing carries xsi:type.
    */
   public void serialize(QName elemQName, Attributes attributes, Object value, QName xmlType,
      boolean sendNull, Boolean sendType)
      throws IOException
   {
      if (value == null)
      {
         if (sendNull)
         {
            AttributesImpl nil = attributes == null ? new AttributesImpl() : new AttributesImpl(attributes);
            nil.addAttribute(XSI_NS, "nil", "xsi:nil", "CDATA", "true");
            startElement(elemQName, nil);
            endElement();
         }
         return;
      }
      if (value.getClass().isArray())
      {
         for (int i = 0; i < Array.getLength(value); i++)
         {
            serialize(elemQName, attributes, Array.get(value, i), xmlType, sendNull, sendType);
         }
         return;
      }
      String text = simpleText(value);
      if (text != null)
      {
         simpleElement(elemQName, attributes, text);
         return;
      }
      Serializer serializer = getSerializer(value.getClass(), xmlType);
      if (serializer == null)
      {
         throw new IOException("No serializer for " + value.getClass().getName());
      }
      serializer.serialize(elemQName, attributes, value, this);
   }

   /**
    * The serializer the class's X_Helper hands out, or null when the class has none.
    */
   public static Serializer getSerializer(Class javaType, QName xmlType)
   {
      return (Serializer) TypeDesc.callHelper(javaType, "getSerializer",
         new Class[] {String.class, Class.class, QName.class}, null, javaType, xmlType);
   }

   /**
    * xsd:dateTime in UTC, with milliseconds.
    */
   public static String formatDateTime(Date date)
   {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return format.format(date);
   }

   /**
    * The text of a simple value, or null for a bean. An enumeration (a class with a static
    * fromValue(String)) is written as its toString, its value.
    */
   private static String simpleText(Object value)
   {
      if (value instanceof String || value instanceof Boolean || value instanceof Number)
      {
         return value.toString();
      }
      if (value instanceof Date)
      {
         return formatDateTime((Date) value);
      }
      if (value instanceof Calendar)
      {
         return formatDateTime(((Calendar) value).getTime());
      }
      try
      {
         value.getClass().getMethod("fromValue", String.class);
         return value.toString();
      }
      catch (NoSuchMethodException e)
      {
         return null;
      }
   }

   private String prefixed(String namespaceURI, String local, Map<String, String> declared,
      StringBuilder declarations)
   {
      if (namespaceURI == null || namespaceURI.length() == 0)
      {
         return local;
      }
      String prefix = declared.get(namespaceURI);
      for (Map<String, String> scope : prefixes)
      {
         if (prefix == null)
         {
            prefix = scope.get(namespaceURI);
         }
      }
      if (prefix == null)
      {
         prefix = XSI_NS.equals(namespaceURI) ? "xsi" : "ns" + (++prefixCount);
         declared.put(namespaceURI, prefix);
         declarations.append(" xmlns:").append(prefix).append("=\"").append(escape(namespaceURI)).append('"');
      }
      return prefix + ":" + local;
   }

   private static String escape(String text)
   {
      StringBuilder out = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         switch (c)
         {
            case '&': out.append("&amp;"); break;
            case '<': out.append("&lt;"); break;
            case '>': out.append("&gt;"); break;
            case '"': out.append("&quot;"); break;
            default: out.append(c);
         }
      }
      return out.toString();
   }
}
