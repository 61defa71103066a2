/*
 * Holds one seedlist entry: the catalog fields of a search hit (identifiers, text, location,
 * dates, type) without score, approval or wait-list flags, plus keywords, an action and custom
 * fields. Getters and setters store and return values without checks or copies, so arrays handed
 * in stay shared with the caller.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

import com.ibm.learning.common.data.BaseLearningDataObject;
import java.util.Calendar;

/**
 * One entry of a seedlist.
 */
public class SeedlistResponseBean extends BaseLearningDataObject
{
   private String catalogEntryOid;
   private String city;
   private String code;
   private String country;
   private String description;
   private Calendar endDate;
   private String language;
   private String offeringOid;
   /**
    * Only a start date, with no separate start time.
    */
   private Calendar startDate;
   private String state;
   private String title;
   private int type;
   /**
    * An array of single keywords, unlike the ";"-separated string of CourseData and MasterData.
    */
   private String[] keywords;
   /**
    * A plain string, null unless set; no value is checked here.
    */
   private String action;
   /**
    * Paired by index with customFieldValues: names {"level"} with values {"advanced"} means field
    * "level" holds "advanced"; the class does not check that both arrays have the same length.
    */
   private String[] customFieldNames;
   private String[] customFieldValues;

   public SeedlistResponseBean()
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

   public Calendar getStartDate()
   {
      return startDate;
   }

   public void setStartDate(Calendar startDate)
   {
      this.startDate = startDate;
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

   public String[] getKeywords()
   {
      return keywords;
   }

   public void setKeywords(String[] keywords)
   {
      this.keywords = keywords;
   }

   public String getAction()
   {
      return action;
   }

   public void setAction(String action)
   {
      this.action = action;
   }

   public String[] getCustomFieldNames()
   {
      return customFieldNames;
   }

   /**
    * Set together with setCustomFieldValues so the index pairing holds.
    */
   public void setCustomFieldNames(String[] customFieldNames)
   {
      this.customFieldNames = customFieldNames;
   }

   public String[] getCustomFieldValues()
   {
      return customFieldValues;
   }

   public void setCustomFieldValues(String[] customFieldValues)
   {
      this.customFieldValues = customFieldValues;
   }
}
