// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): parsing of
// XML Schema simple values, as the course catalog deserializers call it.
package com.ibm.ws.webservices.engine.encoding.ser;

import java.util.Calendar;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Parses the lexical forms of xsd:boolean, xsd:int, xsd:double and xsd:dateTime.
 */
public class SimpleDeserializer
{
   public static boolean parseboolean(String text)
   {
      String value = text.trim();
      if ("true".equals(value) || "1".equals(value))
      {
         return true;
      }
      if ("false".equals(value) || "0".equals(value))
      {
         return false;
      }
      throw new IllegalArgumentException("Not an xsd:boolean: " + text);
   }

   public static int parseint(String text)
   {
      return Integer.parseInt(text.trim());
   }

   public static double parsedouble(String text)
   {
      return Double.parseDouble(text.trim());
   }

   public static Calendar parseDateTimeToCalendar(String text)
   {
      try
      {
         return DatatypeFactory.newInstance().newXMLGregorianCalendar(text.trim()).toGregorianCalendar();
      }
      catch (DatatypeConfigurationException e)
      {
         throw new IllegalStateException(e);
      }
   }

   public static Date parseDateTimeToDate(String text)
   {
      return parseDateTimeToCalendar(text).getTime();
   }
}
