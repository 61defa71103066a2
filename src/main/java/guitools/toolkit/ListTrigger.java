package guitools.toolkit;

/**
 * A trigger that holds a list of items, of which one or several are selected.
 */
public interface ListTrigger extends ActionTrigger {
	void add(Object item);

	void insert(Object item, int index);

	void remove(Object item);

	void remove(int index);

	void removeAll();

	void select(int index);

	void select(String actionCommand);

	void deselect(int index);

	void deselect(String actionCommand);

	int getSelectedIndex();

	int[] getSelectedIndexes();

	boolean isIndexSelected(int index);

	int getItemCount();
}
