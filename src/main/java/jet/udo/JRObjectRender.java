package jet.udo;

import jet.datastream.JRVisiableResult;

/**
 * Draws a user-defined object. Implementations are java.awt.Components with a no-argument
 * constructor, named by the object's UDORenderName property.
 */
public interface JRObjectRender
{
  public void setProperty(JRVisiableResult result);
}
