/*
 * Wraps a possibly null Number so that it can be read as a float and ordered against other
 * DbNumbers.
 */
package jet.connect;

/**
 * A numeric database value; null stands for SQL NULL.
 */
public class DbNumber extends DbValue
{
  Number value;

  public DbNumber(ColDesc colDesc, Number value)
  {
    super(colDesc);
    this.value = value;
  }

  public float floatValue()
  {
    // SQL NULL reads as NaN.
    return value == null ? Float.NaN : value.floatValue();
  }

  public int compareTo(DbValue other)
  {
    // Null counts as negative infinity, so it sorts first; two nulls compare 0.
    double a = value == null ? Double.NEGATIVE_INFINITY : value.doubleValue();
    Number o = ((DbNumber)other).value;
    double b = o == null ? Double.NEGATIVE_INFINITY : o.doubleValue();
    return a < b ? -1 : a > b ? 1 : 0;
  }

  public String toString()
  {
    return value == null ? "" : value.toString();
  }
}
