package com.ibm.learning.common.data;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Deserializer for {@link BaseLearningDataObject}. The base object has no properties: it takes no
 * names, and accepts a null object as handled, like every subclass deserializer.
 */
public class BaseLearningDataObject_Deser extends BeanDeserializer
{
   public BaseLearningDataObject_Deser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   public void createValue()
   {
      value = new BaseLearningDataObject();
   }

   @Override
   protected boolean tryElementSetFromString(QName qName, String text)
   {
      return false;
   }

   @Override
   protected boolean tryAttributeSetFromString(QName qName, String text)
   {
      return false;
   }

   @Override
   protected boolean tryElementSetFromObject(QName qName, Object object)
   {
      return object == null;
   }

   @Override
   protected boolean tryElementSetFromList(QName qName, List list)
   {
      return false;
   }
}
