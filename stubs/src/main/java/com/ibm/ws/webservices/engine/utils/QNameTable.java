// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the table of
// interned XML names. Written from the course catalog serializers that call it.
package com.ibm.ws.webservices.engine.utils;

import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

/**
 * Hands out one QName instance per namespace and local name, so names can be compared with ==.
 */
public final class QNameTable
{
   private static final ConcurrentHashMap<QName, QName> TABLE = new ConcurrentHashMap<QName, QName>();

   private QNameTable()
   {
   }

   public static QName createQName(String namespaceURI, String localPart)
   {
      QName qName = new QName(namespaceURI == null ? "" : namespaceURI, localPart);
      QName known = TABLE.putIfAbsent(qName, qName);
      return known == null ? qName : known;
   }
}
