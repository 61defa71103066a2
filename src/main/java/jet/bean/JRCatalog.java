/*
 * Wraps one report catalog: newCatalog or loadCatalog sets unvs and udb together, and every other
 * public operation acts on them. Call setCatName first; newCatalog and loadCatalog run initialize
 * the first time and throw code 1 if the name is null or empty. After that, operations edit the
 * catalog's single connection, its where portions, the file queries of that connection and its
 * data sources. All of these throw JRCatalogException code 5 while unvs is null. Edits stay in
 * memory until saveCatalog or saveCatalogAs writes them.
 */
package jet.bean;

import guitools.toolkit.JDebug;

import java.io.File;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import jet.ReportEnv;
import jet.datasource.JRUserDataSourceException;
import jet.datasource.LoadUserDataSourceException;
import jet.datasource.sanfrancisco.Util;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.ConnectionDesc;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.universe.JetUWherePortion;
import jet.universe.exception.AddTableViewException;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.universe.psql.BadFileQueryException;
import jet.universe.psql.FileQuery;

import toolkit.db.ColumnInfoTree;
import toolkit.db.EnhancedDataSourceInfo;

/**
 * Encapsulates the catalog operations.
 */
public class JRCatalog{
  
  public static final int vOff = 0;
  public static final int vDebug = 1;
  public static final int vError = 4;
 
 /* table types for addTableViews */
  public static final int TYPE_TABLE = 1;
  public static final int TYPE_VIEW = 2;

  /**
   * Passed to ReportEnv.checkEnv by initialize, so setReportHome must be called before the first
   * newCatalog or loadCatalog to take effect.
   */
  private String reportHome = "";
  /**
   * Starts empty, so calling newCatalog or loadCatalog before setCatName fails with code 1.
   */
  private String catName = "";
  /**
   * Set only when initialize succeeds, so a failed environment check is retried on the next
   * newCatalog or loadCatalog.
   */
  protected boolean bInitialized = false;
  /**
   * Null until newCatalog or loadCatalog, and null again after closeCatalog; the code 5 guards
   * test this field.
   */
  protected JetUUniverse unvs = null;
  /**
   * Always assigned right after unvs in newCatalog and loadCatalog, which is why the methods below
   * only test unvs before using udb.
   */
  protected JetUDatabase udb = null;
  
//////////////////////////////////////////////////////////////////////////////////////
// public methods
//////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * Set up debug flag.
   * @param level - int
   */
  public void setShowInfoLevel(int level) {
    JDebug.setDebugLevel( level);
  }

  /**
   * Sets the log file to be used.
   * @param fileName - full path and filename of the file
   * @return true if the file open is successful,
   *         false otherwise
   */
  public boolean setLogFile(String fileName){
    return JDebug.setFile(new File(fileName));
  }
  
  /**
   * Add database connection
   * @throws JRCatalogException
   */
  public void addConnection(ConnectionDesc desc) throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    // Only one connection is accepted, so a second addConnection fails with code 8 even when its
    // name is valid; use modifyConnection to change the existing one.
    if (udb.getConnections().size()>0){
      throw new JRCatalogException( 8);
    }
          
    StringBuffer errMsg = new StringBuffer();
    if (!udb.IsConnectionNameOK( desc.strName, errMsg)){
      throw new JRCatalogException( 9);
    }

