package guitools.toolkit;

import java.awt.PopupMenu;

/**
 * A window that hosts toolbars, their tips and its named triggers.
 */
public interface StdWindow {
	PopupMenu getTbPopupmenu();

	void showTipWin(Toolbar tb, int x, int y, String microHelp, String prompt);

	boolean isVisibleTipWin();

	void moveTipWin(Toolbar tb, int x, int y);

	void hideTipWin();

	void setFloat(Toolbar tb, boolean floating);

	void setVisible(Toolbar tb, boolean visible);

	void floatMoved(Toolbar tb, int x, int y);

	void setText(String id, String text);

	void putTrigger(String id, Object trigger);
}
