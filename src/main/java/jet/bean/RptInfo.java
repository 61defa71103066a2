package jet.bean;

import java.sql.Timestamp;

/** 
 * Report Info is an information object used to keep track of
 * report printing information
 */
public class RptInfo{
  /**
   * Counts default to 0 and the other fields to null when the no-argument constructor is used.
   */
  private int recordNum;
  private int pageNum;
  private Timestamp printStart;
  private Timestamp printEnd;
  private String userName;
  
  /**
   * @return java.lang.String
   */
  public String getUserName() {
    return userName;
  }
  
  public RptInfo() {}
  
  public RptInfo(int recordNum, int pageNum, Timestamp printStart,
  Timestamp printEnd, String userName){
      this.recordNum = recordNum;
      this.pageNum   = pageNum;
      // Timestamps are stored by reference. java.sql.Timestamp is mutable, so later changes made
      // by the caller show through here.
      this.printStart = printStart;
      this.printEnd = printEnd;
      this.userName = userName;
  }
  
  /**
   * Sets the print end time.
   * @param time java.sql.Timestamp
   */
  public void setPrintEnd(Timestamp time) {
    printEnd = time;
  }
  
  /**
   * Sets the record number.
   * @param rnum int
   */
  public void setRecordNum(int rnum) {
    recordNum = rnum;
  }
  
  /**
   * Sets the page number.
   * @param pnum int
   */
  public void setPageNum(int pnum) {
    pageNum = pnum;
  }
  
  /**
   * @return int
   */
  public int getRecordNum() {
    return recordNum;
  }
  
  /**
   * @return int
   */
  public int getPageNum() {
    return pageNum;
  }
  
  /**
   * @return java.sql.Timestamp
   */
  public Timestamp getPrintEnd() {
    return printEnd;
  }
  
  /**
   * Sets the print start time.
   * @param time java.sql.Timestamp
   */
  public void setPrintStart(Timestamp time) {
      printStart = time;
  }
  
  /**
   * @return java.sql.Timestamp
   */
  public Timestamp getPrintStart() {
    return printStart;
  }
  
  /**
   * @param newUserName java.lang.String
   */
  public void setUserName(String newUserName) {
    userName = newUserName;
  }
}
