// Stand-in for the application server's SOAP engine (com.ibm.ws.webservices.engine): the
// description of one bean property's XML binding.
package com.ibm.ws.webservices.engine.description;

import javax.xml.namespace.QName;

/**
 * One property of a bean type: its Java property name, its XML name and type, and whether it is
 * an array carried as repeated elements (maxOccurs unbounded).
 */
public abstract class FieldDesc
{
   private String fieldName;
   private QName xmlName;
   private QName xmlType;
   private boolean maxOccurs;

   public String getFieldName()
   {
      return fieldName;
   }

   public void setFieldName(String fieldName)
   {
      this.fieldName = fieldName;
   }

   public QName getXmlName()
   {
      return xmlName;
   }

   public void setXmlName(QName xmlName)
   {
      this.xmlName = xmlName;
   }

   public QName getXmlType()
   {
      return xmlType;
   }

   public void setXmlType(QName xmlType)
   {
      this.xmlType = xmlType;
   }

   /**
    * Optional elements need no mark here: a missing child leaves its property unset.
    */
   public void setMinOccursIs0(boolean minOccursIs0)
   {
   }

   /**
    * True when the property is an array written as repeated sibling elements.
    */
   public boolean isMaxOccurs()
   {
      return maxOccurs;
   }

   public void setMaxOccurs(boolean maxOccurs)
   {
      this.maxOccurs = maxOccurs;
   }
}
