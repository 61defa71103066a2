package jet.rptengine;

import guitools.toolkit.Unit;

import java.util.Hashtable;
import java.util.Vector;

import jet.datastream.Communicator;
import jet.datastream.DSLeafGroup;
import jet.datastream.DSPage;
import jet.datastream.DataStream;
import jet.datastream.HeaderInfo;

/**
 * The engine's side of a running report: it serves the pages of its data stream as the engine
 * adds them. A reader asking for a page not made yet waits until the engine adds it or finishes.
 */
public class JCommunicator implements Communicator
{
  String encoding;
  int resolution = Unit.getResolution();
  boolean engineFinished;
  DataStream dataStream;
  HeaderInfo headerInfo = new HeaderInfo(null);
  Hashtable drillDownPages = new Hashtable();
  Vector groups = new Vector();

  /**
   * @param dataStream The main report's data stream (sub index 0).
   * @param encoding The Java encoding of the text, e.g. "UTF8".
   */
  public JCommunicator(DataStream dataStream, String encoding)
  {
    this.encoding = encoding;
    this.dataStream = dataStream;
    dataStream.setCommunicator(this);
  }

  public String getEncoding()
  {
    return encoding;
  }

  public HeaderInfo getHeaderInfo(int index)
  {
    return headerInfo;
  }

  /** The main report's data stream for index 0; there are no subreport streams. */
  public Object getDataStream(int index)
  {
    return index == 0 ? dataStream : null;
  }

  /**
   * Adds a page the engine has made and wakes readers waiting for it.
   */
  public synchronized void addPage(DSPage page)
  {
    dataStream.addPage(page);
    notifyAll();
  }

  public synchronized boolean isEngineFinished()
  {
    return engineFinished;
  }

  /**
   * Marks the engine finished: no more pages come. Wakes waiting readers.
   */
  public synchronized void setEngineFinished()
  {
    engineFinished = true;
    notifyAll();
  }

  /**
   * Page i (1-based). Waits while the engine may still make it; null past the last page.
   */
  public synchronized DSPage getPage(int i)
  {
    while(!engineFinished && i > dataStream.getPageCount())
    {
      try
      {
        wait();
      }
      catch(InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return null;
      }
    }
    return dataStream.getPage(i);
  }

  /**
   * True when page i is the last page of the report. Waits, as getPage does, until page i+1 is
   * made or the engine has finished.
   */
  public synchronized boolean isLastPage(int i)
  {
    return getPage(i + 1) == null && engineFinished && i == dataStream.getPageCount();
  }

  public synchronized int getPageNum()
  {
    return dataStream.getPageCount();
  }

  /** The pages of this report; it links no other. */
  public int getPhysicalTotalPageNum()
  {
    return getPageNum();
  }

  public int getResolution()
  {
    return resolution;
  }

  public void setResolution(int resolution)
  {
    this.resolution = resolution;
  }

  /** No linked report: null. */
  public Communicator getLinkedComm(int id)
  {
    return null;
  }

  /** No link leads to a page: -1. */
  public int getLinkedPage(Object linkCondition)
  {
    return -1;
  }

  /** No link leads to a URL: null. */
  public String getLinkedInfo(Object linkCondition)
  {
    return null;
  }

  static String drillKey(int subIndex, int pageNum, int recordIndex, int templateIndex)
  {
    return subIndex + "_" + pageNum + "_" + recordIndex + "_" + templateIndex;
  }

  /**
   * Gives the detail page behind the group section of that template and record on that page.
   */
  public void setDrillDownPage(int subIndex, int pageNum, int recordIndex, int templateIndex, DSPage page)
  {
    drillDownPages.put(drillKey(subIndex, pageNum, recordIndex, templateIndex), page);
  }

  public DSPage getDrillDownPage(int subIndex, int pageNum, int recordIndex, int templateIndex)
  {
    return (DSPage)drillDownPages.get(drillKey(subIndex, pageNum, recordIndex, templateIndex));
  }

  /**
   * Adds a group of the result, after its parent group; its depth is that of its parent chain.
   */
  public void addGroup(DSLeafGroup group)
  {
    groups.addElement(group);
  }

  /**
   * The groups by depth: row k holds the groups k levels below the given level, in the order
   * added; the last row holds the deepest ones. There is always at least one row.
   */
  public DSLeafGroup[][] getAllGroupBranch(int level)
  {
    Vector rows = new Vector();
    for(int i = 0; i < groups.size(); i++)
    {
      DSLeafGroup g = (DSLeafGroup)groups.elementAt(i);
      int depth = -level;
      for(DSLeafGroup p = g.getParent(); p != null; p = p.getParent())
        depth++;
      if(depth < 0)
        continue;
      while(rows.size() <= depth)
        rows.addElement(new Vector());
      ((Vector)rows.elementAt(depth)).addElement(g);
    }
    if(rows.isEmpty())
      return new DSLeafGroup[1][0];
    DSLeafGroup[][] result = new DSLeafGroup[rows.size()][];
    for(int i = 0; i < result.length; i++)
    {
      Vector row = (Vector)rows.elementAt(i);
      result[i] = new DSLeafGroup[row.size()];
      row.copyInto(result[i]);
    }
    return result;
  }
}
