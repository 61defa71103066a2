package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;

/**
 * A catalog search request: the criteria every hit must meet.
 */
public class SearchRequest extends BaseLearningDataObject
{
   private SearchRequestCriteria[] criteria;

   public SearchRequest()
   {
   }

   public SearchRequestCriteria[] getCriteria()
   {
      return criteria;
   }

   public void setCriteria(SearchRequestCriteria[] criteria)
   {
      this.criteria = criteria;
   }

   /**
    * The search-index query: one required clause per criterion, "+field:(text)", with "type"
    * taking the int criterion and "ALL" searching every field.
    */
   public String toString()
   {
      StringBuffer query = new StringBuffer();
      if (criteria != null)
      {
         for (int i = 0; i < criteria.length; i++)
         {
            String field = criteria[i].getField();
            if (query.length() > 0)
            {
               query.append(' ');
            }
            query.append('+');
            if ("type".equals(field))
            {
               query.append("type:").append(criteria[i].getIntCriteria());
               continue;
            }
            if (field != null && !"ALL".equals(field))
            {
               query.append(field).append(':');
            }
            query.append('(').append(criteria[i].getStringCriteria()).append(')');
         }
      }
      return query.toString();
   }
}
