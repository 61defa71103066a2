package jet.datastream;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * The result of one report (or subreport): its pages and page layout, in report units (5760 per
 * inch).
 */
public class DataStream
{
  Rectangle pageArea;
  Rectangle printableArea;
  int subIndex;
  Communicator communicator;
  Vector pages = new Vector();

  /**
   * @param pageArea The paper, in units.
   * @param printableArea The area inside the margins, in units.
   * @param subIndex 0 for the main report.
   */
  public DataStream(Rectangle pageArea, Rectangle printableArea, int subIndex)
  {
    this.pageArea = new Rectangle(pageArea);
    this.printableArea = new Rectangle(printableArea);
    this.subIndex = subIndex;
  }

  /** A fresh copy of the area inside the margins. */
  public Rectangle getPrintableArea()
  {
    return new Rectangle(printableArea);
  }

  /** A fresh copy of the paper area. */
  public Rectangle getPageArea()
  {
    return new Rectangle(pageArea);
  }

  /** 1 for an evaluation copy, else 0: 1, a result built here is one. */
  public int ie()
  {
    return 1;
  }

  public int getSubIndex()
  {
    return subIndex;
  }

  public Communicator getCommunicator()
  {
    return communicator;
  }

  public void setCommunicator(Communicator communicator)
  {
    this.communicator = communicator;
  }

  /** Page i, 1-based, or null when there is none. */
  public synchronized DSPage getPage(int i)
  {
    return i >= 1 && i <= pages.size() ? (DSPage)pages.elementAt(i - 1) : null;
  }

  public synchronized int getPageCount()
  {
    return pages.size();
  }

  /**
   * Appends a page; it takes the next page number.
   */
  public synchronized void addPage(DSPage page)
  {
    pages.addElement(page);
    page.pageNum = pages.size();
    page.dataStream = this;
  }
}
