package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.JResource;

/**
 * MFIFrame is an abstract class whose subclasses are a set of concrete child
 * windows of the concrete app type. The functions of this class are:
 * <UL>
 * <LI>A parent of concrete child window class.
 * <LI>Providing shared functions of display and edit for concrete child
 * windows.
 * <LI>A link to concrete app window via manager object.
 * </UL>
 * The activation of setActivated method is implemented in MFIFrame as follows
 * <UL>
 * <LI>1. Transferring the activation event to guard/broadcaster via
 * ActivatedListener.
 * <LI>2. The called activation listener is guard/broadcaster.
 * <LI>3. The guard/broadcaster disactivates the old activated MFIFrame and
 * activates the new.
 * </UL>
 */
public abstract class MFIFrame extends StdFrame {

	/**
	 * the manager of the class
	 */
	protected MFIManager manager;

	/**
	 * whether this document is new.
	 */
	boolean isNew;

	protected StdMenu fileMenu;

	protected StdMenu editMenu;

	protected StdMenu windowMenu;

	protected StdMenuItem firstRecent;

	protected int recentItems;

	protected ActivatedListener activatedMgr;

	protected void processFocusEvent(FocusEvent e) {
		// Gaining focus activates the frame through setActivated.
		if (e.getID() == FocusEvent.FOCUS_GAINED)
			setActivated(true);
		super.processFocusEvent(e);
	}

	protected boolean open(Object fileObj, boolean forceSavePromber) {
		return true;
	}

	/**
	 * Update Window title, WinList
	 * @param e java.awt.event.ActionEvent
	 */
	public void undo(ActionEvent e) {
		updateFrameName();
	}

	public void paste(ActionEvent e) {
		updateFrameName();
	}

	/**
	 *
	 *@postcondition, Window title = {application name} - [{document name} *]
	 */
	public final void updateFrameName() {
		// The title is subject + " - [" + abridged name + "]", with " *" before the bracket when
		// modified. For example, subject "App" and a modified "doc" give "App - [doc *]".
		super.setTitle(
			manager.subject
				+ " - ["
				+ getAbridgeName()
				+ ']');
		updateWindowMenu();
	}

	// return the document name.
	public String getAbridgeName() {
		return isModified()
			? manager.getAbridgeName(getName()) + " *"
			: manager.getAbridgeName(getName());
	}

	protected abstract void initToolbar();

	public void clock() {
		// The clock is forwarded only while the manager is active. Needs a non-null manager.
		if (manager.isActivated) {
			super.clock();
		}
	}

	/**
	 * Enables the manager when this frame is shown.
	 */
	protected void processComponentEvent(ComponentEvent e) {
		if (e.getID() == ComponentEvent.COMPONENT_SHOWN) {
			manager.setEnabled(true);
		}
		super.processComponentEvent(e);
	}

	public boolean setActivated(boolean b) {
		// Without an ActivatedListener, activation does nothing and reports true.
		if (activatedMgr != null)
			return activatedMgr.setActivated(b);

		return true;

	}

	/**
	 * Updates only when there is no manager or the manager is not routing
	 * the update.
	 */
	void update(Vector invokeChain, String invoker) {
		// The update is skipped while manager.via is set.
		if (manager == null || !manager.via)
			super.update(invokeChain, invoker);
	}

	public synchronized void setTitle(String _title) {
		// Always throws. The title is set only through updateFrameName, which calls
		// super.setTitle.
		throw new IllegalArgumentException("Illegal method in the MFIFrame::setTitle");
	}

	protected StdMenu getEditMenu() {
		// Fetched from the manager once and then cached; stays null without a manager.
		if (editMenu == null && manager != null)
			editMenu = manager.getEditMenu(this);

		return editMenu;
	}

	public MFIManager getManager() {
		return manager;
	}

	protected boolean save() {
		return true;
	}

	/* Renames this frame in the manager's table, then refreshes the window
	 * title and the Window menu.*/

	public void setName(String _name) {
		// sign is false when _name already maps to this frame, and then nothing changes. If
		// another frame holds the name, this throws. The old name is removed before the new one is
		// put, so the table keeps one entry per frame. Needs a non-null manager.
		boolean sign = (manager.table.get(_name) == this ? false : true);
		if (sign && manager.table.containsKey(_name))
			throw new RuntimeException(
				"Sets name fail. The MFIFrame named "
					+ _name
					+ "has existed in its MFIManage.");
		else if (sign) {
			manager.table.remove(getName());
			manager.table.put(_name, this);
			super.setName(_name);
			updateFrameName();
		}
	}

