package jet.datastream;

import java.util.Hashtable;

import jet.util.Containable;
import jet.util.Propertiable;
import jet.util.PropertySetable;

/**
 * An object of a result. Its properties are its own values, else its template's.
 */
public abstract class JRObjectResult implements PropertySetable
{
  int objectType;
  DSTemplatible template;
  short templateIndex;
  Containable parent;
  Hashtable properties = new Hashtable();

  public JRObjectResult(int objectType, DSTemplatible template, int templateIndex)
  {
    this.objectType = objectType;
    this.template = template == null ? new DSTemplatible() : template;
    this.templateIndex = (short)templateIndex;
  }

  public int getObjectType()
  {
    return objectType;
  }

  public Propertiable getPropertyByName(String name)
  {
    Propertiable p = (Propertiable)properties.get(name);
    return p != null ? p : (Propertiable)template.getProperties().get(name);
  }

  /**
   * Sets this object's own value, which hides the template's.
   */
  public JRObjectResult setProperty(String name, Object value)
  {
    Propertiable p = (Propertiable)template.getProperties().get(name);
    properties.put(name, new DSProperty(value, p != null && p.isChangeByOther()));
    return this;
  }

  public DSTemplatible getTemplate()
  {
    return template;
  }

  public short getTemplateIndex()
  {
    return templateIndex;
  }

  public Containable getParent()
  {
    return parent;
  }
}
