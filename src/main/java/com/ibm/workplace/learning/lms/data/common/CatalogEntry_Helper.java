/*
 * Fills the type description once, when the class loads, in the order catalogEntryOid, code,
 * title, description, each an unqualified xsd:string element. The inherited properties are not
 * repeated here. getTypeDesc returns that same instance, and each factory call wraps it in a new
 * CatalogEntry_Ser or CatalogEntry_Deser. Field names here match CatalogEntry's properties and the
 * QName constants in the serializer and deserializer.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Holds the one TypeDesc for CatalogEntry (its own properties; the inherited ones are in BaseLearningDataObject_Helper)
 * and hands it to every serializer and deserializer it creates.
 */
public class CatalogEntry_Helper
{
   /**
    * Static initializers run in textual order, so this must be declared above the block that adds
    * fields to it.
    */
   private static final TypeDesc typeDesc = new TypeDesc(CatalogEntry.class);

   static
   {
      typeDesc.setOption("buildNum", "cf160638.12");
      FieldDesc field;
      // Each property gets its own ElementDesc, which makes it a child element; this is why the
      // deserializer handles these names in tryElementSetFromString and not as attributes.
      field = new ElementDesc();
      field.setFieldName("catalogEntryOid");
      field.setXmlName(QNameTable.createQName("", "catalogEntryOid"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("code");
      field.setXmlName(QNameTable.createQName("", "code"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("title");
      field.setXmlName(QNameTable.createQName("", "title"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
      field = new ElementDesc();
      field.setFieldName("description");
      field.setXmlName(QNameTable.createQName("", "description"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
      typeDesc.addFieldDesc(field);
   }

   public static TypeDesc getTypeDesc()
   {
      return typeDesc;
   }

   /**
    * mechType is not used; javaType and xmlType are passed on with the shared typeDesc to a new
    * serializer.
    */
   public static Serializer getSerializer(String mechType, Class javaType, QName xmlType)
   {
      return new CatalogEntry_Ser(javaType, xmlType, typeDesc);
   }

   /**
    * A new deserializer on each call, since each one holds in value the object it is building.
    */
   public static Deserializer getDeserializer(String mechType, Class javaType, QName xmlType)
   {
      return new CatalogEntry_Deser(javaType, xmlType, typeDesc);
   }
}
