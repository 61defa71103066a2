package jet.datastream;

import java.util.Vector;

/**
 * A crosstab (type 34): its cells and their background grid.
 */
public class DSCrossTab extends JRContainerResult
{
  public DSCrossTab(int objectType, DSTemplatible template, int templateIndex, int x, int y, int width, int height)
  {
    super(objectType, template, templateIndex, x, y, width, height);
  }

  Vector gridInfos = new Vector();

  /** The CTGridInfos: background cells. */
  public Vector getGridInfos()
  {
    return gridInfos;
  }
}
