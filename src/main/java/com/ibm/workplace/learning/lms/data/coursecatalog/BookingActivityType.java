package com.ibm.workplace.learning.lms.data.coursecatalog;

/**
 * The activity type of a booking: a type-safe enumeration, its constants compared with ==.
 */
public class BookingActivityType
{
   public static final BookingActivityType TYPE_CLASSROOM = new BookingActivityType("classroom");
   public static final BookingActivityType TYPE_LEARNING_EVENT = new BookingActivityType("learningEvent");

   private final String value;

   private BookingActivityType(String value)
   {
      this.value = value;
   }

   public String toString()
   {
      return value;
   }
}
