/*
 * Builds a SearchRequest from parsed XML. Its only field of its own is the repeated criteria
 * element, which arrives as a List and is copied into a SearchRequestCriteria array. Every other
 * name, attribute or string value goes to the base deserializer, and null child objects are
 * accepted as handled without being stored.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Deserializer for {@link SearchRequest}.
 */
public class SearchRequest_Deser extends BaseLearningDataObject_Deser
{
   public SearchRequest_Deser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   { 
      super(javaType, xmlType, typeDesc);
   }

   public void createValue()
   {
      value = new SearchRequest();
   }

   @Override
   protected boolean tryElementSetFromString(QName qName, String value)
   {
      return super.tryElementSetFromString(qName, value);
   }

   @Override
   protected boolean tryAttributeSetFromString(QName qName, String value)
   {
      return super.tryAttributeSetFromString(qName, value);
   }

   @Override
   protected boolean tryElementSetFromObject(QName qName, Object value)
   {
      if (value == null)
      {
         return true;
      }
      return super.tryElementSetFromObject(qName, value);
   }

   @Override
   protected boolean tryElementSetFromList(QName qName, List value)
   {
      if (qName == QName_0_202)
      {
         // The array is sized to the list, so toArray fills it in place; an empty list gives a
         // zero-length array, and an item that is not a SearchRequestCriteria makes toArray throw
         // ArrayStoreException.
         SearchRequestCriteria[] myList = new SearchRequestCriteria[value.size()];
         value.toArray(myList);
         ((SearchRequest) this.value).setCriteria(myList);
         return true;
      }
      return super.tryElementSetFromList(qName, value);
   }

   // QName constants
   private static final QName QName_0_202 = QNameTable.createQName("", "criteria");
}
