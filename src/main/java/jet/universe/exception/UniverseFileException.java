package jet.universe.exception;

/**
 * Thrown when a file read as a catalog is not one, or is damaged.
 */
public class UniverseFileException extends Exception {

  public UniverseFileException(String message) {
    super(message);
  }
}