	/**
	 * 更新 frame name.
	 */
	public void cut(ActionEvent e) {
		updateFrameName();

	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		boolean State,
		Object manger,
		Object inArgs[],
		String Command,
		String handle,
		String shortCut) {
		StdCheckboxMenuItem smi = null;
		smi = getStdCheckboxMenuItem(label, State, manger, inArgs, Command, handle);

		// The shortcut is registered with putTrigger only after the item is fully built.
		putTrigger(shortCut, smi);

		return smi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		boolean State,
		Object mangerObj,
		Object inArgs[],
		String aimCommand,
		String handle,
		Toolbar toolbar) {
		StdCheckboxMenuItem smi = null;

		//creating new item .
		smi = new StdCheckboxMenuItem(label, State, mangerObj, inArgs);
		//set action command of the item .
		smi.setActionCommand(aimCommand);
		//init the method and name .
		smi.setMethod(getMethod(handle, smi));

		return smi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		boolean State,
		Object manger,
		Object inArgs[],
		String Command,
		String handle,
		Toolbar _toolbar,
		String shortCut) {
		StdCheckboxMenuItem smi = null;
		smi =
			getStdCheckboxMenuItem(
				label,
				State,
				manger,
				inArgs,
				Command,
				handle,
				_toolbar);

		putTrigger(shortCut, smi);

		return smi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		boolean State,
		Object mangerObj,
		Object inArgs[],
		String aimCommand,
		String handle,
		Statusbar statusbar) {
		StdCheckboxMenuItem smi = null;

		//creating new item .
		smi = new StdCheckboxMenuItem(label, State, mangerObj, inArgs);
		//set action command of the item .
		smi.setActionCommand(aimCommand);
		//init the method and name .
		smi.setMethod(getMethod(handle, smi));

		return smi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		boolean State,
		Object manger,
		Object inArgs[],
		String Command,
		String handle,
		Statusbar _statusbar,
		String shortCut) {
		StdCheckboxMenuItem smi = null;
		smi =
			getStdCheckboxMenuItem(
				label,
				State,
				manger,
				inArgs,
				Command,
				handle,
				_statusbar);

		putTrigger(shortCut, smi);

		return smi;
	}

	public StdMenuItem getStdMenuItem(
		String label,
		Object manger,
		Object inArgs[],
		String Command,
		String handle) {
		return getStdMenuItem(label, null, manger, inArgs, Command, handle);
	}

	public StdMenuItem getStdMenuItem(
		String label,
		Object manger,
		Object inArgs[],
		String Command,
		String handle,
		String shortCut) {
		return getStdMenuItem(label, null, manger, inArgs, Command, handle, shortCut);
	}

	public StdMenuItem getStdMenuItem(
		String label,
		MenuShortcut keyEquivalent,
		Object mangerObj,
		Object inArgs[],
		String Command,
		String handle) {
		StdMenuItem smi = null;

		//creating new item .
		smi = new StdMenuItem(label, keyEquivalent, mangerObj, inArgs);
		//set action command of the item .
		smi.setActionCommand(Command);
		//init the method and name .
		smi.setMethod(getMethod(handle, smi));

		return smi;
	}

	public StdMenuItem getStdMenuItem(
		String label,
		MenuShortcut keyEquivalent,
		Object mangerObj,
		Object inArgs[],
		String Command,
		String handle,
		String shortCut) {

		StdMenuItem smi = getStdMenuItem(
				label,
				keyEquivalent,
				mangerObj,
				inArgs,
				Command,
				handle);

		putTrigger(shortCut, smi);

		return smi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		Object mangerObj,
		Object inArgs[],
		String aimCommand,
		String handle) {
		return getStdCheckboxMenuItem(
			label,
			false,
			mangerObj,
			inArgs,
			aimCommand,
			handle);
	}

	protected abstract void initStatusbar();

