/*
 * Wraps the seedlist entries as an array of SeedlistResponseBean, stored and returned as given, so
 * it is null until set.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * The entries of a seedlist.
 */
public class SeedlistResponse extends BaseLearningDataObject
{
   private SeedlistResponseBean[] results;

   public SeedlistResponse()
   {
   }

   public SeedlistResponseBean[] getResults()
   {
      return results;
   }

   public void setResults(SeedlistResponseBean[] results)
   {
      this.results = results;
   }
}
