package jet.datastream;

import jet.util.Propertiable;

/**
 * A property value of a result object or of its template.
 */
public class DSProperty implements Propertiable
{
  Object value;
  boolean changeByOther;

  public DSProperty(Object value, boolean changeByOther)
  {
    this.value = value;
    this.changeByOther = changeByOther;
  }

  public Object getObject()
  {
    return value;
  }

  public boolean isChangeByOther()
  {
    return changeByOther;
  }
}
