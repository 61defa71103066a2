package jet.datastream;

/**
 * How a group is shown in the table of contents.
 */
public class GroupModel
{
  boolean underline;
  String groupMask;

  /**
   * @param groupMask The text of an entry, where the group name stands in place of its mark.
   */
  public GroupModel(boolean underline, String groupMask)
  {
    this.underline = underline;
    this.groupMask = groupMask;
  }

  public boolean getUnderline()
  {
    return underline;
  }

  public String getGroupMask()
  {
    return groupMask;
  }
}
