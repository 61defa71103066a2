/*
 * Writes a CatalogEntry as one XML element. serialize opens the element with the attributes from
 * addAttributes, writes the children, then closes it. addElements writes the
 * BaseLearningDataObject children through super, then catalogEntryOid, code, title and
 * description. Each string takes a direct path when it is non-null and the context wants no
 * xsi:type; otherwise it goes through serializeChild.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.learning.common.data.BaseLearningDataObject_Ser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Serializer for {@link CatalogEntry}.
 */
public class CatalogEntry_Ser extends BaseLearningDataObject_Ser
{
   public CatalogEntry_Ser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   @Override
   public void serialize(QName qName, Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      // Attributes have to be ready when the element opens. This class adds none of its own, so
      // only what super.addAttributes returns is used.
      context.startElement(qName, addAttributes(attributes, value, context));
      // Children are written between startElement and endElement so that they nest inside the
      // element.
      addElements(value, context);
      context.endElement();
   }

   @Override
   protected Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
      throws IOException
   {
      return super.addAttributes(attributes, value, context);
   }

   @Override
   protected void addElements(Object value, SerializationContext context)
      throws IOException
   {
      // BaseLearningDataObject children are written first, then the CatalogEntry children in a fixed order.
      super.addElements(value, context);
      // The cast needs value to be a CatalogEntry or a subclass; anything else throws
      // ClassCastException.
      CatalogEntry myValue = (CatalogEntry) value;
      String item;

      item = myValue.getCatalogEntryOid();
      // Example: a title of "Intro" with no xsi:type wanted goes to simpleElement. A null title,
      // or any title when xsi:type is wanted, goes to serializeChild.
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(CATALOG_ENTRY_OID, null, item);
      }
      else
      {
         // Null values and typed output are left to serializeChild, with xsd:string given as the
         // type.
         serializeChild(CATALOG_ENTRY_OID, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getCode();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(CODE, null, item);
      }
      else
      {
         serializeChild(CODE, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getTitle();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(TITLE, null, item);
      }
      else
      {
         serializeChild(TITLE, null, item, XSD_STRING, true, null, context);
      }

      item = myValue.getDescription();
      if (item != null && !context.shouldSendXSIType())
      {
         context.simpleElement(DESCRIPTION, null, item);
      }
      else
      {
         serializeChild(DESCRIPTION, null, item, XSD_STRING, true, null, context);
      }
   }

   // QName constants
   private static final QName XSD_STRING = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
   /**
    * These are the same local names as in CatalogEntry_Deser and CatalogEntry_Helper, so written
    * XML reads back into the same fields.
    */
   private static final QName CATALOG_ENTRY_OID = QNameTable.createQName("", "catalogEntryOid");
   private static final QName CODE = QNameTable.createQName("", "code");
   private static final QName TITLE = QNameTable.createQName("", "title");
   private static final QName DESCRIPTION = QNameTable.createQName("", "description");
}
