/*
 * Rebuilds a CatalogEntry from XML. createValue makes the empty object, and each element's text
 * then comes to tryElementSetFromString. That method sets the property whose name matches and
 * returns true, or passes unknown names up the chain. Text is stored exactly as received, with no
 * trimming or checks. The attribute and list hooks only delegate, and the object hook adds only
 * the null case.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.learning.common.data.BaseLearningDataObject_Deser;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Deserializer for {@link CatalogEntry}.
 */
public class CatalogEntry_Deser extends BaseLearningDataObject_Deser
{
   public CatalogEntry_Deser(
      Class javaType,
      QName xmlType,
      TypeDesc typeDesc)
   {
      super(javaType, xmlType, typeDesc);
   }

   public void createValue()
   {
      // Must run before any try* setter, because they all cast value to CatalogEntry. Course_Deser
      // overrides this so that value is a Course instead.
      value = new CatalogEntry();
   }

   @Override
   protected boolean tryElementSetFromString(QName qName, String text)
   {
      // Names are compared with ==, by reference rather than equals, against the constants at the
      // end of the class.
      if (qName == CATALOG_ENTRY_OID)
      {
         ((CatalogEntry) value).setCatalogEntryOid(text);
         return true;
      }
      else if (qName == CODE)
      {
         ((CatalogEntry) value).setCode(text);
         return true;
      }
      else if (qName == TITLE)
      {
         ((CatalogEntry) value).setTitle(text);
         return true;
      }
      else if (qName == DESCRIPTION)
      {
         ((CatalogEntry) value).setDescription(text);
         return true;
      }
      // Names not handled here go to BaseLearningDataObject_Deser.
      return super.tryElementSetFromString(qName, text);
   }

   @Override
   protected boolean tryAttributeSetFromString(QName qName, String text)
   {
      return super.tryAttributeSetFromString(qName, text);
   }

   @Override
   protected boolean tryElementSetFromObject(QName qName, Object object)
   {
      // A null object is accepted and ignored.
      if (object == null)
      {
         return true;
      }
      // Non-null objects go to BaseLearningDataObject_Deser unchanged, since none of this class's
      // four properties takes an object.
      return super.tryElementSetFromObject(qName, object);
   }

   @Override
   protected boolean tryElementSetFromList(QName qName, List list)
   {
      return super.tryElementSetFromList(qName, list);
   }

   // QName constants
   private static final QName CATALOG_ENTRY_OID = QNameTable.createQName("", "catalogEntryOid");
   /**
    * Local names in no namespace; they match the XML names registered in CatalogEntry_Helper.
    */
   private static final QName CODE = QNameTable.createQName("", "code");
   private static final QName TITLE = QNameTable.createQName("", "title");
   private static final QName DESCRIPTION = QNameTable.createQName("", "description");
}
