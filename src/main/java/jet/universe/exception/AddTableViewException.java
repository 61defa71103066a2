package jet.universe.exception;

/**
 * Thrown when tables or views cannot be imported. The error type is 0 when nothing matches the
 * name pattern, 1 for a table type that is neither a table nor a view, 2 when the catalog has no
 * connection.
 */
public class AddTableViewException extends Exception {

  int errorType;

  public AddTableViewException(int errorType, String message) {
    super(message);
    this.errorType = errorType;
  }

  public int getErrorType() {
    return errorType;
  }
}
