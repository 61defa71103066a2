/*
 * Holds one criterion that SearchRequest.toString turns into a required query clause: the field
 * decides which value is read, the int value for "type" and the string value for any other field,
 * while "ALL" or a null field drops the field prefix.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;
import java.util.Calendar;

/**
 * One criterion of a search request: the field searched and the value sought.
 */
public class SearchRequestCriteria extends BaseLearningDataObject
{
   private Calendar calendarCriteria;
   private String field;
   /**
    * Read only when the field is "type": field "type" with 3 gives the clause "+type:3".
    */
   private int intCriteria;
   private int modifier;
   /**
    * Written in parentheses for every field but "type": field "title" with "java" gives
    * "+title:(java)".
    */
   private String stringCriteria;

   public SearchRequestCriteria()
   {
   }

   public Calendar getCalendarCriteria()
   {
      return calendarCriteria;
   }

   public void setCalendarCriteria(Calendar calendarCriteria)
   {
      this.calendarCriteria = calendarCriteria;
   }

   public String getField()
   {
      return field;
   }

   public void setField(String field)
   {
      this.field = field;
   }

   public int getIntCriteria()
   {
      return intCriteria;
   }

   public void setIntCriteria(int intCriteria)
   {
      this.intCriteria = intCriteria;
   }

   public int getModifier()
   {
      return modifier;
   }

   public void setModifier(int modifier)
   {
      this.modifier = modifier;
   }

   public String getStringCriteria()
   {
      return stringCriteria;
   }

   public void setStringCriteria(String stringCriteria)
   {
      this.stringCriteria = stringCriteria;
   }
}
