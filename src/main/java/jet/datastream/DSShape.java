package jet.datastream;

/**
 * A line (type 22) or box (type 23). Its ends may attach to objects of the page (or of the
 * subreport's sections), given by index; -1 is none.
 */
public class DSShape extends JRVisiableResult
{
  int topAttachIndex = -1;
  int bottomAttachIndex = -1;

  public DSShape(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }

  public int getTopAttachIndex()
  {
    return topAttachIndex;
  }

  public int getBottomAttachIndex()
  {
    return bottomAttachIndex;
  }

  public void setAttachIndexes(int top, int bottom)
  {
    topAttachIndex = top;
    bottomAttachIndex = bottom;
  }
}
