/*
 * Base of every result object: a type code, the template whose shared properties answer every
 * property lookup, the template index, and the container the object was added to.
 */
package jet.datastream;

import jet.util.Containable;
import jet.util.Propertiable;
import jet.util.PropertySetable;

/**
 * An object of a result. Its properties are its template's.
 */
public abstract class JRObjectResult implements PropertySetable
{
  int objectType;
  DSTemplatible template;
  short templateIndex;
  Containable parent;

  public JRObjectResult(int objectType, DSTemplatible template, int templateIndex)
  {
    this.objectType = objectType;
    // A null template becomes an empty one, so property lookups return null rather than throw.
    this.template = template == null ? new DSTemplatible() : template;
    this.templateIndex = (short)templateIndex;
  }

  public int getObjectType()
  {
    return objectType;
  }

  public Propertiable getPropertyByName(String name)
  {
    return (Propertiable)template.getProperties().get(name);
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
