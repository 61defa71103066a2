package jet.jetc;

/**
 * Thrown when a catalog file cannot be written.
 */
public class WriteFailureException extends Exception {

  public WriteFailureException(String message) {
    super(message);
  }
}