    try{
      JetUJDBCConnection jdbcConn = null;
      // Creating the connection object can itself throw SQLException or ClassNotFoundException,
      // for example when desc.strDriver cannot be loaded; both become code 10 carrying the cause's
      // message.
      jdbcConn = new JetUJDBCConnection(desc.strName, "", desc.strURL, desc.strUser, desc.strPassword, 0, desc.strDriver );
      udb.addConnection( jdbcConn);
    }catch(SQLException e){
      throw new JRCatalogException( 10, e.getMessage());
    }catch(ClassNotFoundException e){
      throw new JRCatalogException( 10, e.getMessage());
    }
  }
  
  /**
   * Modifies the database connection
   */
  public void modifyConnection( ConnectionDesc desc) throws JRCatalogException
  {
    modifyConnection( desc, true);
  }

  /**
   * Modifies the database connection.
   */
  public void modifyConnection( ConnectionDesc desc, 
                                boolean fetchSupport) 
                                throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
            
    // The cast assumes the connection is a JDBC one; any other JetUConnection type raises
    // ClassCastException here.
    JetUJDBCConnection jdbcConn = (JetUJDBCConnection) udb.getConnection();
    if (jdbcConn==null){
      throw new JRCatalogException( 13);
    }
    
    // All five fields are overwritten, including the password, so a desc taken from
    // getConnectionDesc (which leaves strPassword unset) must have it filled in first.
    jdbcConn.setResourceName(desc.strName);
    jdbcConn.setURL(desc.strURL);
    jdbcConn.setUID(desc.strUser);
    jdbcConn.setPSWD(desc.strPassword);
    jdbcConn.setJdbcDriver(desc.strDriver);

    // Support info is fetched only after the new settings are applied, so it is read through the
    // updated URL, user and driver; pass false to skip contacting the database.
    if (fetchSupport){
      try{
        jdbcConn.fetchSupportInfo();
      }catch(SQLException e){
        throw new JRCatalogException( 10, 
                                      e.getMessage());
      }catch(ClassNotFoundException e){
        throw new JRCatalogException( 10, 
                                      e.getMessage());
      }
    }
  }

  /**
   * Adds the wherePortion to the specified query.
   */
  public void addWherePortion(String strName, String strQueryName, String strPortion) throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    StringBuffer sb = new StringBuffer();
    // The validator writes its reason into sb, and code 6 carries that text back to the caller.
    if (!udb.IsWherePortionNameOK(strName,sb)){
      throw new JRCatalogException( 6, sb.toString());
    }

    JetUWherePortion port = null;
    port = new JetUWherePortion( strName, "", strPortion);
    port.setQueryName( strQueryName);
    udb.addWherePortion( port);
  }
  
  /**
   * Adds the wherePortion to the catalog.
   * @param strName - name of the wherePortion
   * @param strQueryName - name of the query
   * @param groups - Vector of groups
   * @throws JRCatalogException
   */
  public void addWherePortion( String strName, String strQueryName, Vector groups) throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    StringBuffer sb = new StringBuffer();
    if (!udb.IsWherePortionNameOK(strName,sb)){
      throw new JRCatalogException( 6, sb.toString());
    }

    JetUWherePortion port = null;
    // Same flow as the String overload, except the portion is built from a Vector of groups
    // instead of SQL text.
    port = new JetUWherePortion( strName, "", groups);
    port.setQueryName( strQueryName);
    udb.addWherePortion( port);
  }
  
  /**
   * Add table view to the schema
   * @return Vector containing the names of the added tables/views
   * @throws JRCatalogException
   */
  public Vector addTableViews(String schema, String namePattern, String remarks,  
                              int tableType) throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    Vector results = null;

    try{
      // Failures of the universe call are mapped to codes: error type 0 becomes 15 with the
      // message, 1 becomes 17 and 2 becomes 13.
      results = unvs.addTableViews(schema, namePattern, remarks, tableType);
    }catch(AddTableViewException e){
      switch (e.getErrorType()){
        case 0:
          throw new JRCatalogException(15, e.getMessage());
        case 1:
          throw new JRCatalogException(17);
        case 2:
          throw new JRCatalogException(13);
      }
    }catch(ClassNotFoundException e){
      throw new JRCatalogException( 10, 
                                    e.getMessage());
    }catch(SQLException e){
      throw new JRCatalogException( 10, 
                                    e.getMessage());
    }
    // If an AddTableViewException has an error type other than 0, 1 or 2, no case matches, nothing
    // is thrown and results is still null, so the caller receives null.
    return results;
  }

  public void addFileQuery(String fileName, File file) throws JRCatalogException {
    if(unvs == null){
      throw new JRCatalogException( 5);
    }
    JetUConnection jetUconn = udb.getConnection();
    if (jetUconn==null){
      throw new JRCatalogException( 13);
    }
    StringBuffer sb = new StringBuffer();
    // The name is checked within the scope of the connection's resource name, because file queries
    // belong to the connection rather than to the database.
    if (!udb.IsFileQueryNameOK(jetUconn.getResourceName(),fileName,sb)){
      throw new JRCatalogException( 11);
    }
    try {
      // FileQuery parses the file at its path against the current universe; a
      // BadFileQueryException becomes code 12 with its message, and nothing is added.
      jetUconn.addFileQuery( fileName,
                             FileQuery.createFileQuery( file.getPath(),
                                                        unvs));
    } catch (BadFileQueryException ex) {
      throw new JRCatalogException( 12,ex.getMessage());
    }
  }

  public void deleteFileQuery( String resourceName) throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    
    JetUConnection jetUconn = udb.getConnection();
    if (jetUconn==null){
      throw new JRCatalogException( 13);
    }
    
    JetUFileQuery port = null;
    // Looks up the query on the single connection; an unknown resource name gives code 14 and
    // leaves the connection unchanged.
    port = jetUconn.GetFileQueryByResourceName(resourceName);
    if (port==null){
      throw new JRCatalogException( 14);
    }      
    jetUconn.removeFileQuery(port);
  }

