// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): a bean
// property carried as a child element.
package com.ibm.ws.webservices.engine.description;

/**
 * A property written as a child element of the bean's element.
 */
public class ElementDesc extends FieldDesc
{
   public ElementDesc()
   {
   }
}
