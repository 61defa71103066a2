package jet.datastream;

/**
 * A report engine's view of its result: pages, links between reports and settings. Instances
 * also serve as monitors that wake waiters when the engine adds pages or finishes.
 */
public interface Communicator
{
  /** The Java encoding of the result's text. */
  public String getEncoding();

  /** The report header information of the data stream of that index. */
  public HeaderInfo getHeaderInfo(int index);

  /** The linked report of that id, or null when there is none. */
  public Communicator getLinkedComm(int id);

  /** The page (1-based) a link condition leads to, or -1. */
  public int getLinkedPage(Object linkCondition);

  /** The URL a link condition leads to, or null. */
  public String getLinkedInfo(Object linkCondition);

  /** The number of pages of this report. */
  public int getPageNum();

  /** Page i (1-based), or null past the last page. */
  public DSPage getPage(int i);

  /** The number of pages of this report and of its linked reports. */
  public int getPhysicalTotalPageNum();

  /** The resolution, in dots per inch, at which bounds are given in pixels. */
  public int getResolution();

  public void setResolution(int resolution);

  /** The data stream of that sub index (0 is the main report). */
  public Object getDataStream(int index);

  public boolean isEngineFinished();

  /** The detail page behind a group section, or null. */
  public DSPage getDrillDownPage(int subIndex, int pageNum, int recordIndex, int templateIndex);

  /** The group branches from the top down to that level, one row a leaf group. */
  public DSLeafGroup[][] getAllGroupBranch(int level);
}
