/*
 * Tests the catalog bean against a fresh in-memory H2 database for each test. It covers
 * connecting, importing tables and views, where portions, file queries, saving and reloading,
 * business-object data sources, and the error code each failing operation carries. setUp creates
 * two tables and a view and points the catalog at a temporary report home and catalog name.
 * tearDown closes the catalog and shuts the database down. expect runs one step and requires a
 * JRCatalogException with the given code.
 */
package jet.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import jet.universe.ConnectionDesc;
import jet.universe.JetUTable;
import jet.universe.JetUUniverse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRCatalogTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Static counter that gives each test its own database name, so tables from one test never show
   * up in the next.
   */
  static int dbCount;
  String url;
  Connection db;
  JRCatalog cat;

  /**
   * Business object whose getters supply the columns customer, id and lines. Only lines returns a
   * List.
   */
  public static class Order {
    public int getId() { return 0; }
    public String getCustomer() { return null; }
    public List getLines() { return null; }
  }

  @Before
  public void setUp() throws Exception {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the catalog's
    // own connection sees the tables made here.
    url = "jdbc:h2:mem:cattest" + (dbCount++) + ";DB_CLOSE_DELAY=-1";
    db = DriverManager.getConnection(url, "sa", "");
    Statement st = db.createStatement();
    st.execute("CREATE TABLE CUSTOMER(ID INT PRIMARY KEY, NAME VARCHAR(40))");
    st.execute("CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER_ID INT, TOTAL DECIMAL(10,2))");
    st.execute("CREATE VIEW BIG AS SELECT * FROM ORDERS WHERE TOTAL > 100");
    cat = new JRCatalog();
    cat.setReportHome(tmp.getRoot().getPath());
    // Given without an extension. Saving as /copy below produces copy.cat.
    cat.setCatName(tmp.getRoot().getPath() + "/demo");
  }

  @After
  public void tearDown() throws Exception {
    cat.closeCatalog();
    // SHUTDOWN drops the in-memory database, which DB_CLOSE_DELAY would otherwise keep open.
    db.createStatement().execute("SHUTDOWN");
  }

  /**
   * Connection description for the test database. The password set here is expected back as null
   * after a reload.
   */
  ConnectionDesc desc(String url) {
    ConnectionDesc desc = new ConnectionDesc();
    desc.strName = "demoDB";
    desc.strURL = url;
    desc.strUser = "sa";
    desc.strPassword = "";
    desc.strDriver = "org.h2.Driver";
    return desc;
  }

  File sqlFile(String sql) throws Exception {
    File file = tmp.newFile();
    Files.write(file.toPath(), sql.getBytes("UTF-8"));
    return file;
  }

  @Test
  public void catalogKeepsConnectionTablesPortionAndQueryAcrossSaveAndLoad() throws Exception {
    cat.newCatalog();
    assertTrue(new File(cat.getCatName()).isFile());
    cat.addConnection(desc(url));
    // With % on schema PUBLIC, TYPE_TABLE imports both tables in name order and leaves out the
    // view.
    assertEquals(Arrays.asList("CUSTOMER", "ORDERS"), cat.addTableViews("PUBLIC", "%", null, JRCatalog.TYPE_TABLE));
    // B% with TYPE_VIEW picks only BIG and stores its remark.
    assertEquals(Arrays.asList("BIG"), cat.addTableViews("PUBLIC", "B%", "big orders", JRCatalog.TYPE_VIEW));
    // tables already in the catalog are not added again
    assertEquals(0, cat.addTableViews("PUBLIC", "ORDERS", null, JRCatalog.TYPE_TABLE).size());
    // An inner Vector is one AND group and a plain String is a group of its own. Groups are joined
    // with OR, as the getWherePortionsSQL assert after reload shows.
    Vector groups = new Vector();
    groups.add(new Vector(Arrays.asList("o.TOTAL > 100", "c.ID = o.CUSTOMER_ID")));
    groups.add("o.TOTAL IS NULL");
    cat.addWherePortion("big", "orders", groups);
    // The leading comment line and trailing semicolon are expected to be gone from the stored SQL.
    cat.addFileQuery("orders", sqlFile("-- all orders\nselect o.ID, c.NAME from PUBLIC.ORDERS o, Customer c;\n"));
    cat.saveCatalog();
    cat.closeCatalog();

    cat.loadCatalog();
    ConnectionDesc loaded = cat.getConnectionDesc();
    assertEquals("demoDB", loaded.strName);
    assertEquals(url, loaded.strURL);
    assertEquals("org.h2.Driver", loaded.strDriver);
    assertNull(loaded.strPassword);
    Vector tables = cat.getCatalog().getDatabase().getTables();
    // After reload the tables are CUSTOMER, ORDERS and then the view BIG, and ORDERS keeps its
    // three columns.
    assertEquals(3, tables.size());
    assertEquals("VIEW", ((JetUTable) tables.get(2)).getType());
    assertEquals("big orders", ((JetUTable) tables.get(2)).getRemarks());
    assertEquals(3, ((JetUTable) tables.get(1)).getColumns().size());
    assertEquals("(o.TOTAL > 100 AND c.ID = o.CUSTOMER_ID) OR (o.TOTAL IS NULL)", cat.getWherePortionsSQL("big"));
    assertEquals("select o.ID, c.NAME from PUBLIC.ORDERS o, Customer c", cat.getFileQuerySQL("orders"));
    // the reloaded connection connects again when used
    cat.addTableViews(null, "CUSTOMER", null, JRCatalog.TYPE_TABLE);

    cat.saveCatalogAs(tmp.getRoot().getPath() + "/copy");
    assertEquals(3, JetUUniverse.LoadUniverse(tmp.getRoot().getPath() + "/copy.cat").getDatabase().getTables().size());
  }

  @Test
  public void businessObjectDataSourceGetsColumnsFromItsClass() throws Exception {
    cat.newCatalog();
    // The expected column list is in name order, not in the getters' declaration order. The
    // List-valued lines is chosen as the collection.
    cat.addSFDataSource("orders", Order.class.getName(), "ctl", true);
    Properties props = cat.getCatalog().getDatabase().getDataSource("orders").getProperties();
    assertEquals("customer,id,lines", props.getProperty("SelectedColumnNames"));
    assertEquals("0,1,2", props.getProperty("SelectedColumns"));
    assertEquals("lines", props.getProperty("SelectedCollection"));
    cat.saveCatalog();
    cat.loadCatalog();
    assertEquals("ctl", cat.getCatalog().getDatabase().getDataSource("orders").getProperties().getProperty("Controller_Name"));
    // Removal returns true once, then false because the source is gone.
    assertTrue(cat.removeSFDataSource("orders"));
    assertFalse(cat.removeSFDataSource("orders"));
    try {
      cat.addSFDataSource("x", "no.such.BusinessObject", "ctl", false);
      fail();
    } catch (JRCatalogException e) {
      assertEquals(19, e.getErrorCode());
    }
  }

  interface Step {
    void run() throws Exception;
  }

  /**
   * fail sits inside the try, but its AssertionError is not a JRCatalogException, so it passes the
   * catch and fails the test.
   */
  static void expect(int code, Step step) throws Exception {
    try {
      step.run();
      fail("expected code " + code);
    } catch (JRCatalogException e) {
      assertEquals(e.getMessage(), code, e.getErrorCode());
    }
  }

  @Test
  public void operationsReportTheirErrorCodes() throws Exception {
    // Both steps run before any catalog is created or loaded.
    expect(5, () -> cat.addWherePortion("w", "q", "a = 1"));
    expect(16, () -> cat.modifyUserInfo(null, "x"));
    JRCatalog noHome = new JRCatalog();
    noHome.setCatName(tmp.getRoot().getPath() + "/x");
    // Without a report home, newCatalog fails with code 0.
    expect(0, noHome::newCatalog);
    File bad = tmp.newFile("bad.cat");
    Files.write(bad.toPath(), "not a catalog".getBytes("UTF-8"));
    cat.setCatName(bad.getPath());
    // A file that is not a catalog fails to load with 3. The name is then reset and a new catalog
    // made for the rest of the steps.
    expect(3, cat::loadCatalog);
    cat.setCatName(tmp.getRoot().getPath() + "/demo");
    cat.newCatalog();
    // Importing before any connection gives 13, and a URL no driver accepts gives 10.
    expect(13, () -> cat.addTableViews(null, "%", null, JRCatalog.TYPE_TABLE));
    expect(10, () -> cat.addConnection(desc("jdbc:nosuchdb:x")));
    cat.addConnection(desc(url));
    // A second connection gives 8, table type 3 gives 17, and a pattern that matches no table
    // gives 15.
    expect(8, () -> cat.addConnection(desc(url)));
    expect(17, () -> cat.addTableViews(null, "%", null, 3));
    expect(15, () -> cat.addTableViews(null, "NOPE%", null, JRCatalog.TYPE_TABLE));
    cat.addWherePortion("w", "q", "a = 1");
    // Reusing a where-portion name gives 6, and deleting an unknown one gives 7.
    expect(6, () -> cat.addWherePortion("w", "q", "b = 1"));
    expect(7, () -> cat.deleteWherePortion("none"));
    // ORDERS is not imported yet
    expect(12, () -> cat.addFileQuery("q", sqlFile("SELECT * FROM ORDERS")));
    cat.addTableViews(null, "ORDERS", null, JRCatalog.TYPE_TABLE);
    cat.addFileQuery("q", sqlFile("SELECT * FROM ORDERS"));
    // tables after a subquery and inside a parenthesized join are checked too
    expect(12, () -> cat.addFileQuery("s", sqlFile("SELECT * FROM ORDERS a, (SELECT * FROM ORDERS) o, NOPE")));
    expect(12, () -> cat.addFileQuery("j", sqlFile("SELECT * FROM ORDERS a JOIN (ORDERS b JOIN NOPE c ON 1 = 1) ON 1 = 1")));
    // Reusing a query name gives 11. After deletion, reading the query gives 14.
    expect(11, () -> cat.addFileQuery("q", sqlFile("SELECT * FROM ORDERS")));
    cat.deleteFileQuery("q");
    expect(14, () -> cat.getFileQuerySQL("q"));
    // Changing the connection to a URL no driver accepts also gives 10.
    expect(10, () -> cat.modifyConnection(desc("jdbc:nosuchdb:x")));
  }
}
