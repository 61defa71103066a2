/*
 * Holds one catalog search hit as plain properties: entry and offering identifiers, descriptive
 * text, location, dates, approval and wait-list flags, a score and a type. Each getter returns the
 * field as stored and each setter replaces it without checks, so unset strings and calendars stay
 * null, booleans false and numbers zero.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;
import java.util.Calendar;

/**
 * One hit of a catalog search.
 */
public class SearchResponseBean extends BaseLearningDataObject
{
   private String catalogEntryOid;
   private String city;
   private String code;
   private String country;
   private String description;
   private Calendar endDate;
   private boolean hasApprovers;
   /**
    * Independent of hasApprovers; nothing here ties the two flags together.
    */
   private boolean requiresApproval;
   private boolean hasWaitList;
   private String language;
   private String offeringOid;
   /**
    * 0.0 unless set.
    */
   private double score;
   private Calendar startDate;
   /**
    * A Calendar separate from startDate; setters keep the reference given, so a caller who changes
    * that Calendar afterwards also changes this hit.
    */
   private Calendar startTime;
   private String state;
   private String title;
   /**
    * An int code, 0 unless set.
    */
   private int type;

   public SearchResponseBean()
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

   public String getCity()
   {
      return city;
   }

   public void setCity(String city)
   {
      this.city = city;
   }

   public String getCode()
   {
      return code;
   }

   public void setCode(String code)
   {
      this.code = code;
   }

   public String getCountry()
   {
      return country;
   }

   public void setCountry(String country)
   {
      this.country = country;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public Calendar getEndDate()
   {
      return endDate;
   }

   public void setEndDate(Calendar endDate)
   {
      this.endDate = endDate;
   }

   /**
    * The "is" prefix on this name gives JavaBeans introspection a boolean property "hasApprovers";
    * renaming the method renames that property.
    */
   public boolean isHasApprovers()
   {
      return hasApprovers;
   }

   public void setHasApprovers(boolean hasApprovers)
   {
      this.hasApprovers = hasApprovers;
   }

   public boolean isRequiresApproval()
   {
      return requiresApproval;
   }

   public void setRequiresApproval(boolean requiresApproval)
   {
      this.requiresApproval = requiresApproval;
   }

   public boolean isHasWaitList()
   {
      return hasWaitList;
   }

   public void setHasWaitList(boolean hasWaitList)
   {
      this.hasWaitList = hasWaitList;
   }

   public String getLanguage()
   {
      return language;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }

   public String getOfferingOid()
   {
      return offeringOid;
   }

   public void setOfferingOid(String offeringOid)
   {
      this.offeringOid = offeringOid;
   }

   public double getScore()
   {
      return score;
   }

   public void setScore(double score)
   {
      this.score = score;
   }

   public Calendar getStartDate()
   {
      return startDate;
   }

   public void setStartDate(Calendar startDate)
   {
      this.startDate = startDate;
   }

   public Calendar getStartTime()
   {
      return startTime;
   }

   public void setStartTime(Calendar startTime)
   {
      this.startTime = startTime;
   }

   public String getState()
   {
      return state;
   }

   public void setState(String state)
   {
      this.state = state;
   }

   public String getTitle()
   {
      return title;
   }

   public void setTitle(String title)
   {
      this.title = title;
   }

   public int getType()
   {
      return type;
   }

   public void setType(int type)
   {
      this.type = type;
   }
}
