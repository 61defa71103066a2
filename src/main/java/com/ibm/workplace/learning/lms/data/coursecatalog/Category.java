/*
 * Adds a category id and a category name, both plain strings that start null, to the base learning
 * data object; the accessors store and return them unchanged.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * A category of the offering catalog.
 */
public class Category extends BaseLearningDataObject
{
   private String categoryId;
   private String categoryName;

   public Category()
   {
   }

   public String getCategoryId()
   {
      return categoryId;
   }

   public void setCategoryId(String categoryId)
   {
      this.categoryId = categoryId;
   }

   public String getCategoryName()
   {
      return categoryName;
   }

   public void setCategoryName(String categoryName)
   {
      this.categoryName = categoryName;
   }
}
