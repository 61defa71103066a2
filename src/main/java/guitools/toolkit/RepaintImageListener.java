package guitools.toolkit;

/**
 * Told before and after a TPaintBoard draws its buffer on the screen.
 */
public interface RepaintImageListener {
	void beforeDrawImage();

	void afterDrawImage();
}
