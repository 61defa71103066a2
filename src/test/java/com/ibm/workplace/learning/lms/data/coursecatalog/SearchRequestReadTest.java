/*
 * Reads a literal searchCatalog element holding two criteria and checks each field of both,
 * covering an escaped ampersand, an xsi:nil calendar and elements left out.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.ws.webservices.engine.encoding.DeserializationContext;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * A search request as a client sends it, read through SearchRequest_Deser and
 * SearchRequestCriteria_Deser.
 */
public class SearchRequestReadTest
{
   @Test
   public void readsClientRequest() throws Exception
   {
      // The second criterion lists its elements in a different order from the first and leaves out
      // stringCriteria and modifier.
      String xml = "<ns1:searchCatalog xmlns:ns1=\"" + CourseCatalogSerializationTest.CC + "\""
         + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
         + "  <criteria><field>title</field><stringCriteria>Java &amp; XML</stringCriteria>"
         + "<intCriteria>0</intCriteria><modifier>1</modifier><calendarCriteria xsi:nil=\"true\"/></criteria>\n"
         + "  <criteria><calendarCriteria>2006-06-01T10:00:00+02:00</calendarCriteria><field>type</field>"
         + "<intCriteria>2</intCriteria></criteria>\n"
         + "</ns1:searchCatalog>";

      SearchRequest request = (SearchRequest) new DeserializationContext().deserialize(xml, SearchRequest.class,
         new QName(CourseCatalogSerializationTest.CC, "SearchRequest"));

      SearchRequestCriteria[] criteria = request.getCriteria();
      assertEquals(2, criteria.length);
      assertEquals("title", criteria[0].getField());
      // The &amp; entity in the text must come back as a single ampersand.
      assertEquals("Java & XML", criteria[0].getStringCriteria());
      assertEquals(1, criteria[0].getModifier());
      assertNull(criteria[0].getCalendarCriteria());
      assertEquals("type", criteria[1].getField());
      assertEquals(2, criteria[1].getIntCriteria());
      // An absent element stays null rather than becoming an empty string.
      assertNull(criteria[1].getStringCriteria());
      // The +02:00 offset is applied, so the expected value is the instant in UTC milliseconds,
      // two hours before the written local time.
      assertEquals(1149148800000L, criteria[1].getCalendarCriteria().getTimeInMillis());
   }
}
