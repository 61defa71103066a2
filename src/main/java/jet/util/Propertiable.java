package jet.util;

/**
 * One property value of a report object or of its template.
 */
public interface Propertiable
{
  /**
   * Returns the value.
   */
  public Object getObject();

  /**
   * True when an instance may override the template's value, so the value is written inline
   * rather than in the template's style.
   */
  public boolean isChangeByOther();
}
