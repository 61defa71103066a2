/*
 * Plain data object with four string properties, all null until set. CatalogEntry_Ser writes them
 * and CatalogEntry_Deser fills them through the setters, using the property names listed in
 * CatalogEntry_Helper's type description. Course extends it, so in a Course's XML these children
 * come after the BaseLearningDataObject ones and before the course ones.
 */
package com.ibm.workplace.learning.lms.data.common;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * A catalog entry: the oid, code, title and description shared by courses, curricula, certificates and offerings.
 */
public class CatalogEntry extends BaseLearningDataObject
{
   private String catalogEntryOid;
   private String code;
   private String title;
   private String description;

   /**
    * No-arg constructor, which CatalogEntry_Deser.createValue calls before any field is set.
    */
   public CatalogEntry()
   {
   }

   public String getCatalogEntryOid()
   {
      return catalogEntryOid;
   }

   public void setCatalogEntryOid(String catalogEntryOid)
   {
      this.catalogEntryOid = catalogEntryOid;
   }

   public String getCode()
   {
      return code;
   }

   public void setCode(String code)
   {
      this.code = code;
   }

   public String getTitle()
   {
      return title;
   }

   public void setTitle(String title)
   {
      this.title = title;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }
}
