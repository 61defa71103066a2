package com.ibm.learning.common.data;

/**
 * The common base of the learning data objects exchanged with the web services.
 */
public class BaseLearningDataObject
{
   public BaseLearningDataObject()
   {
   }
}