	protected abstract void initMenubar();

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		Object mangerObj,
		Object inArgs[],
		String aimCommand,
		String handle,
		String shortCut) {

		StdCheckboxMenuItem smi = getStdCheckboxMenuItem(
				label,
				false,
				mangerObj,
				inArgs,
				aimCommand,
				handle);

		putTrigger(shortCut, smi);

		return smi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(
		String label,
		boolean State,
		Object mangerObj,
		Object initArgs[],
		String aimCommand,
		String handle) {
		StdCheckboxMenuItem smi = null;
		//creating new item .
		smi = new StdCheckboxMenuItem(label, State, mangerObj, initArgs);
		//set action command of the item .
		smi.setActionCommand(aimCommand);
		//init the method and name .
		smi.setMethod(getMethod(handle, smi));

		return smi;
	}

	/**
	 * getGifItem
	 * @param ResID String
	 * @param inArgs Object[]
	 * @param Command String
	 * @param handle String
	 * @param shortCut String
	 * @return GifItem
	 */
	public GifItem getGifItem(
		String ResID,
		Object inArgs[],
		String Command,
		String handle,
		String shortCut) {
		GifItem ifm = getGifItem(ResID, inArgs, Command, handle);
		if (ifm != null)
			putTrigger(shortCut, ifm);

		return ifm;
	}

	/**
	 * getGifItem
	 * @param ResID String
	 * @param inArgs Object[]
	 * @param Command String
	 * @param handle String
	 * @return GifItem
	 */
	public GifItem getGifItem(
		String ResID,
		Object inArgs[],
		String Command,
		String handle) {
		GifItem ifm = getGifItem(ResID, inArgs, Command);
		if (ifm != null)
			ifm.setMethod(getMethod(handle, ifm));

		return ifm;
	}

	/**
	 * getGifItem
	 * @param ResID String
	 * @param inArgs Object[]
	 * @param Command String
	 * @return GifItem
	 */
	public GifItem getGifItem(String ResID, Object inArgs[], String Command) {
		GifItem ifm = getGifItem(ResID, inArgs);
		if (ifm != null)
			ifm.setActionCommand(Command);
		return ifm;
	}

	/**
	 * getGifItem
	 * @param ResID String
	 * @param inArgs Object[]
	 * @return GifItem
	 */
	public GifItem getGifItem(String ResID, Object inArgs[]) {
		String array_ResInfo[] = JResource.getButtonInfo(ResID);

		// Resource info must have exactly three entries: element 0 names the image, and elements 2
		// and 1 are passed in that order. Otherwise an item is built with null arguments, so this
		// never returns null.
		if (array_ResInfo != null && array_ResInfo.length == 3) {
			return new GifItem(
				JResource.getImage(array_ResInfo[0]),
				this,
				inArgs,
				array_ResInfo[2],
				array_ResInfo[1]);
		} else {
			return new GifItem(
				JResource.getImage((String)null),
				this,
				inArgs,
				null,
				null);
		}
	}

	/**
	 * getFileMenu
	 * @return StdMenu
	 */
	protected StdMenu getFileMenu() {
		if (fileMenu == null && manager != null)
			fileMenu = manager.getFileMenu(this);

		return fileMenu;
	}

	/**
	 * getWindowMenu
	 * @return StdMenu
	 */
	protected StdMenu getWindowMenu() {
		if (windowMenu == null && manager != null)
			windowMenu = manager.getWindowMenu(this);

		return windowMenu;
	}

	protected boolean close() {
		return true;
	}

	protected boolean saveAs(String newName) {
		return true;
	}

	/**
	 * @param e java.awt.event.ActionEvent
	 */
	public void redo(ActionEvent e) {
		updateFrameName();
	}

	protected MFIFrame() {
		// Enables component and focus events, so processComponentEvent and processFocusEvent run
		// without listeners.
		enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
	}

	/**
	 * when the frame is Activated, call this method to maintain menubar,
	 * toolbar and statusbar.
	 */
	protected void groupNotify() {
		// The status bar, toolbar and menubar are built in that order, then everything is
		// disabled.
		initStatusbar();
		initToolbar();
		initMenubar();
		setEnabledAll(false);
	}

	/**
	 * Rebuilds the window list of the Window menu from the manager's queue.
	 */
	protected void updateWindowMenu() {

		if (windowMenu != null) {

			int itemCount = windowMenu.getItemCount();
			int queuesize = manager.queue.size();
			int menuIndex = 0, langIndex = 1;

			// Relabels existing items with the manager's queue, taking the last element first.
			// There are at most nine entries, labelled "1 " to "9 ". Each existing item must be a
			// StdCheckboxMenuItem.
			while (menuIndex < itemCount && queuesize > 0 && langIndex < 10) {
				StdCheckboxMenuItem item = (StdCheckboxMenuItem) windowMenu
						.getItem(menuIndex++);
				String shortCut = Integer.toString(langIndex++) + ' ';
				int currentqueuesize = --queuesize;
				MFIFrame frame = (MFIFrame) manager.queue
						.elementAt(currentqueuesize);

				String aimCommand = frame.getName();

				String newlabel = shortCut + frame.getAbridgeName();

				try {
					item.setLabel(newlabel);
					item.setActionCommand(aimCommand);
					// Frames in icon status are listed but disabled.
					item.setEnabled(!frame.isIconStatus());

					if (frame == this)
						item.setState(true);
					else
						item.setState(false);
				} catch (Exception e) {
					System.out.println("error 1");
				}
			}

			if (queuesize == 0) {
				// NO MenuItem needs be added. Remove all
				while (menuIndex < itemCount) {

					itemCount--;
					windowMenu.setEnabled(false);
					windowMenu.remove(menuIndex);
					windowMenu.setEnabled(true);
				}

			} else if (menuIndex == itemCount) {
				// some MenuItem can be added
				while (queuesize > 0 && langIndex < 10) {
					// Every existing item was reused and frames remain, so new items are appended
					// until nine labels exist.
					String shortCut = Integer.toString(langIndex++) + ' ';
					int currentqueuesize = --queuesize;
					MFIFrame frame = (MFIFrame) manager.queue
							.elementAt(currentqueuesize);

					String newlabel = shortCut + frame.getAbridgeName();

					StdCheckboxMenuItem newItem = manager.getWinListMenuItem(
							this, newlabel, frame.getName());
					newItem.setEnabled(!frame.isIconStatus());
					if (frame == this)
						newItem.setState(true);
					windowMenu.add(newItem);
				}

				// More than nine frames: a "more" item is appended for the rest.
				if (queuesize > 0) {
					StdMenuItem smi = manager.getMoreMenuItem(this);
					windowMenu.add(smi);
				}
			} else {
				if (langIndex == 10 && menuIndex == itemCount && queuesize > 0) {
					// append the witem_MORE;
					StdMenuItem smi = manager.getMoreMenuItem(this);
					windowMenu.add(smi);

				}

			}
		}
	}

	/**
	 * similar to updateWindowMenu(), for the recent files of the File menu.
	 */
	protected void updateFileMenu() {
		// Recent paths are listed newest first, from the end of manager.recents, with at most
		// eight entries labelled "1 " to "8 ". recentItems counts how many recent items are in the
		// menu. Needs a non-null manager.
		int queuesize = manager.recents.size();
		if (fileMenu != null && queuesize > 0) {
			// update the recent notes.
			int menuIndex = 0, langIndex = 0;


			if (firstRecent != null) {
				// firstRecent marks the first recent item. Search backwards for its index so
				// relabelling starts there.
				menuIndex = fileMenu.getItemCount() - 1;
				for (; menuIndex >= 0; menuIndex--) {
					if (fileMenu.getItem(menuIndex) == firstRecent)
						break;

				}
			}else{
				// On first use, a separator goes two items before the end and the newest path
				// right after it. For example, with 6 items the separator lands at index 4,
				// firstRecent at 5, and the last two items move to 6 and 7.
				menuIndex = fileMenu.getItemCount()-2;
				fileMenu.insertSeparator(menuIndex++);
				String path = (String) manager.recents.elementAt(--queuesize);
				String shortCut = Integer.toString(++langIndex) + ' ';
				String newlabel = shortCut + manager.getAbridgeName(path);


				firstRecent = manager.getRecentMenuItem(this, newlabel, path);
				fileMenu.insert(firstRecent, menuIndex++);
				recentItems++;
			}

			// Existing recent items are relabelled in place before any new ones are inserted.
			while (langIndex < recentItems && langIndex < 8 && queuesize > 0) {
				MenuItem item = (StdMenuItem) fileMenu.getItem(menuIndex++);
				String path = (String) manager.recents.elementAt(--queuesize);

				String shortCut = Integer.toString(++langIndex) + ' ';
				String newlabel = shortCut + manager.getAbridgeName(path);

				try {

					item.setLabel(newlabel);
					item.setActionCommand(path);
				} catch (Exception e) {
					System.out.println("error 2");
				}
			}

			// Inserts the remaining paths after the existing recent items until eight are listed.
			while (queuesize > 0 && langIndex < 8) {

				String path = (String) manager.recents.elementAt(--queuesize);
				String shortCut = Integer.toString(++langIndex) + ' ';
				String newlabel = shortCut + manager.getAbridgeName(path);
				StdMenuItem newItem = manager.getRecentMenuItem(this, newlabel, path);
				fileMenu.insert(newItem, menuIndex++);
				recentItems++;
			}

		}
	}

	public void setActivatedListener(ActivatedListener alistener) {
		activatedMgr = alistener;
	}

	public void pageSize(ActionEvent e) {

	}

	/**
	 * Update Window title, WinList.
	 */
	public void delete(ActionEvent e) {
		updateFrameName();

	}

	protected void init() {

	}

	public GifButton getToolBtn(String ResID, Object inArgs[], String Command, String handle, String shortCut) {
		GifButton btn = getToolBtn(ResID, inArgs, Command, handle);
		if (btn != null)
			putTrigger(shortCut, btn);
		return btn;
	}

	/**
	 * getToolBtn
	 * @param ResID String
	 * @param inArgs Object[]
	 * @param Command String
	 * @param handle String
	 * @return GifButton
	 */
	public GifButton getToolBtn(String ResID, Object inArgs[], String Command,
			String handle) {
		GifButton btn = getToolBtn(ResID, inArgs, Command);
		if (btn != null)
			btn.setMethod(getMethod(handle, btn));
		return btn;
	}

	/**
	 * getToolBtn
	 * @param ResID String
	 * @param inArgs Object[]
	 * @param Command String
	 * @return GifButton
	 */
	public GifButton getToolBtn(String ResID, Object inArgs[], String Command) {
		GifButton btn = getToolBtn(ResID, inArgs);
		if (btn != null)
			btn.setActionCommand(Command);
		return btn;
	}

	/**
	 * getToolBtn
	 * @param ResID String
	 * @param inArgs Object[]
	 * @return GifButton
	 */
	public GifButton getToolBtn(String ResID, Object inArgs[]) {
		String array_ResInfo[] = JResource.getButtonInfo(ResID);

		// Same rule as getGifItem, but a mismatch also logs a DBG_INFO message listing the entries
		// found.
		if (array_ResInfo != null && array_ResInfo.length == 3) {
			return new GifButton(JResource.getImage(array_ResInfo[0]), this,
					inArgs, array_ResInfo[2], array_ResInfo[1]);
		} else {
			String str;
			if (array_ResInfo != null) {

				str = "Amount of resource must be three.";
				for (int i = 0; i < array_ResInfo.length; i++)
					str += "\n\t" + (i + 1) + " ====== \"" + array_ResInfo[i]
							+ '"';
			} else {
				str = "Cannot find resource for initializing GifButton.";
			}
			JDebug.OUTMSG("Trace info", getClass().getName(), str,
					JDebug.DBG_INFO);
			return new GifButton(JResource.getImage((String) null), this,
					inArgs, null, null);
		}
	}

	public void copy(ActionEvent e) {
		updateFrameName();

	}

	public String[] getRecentNames() {
		// Without a manager, the recent list is just this frame's name.
		if (manager == null)
			return new String[] { getName() };
		return manager.getRecentNames();
	}

	public void print(ActionEvent e) {
		java.awt.Frame dec = this;
		Properties props = new Properties();
		dec.getToolkit().getPrintJob(dec,
				JResource.getLabel("Printtitle"), props);
		Enumeration enu = props.keys();
		while (enu.hasMoreElements()) {
			enu.nextElement();

		}
	}

	/**
	 * 文档激活.
	 */
	public boolean isActivated() {
		if (manager == null)
			return false;

		return manager.isActivated(this);
	}

	/**
	 * whether the manager is primary; true when there is no manager.
	 */
	public boolean isPrimary() {
		if (manager == null)
			return true;
		return manager.isPrimary();
	}

	/**
	 * whether this document is new.
	 */
	public boolean isNew() {

		return isNew;
	}

	/**
	 * whether the editor is modified ...
	 */
	public abstract boolean isModified();

	protected boolean primary() {
		return true;
	}
}
