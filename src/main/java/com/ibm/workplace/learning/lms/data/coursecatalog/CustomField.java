/*
 * Holds one custom field: a name, an int type code, a list of allowed values, a default and the
 * current value.
 */
package com.ibm.workplace.learning.lms.data.coursecatalog;

/**
 * A custom field: its name, type, allowed values, default and value.
 */
public class CustomField
{
   private String name;
   /**
    * Zero until set; the class gives the code no meaning, and nothing checks that value is among
    * values or falls back to defaultValue when value is null.
    */
   private int type;
   private String[] values;
   private String defaultValue;
   private String value;

   public CustomField()
   {
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public int getType()
   {
      return type;
   }

   public void setType(int type)
   {
      this.type = type;
   }

   public String[] getValues()
   {
      return values;
   }

   public void setValues(String[] values)
   {
      this.values = values;
   }

   public String getDefaultValue()
   {
      return defaultValue;
   }

   public void setDefaultValue(String defaultValue)
   {
      this.defaultValue = defaultValue;
   }

   public String getValue()
   {
      return value;
   }

   public void setValue(String value)
   {
      this.value = value;
   }
}
