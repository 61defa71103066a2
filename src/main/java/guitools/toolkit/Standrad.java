/*
 * Operations on a window's triggers addressed by the id they are registered under: state,
 * selection, enabling, list content and text.
 */
package guitools.toolkit;

/**
 * Access to the named UI items (triggers) of a window by id.
 */
public interface Standrad {
	void setState(String id, boolean state);

	boolean getState(String id);

	void select(String id, int index);

	void select(String id, String value);

	void deselect(String id, int index);

	void deselect(String id, String value);

	int getItemCount(String id);

	boolean isIndexSelected(String id, int index);

	int[] getSelectedIndexes(String id);

	int getSelectedIndex(String id);

	/**
	 * StdFrame answers with the first element of getSelectedItems, or null when there is none.
	 */
	Object getSelectedItem(String id);

	Object[] getSelectedItems(String id);

	boolean isEnabled(String id);

	void setEnabled(String id, boolean enabled);

	void setEnabledAll(boolean enabled);

	void insert(String id, Object item, int index);

	void add(String id, Object item);

	void remove(String id, Object item);

	void remove(String id, int index);

	void removeAll(String id);

	void setText(String id, String text);

	String getText(String id);
}
