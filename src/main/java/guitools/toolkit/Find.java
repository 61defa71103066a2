package guitools.toolkit;

/**
 * The target of a FindDlg search.
 */
public interface Find {
	/**
	 * Finds the next occurrence of target. opt1 and opt2 are the dialog's two options (match
	 * case and whole word in the dropdown layout), radio1 is the first direction, up
	 * (towards the start of the text); false searches down. Returns
	 * whether it was found.
	 */
	boolean findNext(String target, boolean opt1, boolean opt2, boolean radio1);

	/**
	 * The search session ends.
	 */
	void endFind();
}
