package jet.connect;

/**
 * A binary database value (a picture or other media); null stands for SQL NULL.
 */
public class DbBinary extends DbValue
{
  byte[] value;

  public DbBinary(ColDesc colDesc, byte[] value)
  {
    super(colDesc);
    this.value = value;
  }

  public boolean isNull()
  {
    return value == null;
  }

  public byte[] get()
  {
    return value;
  }

  /** Binary values order by length. */
  public int compareTo(DbValue other)
  {
    int a = value == null ? -1 : value.length;
    byte[] o = ((DbBinary)other).value;
    int b = o == null ? -1 : o.length;
    return a < b ? -1 : a > b ? 1 : 0;
  }
}
