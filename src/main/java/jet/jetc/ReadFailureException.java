package jet.jetc;

/**
 * Thrown when a catalog file cannot be read.
 */
public class ReadFailureException extends Exception {

  public ReadFailureException(String message) {
    super(message);
  }
}
