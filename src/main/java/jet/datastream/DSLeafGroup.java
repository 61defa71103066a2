package jet.datastream;

/**
 * A group instance of the result, for the table of contents.
 */
public class DSLeafGroup
{
  GroupModel groupModel;
  DSLeafGroup parent;
  String groupName;
  Object groupBy;

  /**
   * @param groupName The group's value as shown.
   * @param groupBy The name of what it groups by, or null.
   */
  public DSLeafGroup(GroupModel groupModel, DSLeafGroup parent, String groupName, Object groupBy)
  {
    this.groupModel = groupModel;
    this.parent = parent;
    this.groupName = groupName;
    this.groupBy = groupBy;
  }

  public GroupModel getGroupModel()
  {
    return groupModel;
  }

  public DSLeafGroup getParent()
  {
    return parent;
  }

  public String getGroupName()
  {
    return groupName;
  }

  /**
   * The group name for a page in the given Java encoding: characters the encoding can't hold
   * become numeric character references.
   */
  public String getEncodedGroupName(String enc)
  {
    java.nio.charset.CharsetEncoder ce;
    try
    {
      ce = java.nio.charset.Charset.forName(enc).newEncoder();
    }
    catch(RuntimeException e)
    {
      return groupName;
    }
    StringBuffer sb = new StringBuffer(groupName.length());
    for(int i = 0; i < groupName.length(); i += Character.charCount(groupName.codePointAt(i)))
    {
      int cp = groupName.codePointAt(i);
      String c = new String(Character.toChars(cp));
      if(ce.canEncode(c))
        sb.append(c);
      else
        sb.append("&#").append(cp).append(';');
    }
    return sb.toString();
  }

  public Object getGroupBy()
  {
    return groupBy;
  }
}
