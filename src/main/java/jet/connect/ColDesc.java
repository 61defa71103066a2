package jet.connect;

/**
 * Description of a database column.
 */
public class ColDesc
{
  String name;
  boolean groupable;

  public ColDesc(String name, boolean groupable)
  {
    this.name = name;
    this.groupable = groupable;
  }

  public String getName()
  {
    return name;
  }

  /** True when a report can group on the column, which allows drilling down on it. */
  public boolean isGroupable()
  {
    return groupable;
  }
}
