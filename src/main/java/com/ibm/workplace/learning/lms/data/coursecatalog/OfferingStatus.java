package com.ibm.workplace.learning.lms.data.coursecatalog;

/**
 * The status of an offering or catalog entry: a type-safe enumeration, its constants compared
 * with ==. The value is the text written in XML.
 */
public class OfferingStatus
{
   public static final OfferingStatus STATUS_DRAFT = new OfferingStatus("draft");
   public static final OfferingStatus STATUS_AVAILABLE = new OfferingStatus("available");
   public static final OfferingStatus STATUS_INACTIVE = new OfferingStatus("inactive");

   private final String value;

   private OfferingStatus(String value)
   {
      this.value = value;
   }

   public static OfferingStatus fromValue(String value)
   {
      if (STATUS_DRAFT.value.equals(value))
      {
         return STATUS_DRAFT;
      }
      if (STATUS_AVAILABLE.value.equals(value))
      {
         return STATUS_AVAILABLE;
      }
      if (STATUS_INACTIVE.value.equals(value))
      {
         return STATUS_INACTIVE;
      }
      throw new IllegalArgumentException(value);
   }

   public String toString()
   {
      return value;
   }
}
