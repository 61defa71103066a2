/*
 * Indexes grid boxes two ways: by row (y) in hboxes, kept sorted by x, and by column (x) in
 * vboxes, kept sorted by y. Once every box has been added, updateGrid stretches each box to meet
 * the next box in its row and column. Boxes added after updateGrid are not resized until it runs
 * again.
 */
package jet.report.html;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class GridBoxes {

	Hashtable hboxes;
	Hashtable vboxes;
	
	void add(GridBox box) {
		Vector values = (Vector)hboxes.get(new Integer(box.y));
		if (values == null) {
			values = new Vector();
			hboxes.put(new Integer(box.y), values);
		}
		
		int i, down, up, mid;
		
		// binary search for the insertion point, sorted by x
		i = 0;
		down = 0;
		up = values.size();
		// For row x values 2, 5 and 8 and a new x of 6, the loop ends with i=2, between 5 and 8.
		// An equal key stops the loop at the match, so the new box goes in front of it.
		while (down < up) {
			mid = (down+up)/2;
			i = mid;
			GridBox value = (GridBox)values.elementAt(mid);
			if (box.x < value.x) {
				up = mid;				
			} else if (box.x > value.x) {
				down = mid+1;
				i = down;
			} else {
				break;
			}
		}
		values.insertElementAt(box, i);
		
		values = (Vector)vboxes.get(new Integer(box.x));
		if (values == null) {
			values = new Vector();
			vboxes.put(new Integer(box.x), values);
		}
		
		// binary search for the insertion point, sorted by y
		i = 0;
		down = 0;
		up = values.size();
		while (down < up) {
			mid = (down+up)/2;
			i = mid;
			GridBox value = (GridBox)values.elementAt(mid);
			if (box.y < value.y) {
				up = mid;				
			} else if (box.y > value.y) {
				down = mid+1;
				i = down;
			} else {
				break;
			}
		}
		values.insertElementAt(box, i);
	}

	void updateGrid() {
		for (Enumeration e = hboxes.elements() ; e.hasMoreElements() ;) {
			Vector values = (Vector)e.nextElement();
			// Walking back from the end, each box's width becomes the gap to its right neighbour
			// plus one. With x at 0, 4 and 9, the boxes at 0 and 4 get widths 5 and 6, and the
			// last box keeps its own width.
			for(int i = values.size(); --i > 0 ; ) {
				GridBox b2 = (GridBox)values.elementAt(i);
				GridBox b1 = (GridBox)values.elementAt(i-1);
				b1.width = b2.x - b1.x + 1;
			}
		}

		for (Enumeration e = vboxes.elements() ; e.hasMoreElements() ;) {
			Vector values = (Vector)e.nextElement();
			// Heights follow the same rule within each column, using y, so the lowest box in a
			// column keeps its own height.
			for(int i = values.size(); --i > 0 ; ) {
				GridBox b2 = (GridBox)values.elementAt(i);
				GridBox b1 = (GridBox)values.elementAt(i-1);
				b1.height = b2.y - b1.y + 1;
			}
		}
	}
	
	GridBoxes() {
		hboxes = new Hashtable();
		vboxes = new Hashtable();
	}
	
}
