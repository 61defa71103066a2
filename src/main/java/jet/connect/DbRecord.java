package jet.connect;

import java.util.Hashtable;

/**
 * One record of a query: its values by column name.
 */
public class DbRecord
{
  Hashtable cells = new Hashtable();

  /** The value of the column, or null when the record has none. */
  public DbValue getCell(String column)
  {
    return (DbValue)cells.get(column);
  }

  public void setCell(String column, DbValue value)
  {
    cells.put(column, value);
  }
}
