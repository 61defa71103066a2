package jet.datastream;

import java.util.Vector;

/**
 * A chart (type 71): its data and its parts (labels, legend, 3D paper).
 */
public class DSChartPlatform extends JRContainerResult
{
  DSChartDataset dataset;

  public DSChartPlatform(DSTemplatible template, int templateIndex, int x, int y, int width, int height, DSChartDataset dataset)
  {
    super(71, template, templateIndex, x, y, width, height);
    this.dataset = dataset;
  }

  public DSChartDataset getChartDataset()
  {
    return dataset;
  }

  /**
   * True for a chart of the old format, whose data are group vectors: false, a chart here gives
   * its data as a DSChartDataset.
   */
  public boolean isOldVersion()
  {
    return false;
  }

  /** The old format's values per series: none. */
  public Vector getGroupValues()
  {
    return null;
  }

  /** The old format's names per series: none. */
  public Vector getGroupNames()
  {
    return null;
  }

  /** The old format's colours per series: none. */
  public Vector getGroupColors()
  {
    return null;
  }
}
