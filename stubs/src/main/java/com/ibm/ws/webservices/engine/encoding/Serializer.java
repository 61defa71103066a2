// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): what every
// X_Helper.getSerializer hands out.
package com.ibm.ws.webservices.engine.encoding;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Writes one value as the XML element of the given name.
 */
public interface Serializer
{
   void serialize(QName name, Attributes attributes, Object value, SerializationContext context)
      throws IOException;
}
