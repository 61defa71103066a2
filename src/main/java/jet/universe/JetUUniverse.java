/*
 * Keeps a catalog in memory as a JetUDatabase plus the path of its file, and moves it between
 * memory and a properties file. Save walks connections with their queries, tables with their
 * columns, WHERE portions and data sources, and writes each list as a count key followed by
 * numbered keys. LoadUniverse reads the same keys back in the same order and rebuilds each object,
 * so the two methods must agree on every key name. addTableViews fills the tables from the
 * database metadata through the catalog's JDBC connection, and clearMem closes those connections
 * before dropping everything.
 */
package jet.universe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.universe.exception.AddTableViewException;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;

import toolkit.db.EnhancedDataSourceInfo;

/**
 * A catalog: its database and the file it is kept in. The file is a properties file with numbered
 * keys, such as connection.0.url, table.1.column.2.name or where.0.group.1.0.
 */
public class JetUUniverse {

  /**
   * Save writes this as catalog.version, and LoadUniverse rejects any file whose value differs,
   * including a file with no such key.
   */
  static final String VERSION = "1";

  /**
   * Save with no arguments writes here, and each successful Save(dir, fileName) moves it to the
   * file just written.
   */
  String path;
  JetUDatabase db;

  JetUUniverse(String path, JetUDatabase db) {
    this.path = path;
    this.db = db;
  }

  /**
   * True when the path is not a directory and its directory exists and can be written.
   */
  public static boolean canCreateCatalog(String path) {
    // Made absolute so that a bare name has a parent: new File("x.cat").getParentFile() is null,
    // while the absolute form gives the working directory.
    File file = new File(path).getAbsoluteFile();
    File dir = file.getParentFile();
    return !file.isDirectory() && dir != null && dir.isDirectory() && dir.canWrite();
  }

  /**
   * An empty catalog to be kept at the path.
   */
  public static JetUUniverse BuildDefaultUniverse(String path) {
    return new JetUUniverse(path, new JetUDatabase());
  }

  public JetUDatabase getDatabase() {
    return db;
  }

  /**
   * Closes the connections and forgets what the catalog holds.
   */
  public void clearMem() {
    // Only JDBC connections hold an open java.sql.Connection to close; any other connection is
    // simply dropped with the old database.
    for (int i = 0; i < db.connections.size(); i++) {
      if (db.connections.elementAt(i) instanceof JetUJDBCConnection) {
        ((JetUJDBCConnection) db.connections.elementAt(i)).close();
      }
    }
    // The field is replaced rather than emptied, so a JetUDatabase taken earlier from getDatabase
    // still holds its old contents.
    db = new JetUDatabase();
  }

