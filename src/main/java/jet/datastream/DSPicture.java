package jet.datastream;

import jet.connect.DbRecord;

/**
 * A picture (type 128, its image the template's PictureName) or a media field (type 129, its
 * bytes in a column of the record).
 */
public class DSPicture extends JRVisiableResult
{
  public DSPicture(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }

  /** The record a media field takes its value from, or null. */
  public DbRecord record;

  public DbRecord getRecord()
  {
    return record;
  }
}
