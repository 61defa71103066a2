package jet.datastream;

import java.util.Vector;

import jet.util.Containable;

/**
 * A chart (type 71): its data and its parts (labels, legend, 3D paper).
 */
public class DSChartPlatform extends JRVisiableResult implements Containable
{
  Vector children = new Vector();
  DSChartDataset dataset;
  boolean oldVersion;
  Vector groupValues;
  Vector groupNames;
  Vector groupColors;

  public DSChartPlatform(DSTemplatible template, int templateIndex, int x, int y, int width, int height, DSChartDataset dataset)
  {
    super(71, template, templateIndex, x, y, width, height);
    this.dataset = dataset;
  }

  public Vector getChildren()
  {
    return children;
  }

  public void add(JRObjectResult obj)
  {
    children.addElement(obj);
    obj.parent = this;
  }

  public DSChartDataset getChartDataset()
  {
    return dataset;
  }

  /** True for a chart of the old format, whose data are group vectors. */
  public boolean isOldVersion()
  {
    return oldVersion;
  }

  /**
   * Gives the chart data in the old format: per series a Vector of values, of names and of
   * colours.
   */
  public void setOldData(Vector groupValues, Vector groupNames, Vector groupColors)
  {
    oldVersion = true;
    this.groupValues = groupValues;
    this.groupNames = groupNames;
    this.groupColors = groupColors;
  }

  public Vector getGroupValues()
  {
    return groupValues;
  }

  public Vector getGroupNames()
  {
    return groupNames;
  }

  public Vector getGroupColors()
  {
    return groupColors;
  }

  /** The section the chart lies in, or null. */
  public DSSection getSection()
  {
    Containable p = parent;
    while(p instanceof JRObjectResult && !(p instanceof DSSection))
      p = ((JRObjectResult)p).parent;
    return p instanceof DSSection ? (DSSection)p : null;
  }
}
