package jet.connect;

/**
 * One record of a query: its values by column name.
 */
public class DbRecord
{
  /** The value of the column: null, a record here holds none. */
  public DbValue getCell(String column)
  {
    return null;
  }
}
