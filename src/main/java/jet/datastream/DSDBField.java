/*
 * A field that keeps the database value it shows next to the text made from it.
 */
package jet.datastream;

import jet.connect.DbValue;

/**
 * A field showing a database value.
 */
public class DSDBField extends DSField
{
  DbValue value;

  public DSDBField(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height, DbValue value)
  {
    // The text is String.valueOf(value), so a null value shows as the text null.
    super(objectType, template, templateIndex, x, y, width, height, String.valueOf(value));
    this.value = value;
  }

  public DbValue getValue()
  {
    return value;
  }
}
