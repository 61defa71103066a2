// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): what every
// X_Helper.getDeserializer hands out.
package com.ibm.ws.webservices.engine.encoding;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads one value from a parsed XML element.
 */
public interface Deserializer
{
   /**
    * Builds the value from the element and its children, and returns it.
    */
   Object deserialize(Element element, DeserializationContext context)
      throws SAXException;
}
