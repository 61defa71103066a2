/*
 * A ruler whose lower half creates a new tab cursor of the kind last passed to tabChanged. The
 * cursor is half the ruler's height tall and that half rounded up to even in width. Presses in the
 * upper half catch nothing.
 */
package guitools.toolkit;

import java.awt.Dimension;

public class TabRuler extends Ruler implements TabListener {
	int tab=0;
	public TabRuler() {
		super(0);
		enableMargin=true;
	}
	public void tabChanged(int t) {
		tab=t;
	}


	public RulerCursor catchInCursor(int x, int y) {
		if (y>getSize().height>>1) {
			catchIn=createTabCursor(tab);
		} else {
			catchIn=null;
		}
		return catchIn;
	}

	public TabCursor createTabCursor(int tab) {
		Dimension size=getSize();
		int half=size.height>>1, y=half;
		TabCursor t;
		if (size.height>0) {
			t=new TabCursor(tab);
			t.setBounds(0, y, half%2==0?half:half+1, half);
		} else {
			t=null;
		}
		return t;
	}
}
