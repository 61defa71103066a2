package guitools.toolkit;

/**
 * Follows the link of a HyperLinkField. Returns null on success, else the reason it failed.
 */
public interface HyperLinkExecutable {
	String execute(HyperLinkField src, String displayValue, String url);
}
