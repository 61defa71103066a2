package jet.datastream;

import java.util.Hashtable;

/**
 * The template of report objects: the property values they share.
 */
public class DSTemplatible
{
  Hashtable properties = new Hashtable();

  /** Property name to Propertiable. */
  public Hashtable getProperties()
  {
    return properties;
  }

  /**
   * Sets a template value; changeByOther tells that instances may override it.
   */
  public DSTemplatible set(String name, Object value, boolean changeByOther)
  {
    properties.put(name, new DSProperty(value, changeByOther));
    return this;
  }
}
