package guitools.toolkit;

/**
 * One undoable edit of a TextComp: type 0 inserts str at start, 1 deletes start..end, 2
 * replaces start..end by str.
 */
class TextDoAction {
	int type;
	int start;
	int end;
	String str;

	TextDoAction(int type, int start, int end, String str) {
		this.type = type;
		this.start = start;
		this.end = end;
		this.str = str;
	}
}
