/*
 * Carries the hits of a catalog search as an array of SearchResponseBean, with a flag for a
 * full-text index failure.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * The hits of a catalog search.
 */
public class SearchResponse extends BaseLearningDataObject
{
   /**
    * False unless the setter raises it; the array constructor leaves it false.
    */
   private boolean fullTextIndexFailure;
   private SearchResponseBean[] results;

   public SearchResponse()
   {
   }

   public SearchResponse(SearchResponseBean[] results)
   {
      this.results = results;
   }

   public boolean isFullTextIndexFailure()
   {
      return fullTextIndexFailure;
   }

   public void setFullTextIndexFailure(boolean fullTextIndexFailure)
   {
      this.fullTextIndexFailure = fullTextIndexFailure;
   }

   public SearchResponseBean[] getResults()
   {
      return results;
   }

   public void setResults(SearchResponseBean[] results)
   {
      this.results = results;
   }
}