///////////////////////////////////////////////////////////////////////////////
// protected methods
///////////////////////////////////////////////////////////////////////////////
  
  /**
   * Initializes the engine.
   */
  protected void initialize() throws JRCatalogException
  {
    // checkEnv returns null when the report home is acceptable; any other value is an error
    // message, returned as code 0.
    String errMsg = ReportEnv.checkEnv( reportHome);
    if (errMsg!=null){
      throw new JRCatalogException( 0, errMsg);
    }
    bInitialized = true;
  }

///////////////////////////////////////////////////////////////////////////////
// methods for handling query
///////////////////////////////////////////////////////////////////////////////

  public void deleteWherePortion(String resourceName) throws JRCatalogException  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    
    JetUWherePortion port = null;
    // An unknown name gives code 7 before anything is removed.
    port = udb.getWherePortionByResourceName(resourceName);
    if (port==null){
      throw new JRCatalogException( 7);
    }      
    udb.removeWherePortion(port);
  }
  
  public void modifyWherePortion(String resourceName, String queryName, Vector groups) throws JRCatalogException{
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    
    JetUWherePortion port = null;
    port = udb.getWherePortionByResourceName(resourceName);
    if (port==null){
      throw new JRCatalogException( 7);
    }      
    // Replaces the group list and the query name on the existing portion object in place; the name
    // is not revalidated.
    port.setGroups(groups);
    port.setQueryName(queryName);
  }
    
  public void modifyWherePortion(String resourceName, String queryName, String portion) throws JRCatalogException{
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    
    JetUWherePortion port = null;
    port = udb.getWherePortionByResourceName(resourceName);
    if (port==null){
      throw new JRCatalogException( 7);
    }      
    // Replaces the SQL text in place; together with the Vector overload this allows a portion to
    // switch between the two forms under the same name.
    port.setWherePortion(portion);
    port.setQueryName(queryName);
  }
    
  public String getWherePortionsSQL( String resourceName)
  throws JRCatalogException{
    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    JetUWherePortion port = null;
    port = udb.getWherePortionByResourceName(resourceName);
    if (port==null){
      throw new JRCatalogException( 7);
    }
    // Returns the portion's stored text as held; nothing is built from groups here.
    return port.getWherePortion();
  }
  
  public String getFileQuerySQL( String resourceName)
  throws JRCatalogException{

    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    JetUConnection jetUconn = udb.getConnection();
    if (jetUconn==null){
      throw new JRCatalogException( 13);
    }

    JetUFileQuery port = null;
    port = jetUconn.GetFileQueryByResourceName(resourceName);
    if (port==null){
      throw new JRCatalogException( 14);
    }
    // File queries are looked up on the connection, so with no connection this fails with code 13
    // before the name is checked.
    return port.getSQLString();
  }

  ///////////////////////////////////////////////////////////////////////////////
  // general methods
  ///////////////////////////////////////////////////////////////////////////////

  /** Start a new catalog. */
  public void newCatalog() throws JRCatalogException
  {
    if (!bInitialized){
      initialize();
    }

    if (catName==null || catName.equals("")){
      throw new JRCatalogException( 1);
    }
    // see if a catalog can be created under catName
    if ( !JetUUniverse.canCreateCatalog(catName)){
      throw new JRCatalogException( 2);
    }
    // build up a template database
    unvs = JetUUniverse.BuildDefaultUniverse(catName);
    udb = unvs.getDatabase();
    // Saves at once, so the catalog file exists as soon as newCatalog returns; a save failure
    // surfaces as code 4.
    saveCatalog();
  }

  /** Load database catalog */
  public void loadCatalog() throws JRCatalogException
  {
    if (!bInitialized){
      initialize();
    }

    if (catName==null || catName.equals("")){
      throw new JRCatalogException( 1);
    }
    try{
      // Both read and format failures become code 3; on failure unvs and udb keep their earlier
      // values.
      unvs = JetUUniverse.LoadUniverse(catName);
      udb = unvs.getDatabase();
    }catch(ReadFailureException e){
      throw new JRCatalogException( 3, 
                                    e.getMessage());
    }catch(UniverseFileException e){
      throw new JRCatalogException( 3, 
                                    e.getMessage());
    }
  }
  
  /** close catalog */
  public void closeCatalog()
  {
    if (unvs != null){
      // Only unvs is cleared and nulled; udb keeps its reference, but every guarded method now
      // fails with code 5.
      unvs.clearMem();
      unvs=null;
    }
  }

  /** Save to the existing catalog */
  public void saveCatalog() throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    try{
      unvs.Save();
    }catch(WriteFailureException e){
      throw new JRCatalogException( 4, e.getMessage());
    }
    catch(FMLFileException e){
      throw new JRCatalogException( 4, e.getMessage());
    }
  }

  /** Save to a new catalog */
  public void saveCatalogAs(String catNameNew)  throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    try{
      if (catNameNew==null){
        // Thrown inside the try, but the catch clauses only handle write and FML errors, so code 1
        // reaches the caller unchanged.
        throw new JRCatalogException( 1);
      }
      if (!catNameNew.endsWith(".cat")){
        catNameNew += ".cat";
      }
      File fl = new File(catNameNew);
      // Splits the path, so "/data/sales" becomes Save("/data", "sales.cat"); catName is not
      // updated to the new name.
      unvs.Save(fl.getParent(),fl.getName());
    }catch(WriteFailureException e){
      throw new JRCatalogException( 4, e.getMessage());
    }catch(FMLFileException e){
      throw new JRCatalogException( 4, e.getMessage());
    }
  }

  JetUUniverse getCatalog(){
    // Package-private access to the live universe; it is null before a catalog is opened and after
    // closeCatalog.
    return unvs;
  }

  ////////////////////////////////////////////////////////////////////////////
  // get and set methods for bean environment setting
  ////////////////////////////////////////////////////////////////////////////

  /** get catalog name */
  public String getCatName(){
    return catName;
  }

  /** 
   * set the catalog name 
   * if doesn't end with ".cat", append it
   */
  public void setCatName( String strCatName){
    catName = strCatName;
    if (catName!=null){
      if (!catName.endsWith(".cat"))
        catName += ".cat";
      // Makes the name absolute against the working directory, so "reports/sales" becomes an
      // absolute path ending in "reports/sales.cat"; null is kept as null and rejected later with
      // code 1.
      catName = (new File(catName)).getAbsolutePath();
    }
  }

  /** get report home */
  public String getReportHome(){
    return reportHome;
  }

  /** set report home */
  public void setReportHome( String str){
    reportHome = str;
  }
  
  /**
   * Get the full connection description
   * Note: the password is not included.
   */
  public ConnectionDesc getConnectionDesc() throws JRCatalogException
  {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    
    JetUJDBCConnection conn = null;
    ConnectionDesc desc = null;
        
    // Returns null instead of throwing when the catalog has no connection; strPassword is never
    // copied, so it keeps ConnectionDesc's default.
    conn = (JetUJDBCConnection) udb.getConnection();
    if (conn!=null){
      desc = new ConnectionDesc();
      desc.strName = conn.getResourceName();
      desc.strURL = conn.getURL();
      desc.strUser = conn.getUID();
      desc.strDriver = conn.getJdbcDriver();
    }
    return desc;
  }

  public void modifyUserInfo(String uid, String pswd)
  throws JRCatalogException
  {
    // Argument check comes before the catalog check, so null arguments give code 16 even when no
    // catalog is open.
    if (uid == null || pswd == null){
      throw new JRCatalogException( 16);
    }

    if (unvs==null){
      throw new JRCatalogException( 5);
    }

    JetUJDBCConnection conn = (JetUJDBCConnection) udb.getConnection();
    if (conn==null){
      throw new JRCatalogException( 13);
    }

    // Only the credentials change; unlike modifyConnection, no support info is fetched.
    conn.setUID(uid);
    conn.setPSWD(pswd);

  }

  public void addSFDataSource(String name, String className,
                              String companyId, String controllerName,
                              boolean aggregating, int treeDepth,
                              boolean rootIsCollection)
                              throws JRCatalogException{
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    Properties props = new Properties();
    props.put("Class_Name", className);
    props.put("Controller_Name", controllerName);
    // Booleans and the depth are stored as strings, for example true gives "true" and a depth of 3
    // gives "3", because the values go into a Properties object.
    props.put("RootIsCollection", new Boolean(rootIsCollection).toString());
    props.put("Company_Id", companyId);
    props.put("Aggregating", new Boolean(aggregating).toString());
    props.put("Tree_Depth", String.valueOf(treeDepth));
    addSFDataSource(name, className, props);
  }

  public void addSFDataSource(String name, String className,
                              String controllerName,
                              boolean rootIsCollection)
                              throws JRCatalogException{
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    // Same as the longer overload but without company id, aggregating and tree depth, so those
    // keys are absent from the Properties.
    Properties props = new Properties();
    props.put("Class_Name", className);
    props.put("Controller_Name", controllerName);
    props.put("RootIsCollection", new Boolean(rootIsCollection).toString());
    addSFDataSource(name, className, props);
  }

  public void addSFDataSource(String name, String className, Properties props)
    throws JRCatalogException {
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    try {
      // The data source class name is fixed, so className only selects the column tree, not the
      // implementation used.
      EnhancedDataSourceInfo ds =
          new EnhancedDataSourceInfo(name,
                                     "jet.datasource.sanfrancisco.PODataSource",
                                     props);
      ColumnInfoTree infoTree = Util.createColumnInfoTree(name, className, udb);
      // The selected column indexes, names and collection path are derived from the tree and put
      // into the same props object after the data source was built from it, before ds.initialize
      // runs.
      props.put("SelectedColumns",
                Util.storeIntegerArrary(Util.getColumnIndexes(infoTree)));
      props.put("SelectedColumnNames", Util.getAllSelectedColumns(infoTree));
      props.put("SelectedCollection", Util.getCollectionPath(infoTree));
      // The tree is attached before initialize, and the data source is added to udb only if both
      // steps succeed; either data source exception becomes code 19.
      ds.setColumnInfoTree(infoTree);
      ds.initialize();
      udb.addDataSource(ds);
    }
    catch (JRUserDataSourceException e) {
      throw new JRCatalogException(19,
                                   e.getMessage());
    }
    catch (LoadUserDataSourceException e) {
      throw new JRCatalogException(19,
                                   e.getMessage());
    }

  }

  public boolean removeSFDataSource(String name) throws JRCatalogException{
    if (unvs==null){
      throw new JRCatalogException( 5);
    }
    // Returns udb's result unchanged; no exception is raised for an unknown name.
    return udb.removeDataSource(name);
  }
}
