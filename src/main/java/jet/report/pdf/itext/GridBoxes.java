/*
 * Keeps grid boxes in two indexes: per row (y) sorted by x in hboxes, and per column (x) sorted by
 * y in vboxes. updateGrid then sizes each box from its next neighbour in both directions, so every
 * add call should come before it.
 */
package jet.report.pdf.itext;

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
		// With x values 1, 3 and 7 and a new x of 0, the loop narrows to i=0, putting the box
		// first. On an equal x, the loop breaks at the match and inserts ahead of it.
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
			// Each width becomes the distance to the next box in the row plus one. With x at 2 and
			// 5, the first box gets width 4, and the last box in the row keeps its own width.
			for(int i = values.size(); --i > 0 ; ) {
				GridBox b2 = (GridBox)values.elementAt(i);
				GridBox b1 = (GridBox)values.elementAt(i-1);
				b1.width = b2.x - b1.x + 1;
			}
		}

		for (Enumeration e = vboxes.elements() ; e.hasMoreElements() ;) {
			Vector values = (Vector)e.nextElement();
			// Heights are set the same way down each column from y. For boxes at y 0 and 3, the
			// upper box gets height 4.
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
