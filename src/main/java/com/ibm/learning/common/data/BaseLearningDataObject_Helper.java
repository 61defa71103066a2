/*
 * Supplies the web-services engine with the type description and the serializer and deserializer
 * for the base data object. Each getter call builds a new serializer or deserializer, and all of
 * them share the one static TypeDesc.
 */
package com.ibm.learning.common.data;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;

import javax.xml.namespace.QName;

/**
 * Holds the one TypeDesc for BaseLearningDataObject (no properties) and hands it to every
 * serializer and deserializer it creates.
 */
public class BaseLearningDataObject_Helper
{
   private static final TypeDesc typeDesc = new TypeDesc(BaseLearningDataObject.class);

   /**
    * Runs once when the class loads, after the field above is initialized, so the option is set
    * before any getter hands the TypeDesc out.
    */
   static
   {
      typeDesc.setOption("buildNum", "cf160638.12");
   }

   public static TypeDesc getTypeDesc()
   {
      return typeDesc;
   }

   /**
    * mechType is not used; every call returns a new serializer.
    */
   public static Serializer getSerializer(String mechType, Class javaType, QName xmlType)
   {
      return new BaseLearningDataObject_Ser(javaType, xmlType, typeDesc);
   }

   public static Deserializer getDeserializer(String mechType, Class javaType, QName xmlType)
   {
      return new BaseLearningDataObject_Deser(javaType, xmlType, typeDesc);
   }
}
