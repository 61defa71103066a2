package jet.datastream;

import jet.util.Containable;

/**
 * A section of a page (types 512 to 519).
 */
public class DSSection extends JRContainerResult
{
  public DSSection(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }

  /** The value of the group this section belongs to, or null. */
  public Object groupValue;
  /** The group level, 0 outside groups. */
  public int groupLevel;
  /** The index of the record the section shows, 0 for the first. */
  public int recordIndex;

  /**
   * The data stream of the report this section belongs to: its page's.
   */
  public DataStream getDataStream()
  {
    Containable p = parent;
    while(p instanceof JRObjectResult)
      p = ((JRObjectResult)p).parent;
    return p instanceof DSPage ? ((DSPage)p).getDataStream() : null;
  }

  public int getRecordIndex()
  {
    return recordIndex;
  }
}
