package jet.bean;

/**
 * Thrown by the catalog operations. The error code says what failed; the message adds the cause's
 * text when there is one.
 */
public class JRCatalogException extends Exception {

  static final String[] texts = {
    "The report environment is not usable",
    "No catalog name is given",
    "The catalog cannot be created",
    "The catalog cannot be loaded",
    "The catalog cannot be saved",
    "No catalog is open",
    "Bad where portion name",
    "Where portion not found",
    "The catalog already has a connection",
    "Bad connection name",
    "Database error",
    "Bad file query name",
    "Bad file query",
    "The catalog has no connection",
    "File query not found",
    "Tables or views cannot be added",
    "User ID or password is null",
    "Unknown table type",
    "Catalog error",
    "Data source error"};

  int errorCode;

  public JRCatalogException(int code) {
    this(code, null);
  }

  public JRCatalogException(int code, String message) {
    super(texts[code] + (message == null ? "" : ": " + message));
    errorCode = code;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
