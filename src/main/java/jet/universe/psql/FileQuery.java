package jet.universe.psql;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.universe.JetUDatabase;
import jet.universe.JetUTable;
import jet.universe.JetUUniverse;

/**
 * A SELECT statement read from an SQL file whose FROM clauses name tables of the catalog.
 */
public class FileQuery {

  static final Pattern FROM = Pattern.compile(
      "\\bFROM\\s+",
      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern CLAUSE_END = Pattern.compile(
      "\\b(?:WHERE|GROUP|ORDER|HAVING|UNION)\\b.*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  static final Pattern SEPARATOR = Pattern.compile(
      ",|\\b(?:(?:INNER|LEFT|RIGHT|FULL|CROSS|OUTER|NATURAL)\\s+)*JOIN\\b", Pattern.CASE_INSENSITIVE);

  String filePath;
  String sql;

  FileQuery(String filePath, String sql) {
    this.filePath = filePath;
    this.sql = sql;
  }

  /**
   * Reads the file, drops "--" comments and a closing ';', and checks that the statement is one
   * SELECT whose tables (schema-qualified or not, any case) are all in the catalog.
   */
  public static FileQuery createFileQuery(String filePath, JetUUniverse universe) throws BadFileQueryException {
    String text;
    try {
      text = new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new BadFileQueryException("Cannot read " + filePath + ": " + e.getMessage());
    }
    String sql = text.replaceAll("--[^\\r\\n]*", "").trim();
    if (sql.endsWith(";")) {
      sql = sql.substring(0, sql.length() - 1).trim();
    }
    if (!sql.regionMatches(true, 0, "SELECT", 0, 6) || sql.indexOf(';') >= 0) {
      throw new BadFileQueryException(filePath + " does not hold one SELECT statement");
    }

    boolean namesTable = false;
    Matcher from = FROM.matcher(sql);
    while (from.find()) {
      String[] items = SEPARATOR.split(fromClause(sql, from.end()));
      for (int i = 0; i < items.length; i++) {
        String item = items[i].trim();
        // a subquery in parentheses is checked by its own FROM
        if (item.length() == 0 || item.startsWith("(")) {
          continue;
        }
        String name = item.split("\\s+")[0].replace("\"", "");
        if (!isInCatalog(name, universe.getDatabase())) {
          throw new BadFileQueryException("The table " + name + " is not in the catalog");
        }
        namesTable = true;
      }
    }
    if (!namesTable) {
      throw new BadFileQueryException(filePath + " names no table");
    }
    return new FileQuery(filePath, sql);
  }

  /** The FROM list starting at start, with subqueries left out, joins in parentheses kept, cut at its end. */
  private static String fromClause(String sql, int start) {
    StringBuilder clause = new StringBuilder();
    int depth = 0, subquery = 0;
    for (int i = start; i < sql.length(); i++) {
      char c = sql.charAt(i);
      if (c == '(') {
        depth++;
        if (subquery == 0 && sql.substring(i + 1).trim().regionMatches(true, 0, "SELECT", 0, 6)) {
          subquery = depth;
          clause.append(c);
        }
      } else if (c == ')') {
        if (depth-- == 0) {
          break;
        }
        if (depth < subquery) {
          subquery = 0;
        }
      } else if (subquery == 0) {
        clause.append(c);
      }
    }
    return CLAUSE_END.matcher(clause).replaceFirst("");
  }

  static boolean isInCatalog(String name, JetUDatabase db) {
    for (int i = 0; i < db.getTables().size(); i++) {
      JetUTable table = (JetUTable) db.getTables().elementAt(i);
      if (name.equalsIgnoreCase(table.getName()) || name.equalsIgnoreCase(table.getSchema() + "." + table.getName())) {
        return true;
      }
    }
    return false;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getSQL() {
    return sql;
  }
}
