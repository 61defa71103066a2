package jet.util;

/**
 * An object whose properties are looked up by name.
 */
public interface PropertySetable
{
  /**
   * Returns the property of that name, or null when there is none.
   */
  public Propertiable getPropertyByName(String name);
}