  /**
   * Imports the tables (tableType 1) or views (2) of the schema (null for all) whose names match
   * the pattern, with their columns; the remarks, when given, replace the database's. Tables
   * already in the catalog are skipped. Returns the names of those added.
   */
  public Vector addTableViews(String schema, String namePattern, String remarks, int tableType)
      throws AddTableViewException, ClassNotFoundException, SQLException {
    // Checked first, so a bad type fails with error type 1 before any connection is made.
    if (tableType != 1 && tableType != 2) {
      throw new AddTableViewException(1, "Unknown table type " + tableType);
    }
    if (!(db.getConnection() instanceof JetUJDBCConnection)) {
      throw new AddTableViewException(2, "The catalog has no connection");
    }
    String type = tableType == 1 ? "TABLE" : "VIEW";
    // Connects if no connection is open yet, and any SQLException or ClassNotFoundException from
    // that goes straight to the caller.
    Connection connection = ((JetUJDBCConnection) db.getConnection()).getJdbcConnection();
    DatabaseMetaData meta = connection.getMetaData();
    Vector found = new Vector();
    // No type filter is passed to the database; the loop keeps rows by TABLE_TYPE, so tableType 1
    // accepts "TABLE" and "BASE TABLE" and tableType 2 accepts only "VIEW".
    ResultSet rs = meta.getTables(null, schema, namePattern, null);
    try {
      while (rs.next()) {
        // "BASE TABLE" is how some databases name a plain table
        String tableType2 = rs.getString("TABLE_TYPE");
        if (type.equals(tableType2) || tableType == 1 && "BASE TABLE".equals(tableType2)) {
          // The remarks argument wins only when it is non-empty; null or "" keeps each table's
          // REMARKS from the metadata.
          found.addElement(new JetUTable(rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME"), type,
              remarks != null && remarks.length() > 0 ? remarks : rs.getString("REMARKS")));
        }
      }
    } finally {
      rs.close();
    }
    // Thrown only when the database matches nothing; if every match is already in the catalog, the
    // method instead returns an empty Vector.
    if (found.isEmpty()) {
      throw new AddTableViewException(0, "No " + type.toLowerCase() + " matches " + namePattern);
    }

    Vector added = new Vector();
    for (int i = 0; i < found.size(); i++) {
      JetUTable table = (JetUTable) found.elementAt(i);
      // Skipped tables get no column query and do not appear in the returned names.
      if (db.getTable(table.getSchema(), table.getName()) != null) {
        continue;
      }
      rs = meta.getColumns(null, table.getSchema(), table.getName(), null);
      try {
        while (rs.next()) {
          // the table name is a pattern to getColumns, so '_' may match other tables too
          if (table.getName().equals(rs.getString("TABLE_NAME"))) {
            table.addColumn(rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"));
          }
        }
      } finally {
        rs.close();
      }
      // A table enters the catalog only after its columns are read, so a failure while reading
      // columns keeps the earlier tables of this call and leaves this one out.
      db.addTable(table);
      added.addElement(table.getName());
    }
    return added;
  }

  /**
   * Writes the catalog to its own file.
   */
  public void Save() throws WriteFailureException, FMLFileException {
    Save(null, path);
  }

  /**
   * Writes the catalog to the file in dir (the working directory when null), which becomes the
   * catalog's own file.
   */
  public void Save(String dir, String fileName) throws WriteFailureException, FMLFileException {
    // With dir null, fileName is used as given, so a relative name resolves against the working
    // directory.
    File file = dir == null ? new File(fileName) : new File(dir, fileName);
    Properties p = new Properties();
    p.setProperty("catalog.version", VERSION);
    // Every list is written as a count key followed by items numbered from 0, which is the order
    // LoadUniverse reads them back in.
    put(p, "connection.count", db.connections.size());
    for (int i = 0; i < db.connections.size(); i++) {
      JetUConnection c = (JetUConnection) db.connections.elementAt(i);
      String k = "connection." + i + ".";
      put(p, k + "name", c.getResourceName());
      // Only JDBC connections get the settings keys; LoadUniverse tells the two kinds apart by
      // whether a url key is present.
      if (c instanceof JetUJDBCConnection) {
        JetUJDBCConnection jc = (JetUJDBCConnection) c;
        put(p, k + "description", jc.description);
        put(p, k + "url", jc.url);
        put(p, k + "user", jc.uid);
        put(p, k + "password", jc.pswd);
        // The int overload always writes, so type exists for every JDBC connection and
        // LoadUniverse reads it as a required number.
        put(p, k + "type", jc.type);
        put(p, k + "driver", jc.jdbcDriver);
        put(p, k + "product", jc.product);
      }
      put(p, k + "query.count", c.fileQueries.size());
      for (int j = 0; j < c.fileQueries.size(); j++) {
        JetUFileQuery q = (JetUFileQuery) c.fileQueries.elementAt(j);
        put(p, k + "query." + j + ".name", q.getResourceName());
        put(p, k + "query." + j + ".file", q.getFilePath());
        put(p, k + "query." + j + ".sql", q.getSQLString());
      }
    }
    put(p, "table.count", db.tables.size());
    for (int i = 0; i < db.tables.size(); i++) {
      JetUTable t = (JetUTable) db.tables.elementAt(i);
      String k = "table." + i + ".";
      put(p, k + "schema", t.getSchema());
      put(p, k + "name", t.getName());
      put(p, k + "type", t.getType());
      put(p, k + "remarks", t.getRemarks());
      put(p, k + "column.count", t.columns.size());
      for (int j = 0; j < t.columns.size(); j++) {
        String[] column = (String[]) t.columns.elementAt(j);
        put(p, k + "column." + j + ".name", column[0]);
        put(p, k + "column." + j + ".type", column[1]);
      }
    }
    put(p, "where.count", db.wherePortions.size());
    for (int i = 0; i < db.wherePortions.size(); i++) {
      JetUWherePortion w = (JetUWherePortion) db.wherePortions.elementAt(i);
      String k = "where." + i + ".";
      put(p, k + "name", w.getResourceName());
      put(p, k + "description", w.getDescription());
      put(p, k + "query", w.getQueryName());
      // A portion is saved either as text or as groups, never both; LoadUniverse chooses the form
      // by whether group.count exists.
      if (w.getGroups() == null) {
        put(p, k + "text", w.getWherePortion());
      } else {
        put(p, k + "group.count", w.getGroups().size());
        for (int j = 0; j < w.getGroups().size(); j++) {
          // getConditions wraps a single non-Vector condition in a one-element Vector, so it is
          // saved as group.j.count 1 plus group.j.0; conditions are stored by toString and come
          // back as strings.
          Vector conditions = JetUWherePortion.getConditions(w.getGroups().elementAt(j));
          put(p, k + "group." + j + ".count", conditions.size());
          for (int m = 0; m < conditions.size(); m++) {
            put(p, k + "group." + j + "." + m, conditions.elementAt(m).toString());
          }
        }
      }
    }
    put(p, "datasource.count", db.dataSources.size());
    for (int i = 0; i < db.dataSources.size(); i++) {
      EnhancedDataSourceInfo ds = (EnhancedDataSourceInfo) db.dataSources.elementAt(i);
      String k = "datasource." + i + ".";
      put(p, k + "name", ds.getName());
      put(p, k + "class", ds.getDataSourceClassName());
      // Each data source property becomes datasource.i.property.<key> with no count key, so
      // LoadUniverse finds these by prefix.
      for (Enumeration e = ds.getProperties().keys(); e.hasMoreElements();) {
        String key = (String) e.nextElement();
        put(p, k + "property." + key, ds.getProperties().getProperty(key));
      }
    }

    // The file is opened only after every key is built; try-with-resources closes the stream even
    // when store fails.
    try (OutputStream out = new FileOutputStream(file)) {
      p.store(out, "catalog");
    } catch (IOException e) {
      throw new WriteFailureException("Cannot write " + file + ": " + e.getMessage());
    }
    // Updated only after a successful write, so a failed save keeps the previous path.
    path = file.getPath();
  }

  /**
   * Reads the catalog kept in the file at the path. The connection is made again when first used.
   */
  public static JetUUniverse LoadUniverse(String path) throws ReadFailureException, UniverseFileException {
    Properties p = new Properties();
    // A missing or unreadable file becomes ReadFailureException, while a readable file of another
    // kind fails the version check below.
    try (InputStream in = new FileInputStream(path)) {
      p.load(in);
    } catch (IOException e) {
      throw new ReadFailureException("Cannot read " + path + ": " + e.getMessage());
    }
    if (!VERSION.equals(p.getProperty("catalog.version"))) {
      throw new UniverseFileException(path + " is not a catalog file");
    }
    JetUDatabase db = new JetUDatabase();
    try {
      // get marks required keys and throws naming the missing key; keys read with getProperty are
      // optional and come back null, which matches what Save leaves out for null values.
      for (int i = 0, n = count(p, "connection.count"); i < n; i++) {
        String k = "connection." + i + ".";
        // Uses the package constructor, which keeps the saved product and does not contact the
        // database; getJdbcConnection connects later.
        JetUConnection c = p.getProperty(k + "url") == null ? new JetUConnection(get(p, k + "name"))
            : new JetUJDBCConnection(get(p, k + "name"), p.getProperty(k + "description"), p.getProperty(k + "url"),
                p.getProperty(k + "user"), p.getProperty(k + "password"), count(p, k + "type"),
                p.getProperty(k + "driver"), p.getProperty(k + "product"));
        for (int j = 0, m = count(p, k + "query.count"); j < m; j++) {
          c.fileQueries.addElement(new JetUFileQuery(get(p, k + "query." + j + ".name"),
              p.getProperty(k + "query." + j + ".file"), get(p, k + "query." + j + ".sql")));
        }
        db.addConnection(c);
      }
      for (int i = 0, n = count(p, "table.count"); i < n; i++) {
        String k = "table." + i + ".";
        JetUTable t = new JetUTable(p.getProperty(k + "schema"), get(p, k + "name"), get(p, k + "type"),
            p.getProperty(k + "remarks"));
        for (int j = 0, m = count(p, k + "column.count"); j < m; j++) {
          t.addColumn(get(p, k + "column." + j + ".name"), p.getProperty(k + "column." + j + ".type"));
        }
        db.addTable(t);
      }
      for (int i = 0, n = count(p, "where.count"); i < n; i++) {
        String k = "where." + i + ".";
        JetUWherePortion w;
        // A missing group.count means the portion was saved as literal text, which may itself be
        // absent.
        if (p.getProperty(k + "group.count") == null) {
          w = new JetUWherePortion(get(p, k + "name"), p.getProperty(k + "description"), p.getProperty(k + "text"));
        } else {
          Vector groups = new Vector();
          for (int j = 0, m = count(p, k + "group.count"); j < m; j++) {
            Vector conditions = new Vector();
            for (int c = 0, l = count(p, k + "group." + j + ".count"); c < l; c++) {
              // Each group is rebuilt as a Vector of strings, whatever condition objects it held
              // before saving.
              conditions.addElement(get(p, k + "group." + j + "." + c));
            }
            groups.addElement(conditions);
          }
          w = new JetUWherePortion(get(p, k + "name"), p.getProperty(k + "description"), groups);
        }
        w.setQueryName(p.getProperty(k + "query"));
        db.addWherePortion(w);
      }
      for (int i = 0, n = count(p, "datasource.count"); i < n; i++) {
        String k = "datasource." + i + ".";
        Properties props = new Properties();
        for (Enumeration e = p.keys(); e.hasMoreElements();) {
          String key = (String) e.nextElement();
          // The prefix ends in a dot, so for i = 1 the key datasource.10.property.x does not match
          // "datasource.1.property." and stays with data source 10.
          if (key.startsWith(k + "property.")) {
            props.setProperty(key.substring((k + "property.").length()), p.getProperty(key));
          }
        }
        db.addDataSource(new EnhancedDataSourceInfo(get(p, k + "name"), get(p, k + "class"), props));
      }
    } catch (NumberFormatException e) {
      throw new UniverseFileException(path + " is damaged: " + e.getMessage());
    }
    return new JetUUniverse(path, db);
  }

  /**
   * Null values are left out, because Properties cannot hold null; getProperty then reads them
   * back as null.
   */
  static void put(Properties p, String key, String value) {
    if (value != null) {
      p.setProperty(key, value);
    }
  }

  static void put(Properties p, String key, int value) {
    p.setProperty(key, String.valueOf(value));
  }

  /**
   * Used for keys LoadUniverse cannot do without.
   */
  static String get(Properties p, String key) throws UniverseFileException {
    String value = p.getProperty(key);
    if (value == null) {
      throw new UniverseFileException("The catalog lacks " + key);
    }
    return value;
  }

  /**
   * A non-numeric value throws NumberFormatException, which LoadUniverse turns into
   * UniverseFileException.
   */
  static int count(Properties p, String key) throws UniverseFileException {
    return Integer.parseInt(get(p, key));
  }
}
