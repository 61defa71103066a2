/*
 * Plain JavaBean settings holder: each private field is read and written only through its getter
 * and setter pair, and nothing is validated or derived. A bean builder finds the properties by
 * those names. Per the Introspector rules, getUID/setUID yields a property named "UID", and the
 * is- getters make loadReport and singleThread boolean properties.
 */
package jet.bean;

/**
 * The report engine bean: the settings a bean builder edits (see JREngineBeanInfo). Paths and
 * names are strings; loadReport and singleThread are flags, off by default.
 */
public class JREngine {
  private String reportHome;
  private String uid;
  private String key;
  private String reportName;
  private String catName;
  private String tempPath;
  private String templatePath;
  private String helpPath;
  private String paramValues;
  private String paramFile;
  private String resultFile;
  private boolean loadReport;
  private boolean singleThread;

  /**
   * The public no-argument constructor lets a bean builder instantiate the engine. All strings
   * start as null and both flags start as false.
   */
  public JREngine() {
  }

  public String getReportHome() {
    return reportHome;
  }

  /**
   * Setters store the value as given, null included, with no check on whether the path exists.
   */
  public void setReportHome(String reportHome) {
    this.reportHome = reportHome;
  }

  /**
   * Two leading capitals keep the property name as "UID" rather than "uID".
   */
  public String getUID() {
    return uid;
  }

  public void setUID(String uid) {
    this.uid = uid;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getReportName() {
    return reportName;
  }

  public void setReportName(String reportName) {
    this.reportName = reportName;
  }

  public String getCatName() {
    return catName;
  }

  public void setCatName(String catName) {
    this.catName = catName;
  }

  public String getTempPath() {
    return tempPath;
  }

  public void setTempPath(String tempPath) {
    this.tempPath = tempPath;
  }

  public String getTemplatePath() {
    return templatePath;
  }

  public void setTemplatePath(String templatePath) {
    this.templatePath = templatePath;
  }

  public String getHelpPath() {
    return helpPath;
  }

  public void setHelpPath(String helpPath) {
    this.helpPath = helpPath;
  }

  public String getParamValues() {
    return paramValues;
  }

  public void setParamValues(String paramValues) {
    this.paramValues = paramValues;
  }

  public String getParamFile() {
    return paramFile;
  }

  public void setParamFile(String paramFile) {
    this.paramFile = paramFile;
  }

  public String getResultFile() {
    return resultFile;
  }

  public void setResultFile(String resultFile) {
    this.resultFile = resultFile;
  }

  /**
   * The is- prefix, not get-, is what makes this a boolean bean property.
   */
  public boolean isLoadReport() {
    return loadReport;
  }

  public void setLoadReport(boolean loadReport) {
    this.loadReport = loadReport;
  }

  public boolean isSingleThread() {
    return singleThread;
  }

  public void setSingleThread(boolean singleThread) {
    this.singleThread = singleThread;
  }
}
