package jet.connect;

/**
 * A value of a database column.
 */
public abstract class DbValue
{
  ColDesc colDesc;

  public DbValue(ColDesc colDesc)
  {
    this.colDesc = colDesc;
  }

  /** The column the value comes from. */
  public ColDesc getColDesc()
  {
    return colDesc;
  }

  /**
   * Orders values: -1, 0 or 1. A null value comes first.
   */
  public abstract int compareTo(DbValue other);
}
