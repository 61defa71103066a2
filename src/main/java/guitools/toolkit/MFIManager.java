/*
 * Coordinates a group of top-level MFIFrame windows of one configurable subclass: it creates,
 * opens, saves and closes them, builds their shared menus, and finds menu handlers by reflection.
 * Frames are kept in queue, which is ordered and used for broadcasts and the window list, and are
 * looked up by name in table; closed frames are parked in dustbin for open to reuse. Broadcast
 * calls such as setEnabled, add or select loop over every queued frame, while queries such as
 * getText or getSelectedIndex ask only the activated frame and return null, false or -1 when there
 * is none. The public constructor checks the class, sizes the standard bounds and shows a
 * placeholder frame, and the first successful open takes over that frame while primary is true.
 * Menu items built here name a handler method of this class that takes an event and an MFIFrame;
 * getMethod resolves that method and caches it.
 */
package guitools.toolkit;

import guitools.MsgBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.MenuShortcut;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.Env;
import jet.JResource;
import jet.ReportEnv;

public class MFIManager implements WindowListener, Standrad, Runnable {
	/**
	 * In windowActivated a frame is moved to the end of queue only when its index is at most
	 * queue.size() - WINLIST.
	 */
	public static final int WINLIST = 10;
	/**
	 * Capacity of recents; addRecent drops the oldest entry once this many are held.
	 */
	public static final int LASTLIST = 8;
	/**
	 * MFIFrame's class, used as the second parameter type of every handler looked up by getMethod
	 * and as the required superclass of the frame class.
	 */
	static Class SUPMDIFCLS;
	/**
	 * True while the only frame is the placeholder; open clears it, and close sets it again when
	 * the last frame is turned back into a placeholder.
	 */
	boolean primary = true;
	/**
	 * Method cache keyed by the method name followed by the names of its parameter classes.
	 */
	final Hashtable methods = new Hashtable();
	/**
	 * Frames by name; open, recentFrame, winList and get look up here, and the close paths remove
	 * entries by frame name.
	 */
	final Hashtable table = new Hashtable();
	/**
	 * Every live frame; most broadcast loops walk it from the last element to the first.
	 */
	final Vector queue = new Vector();

	/**
	 * Recently opened or saved paths, oldest at index 0.
	 */
	protected Vector recents = new Vector(LASTLIST);
	protected MFIFrame activated;
	boolean isActivated;
	/**
	 * Thread running the activated() hook for the latest activation; run clears it when it
	 * finishes if no newer thread has replaced it.
	 */
	Thread activate;
	/**
	 * Frames removed by windowClosing; open takes element 0 before creating a new instance.
	 */
	Vector dustbin = new Vector();
	Class mdifcls;
	protected String subject = "Multiple Frame Interface"; //$NON-NLS-1$
	protected String curPath;
	protected String defName = "script";
	protected String expantion = "via";
	protected static char separator = '.';
	protected int newCount = 1;
	/**
	 * Position for the next frame and the standard frame size; getStdBounds advances x and y after
	 * each use.
	 */
	private int x, y, width, height;
	/**
	 * When true the file menu leaves out new, open, close, save as and print, and updateFileMenu
	 * does nothing.
	 */
	protected boolean via;

	private Vector addActiveListeners = new Vector();

	static {
		try {
			// A failed lookup is only logged, leaving SUPMDIFCLS null.
			SUPMDIFCLS = Class.forName("guitools.toolkit.MFIFrame");
		} catch (ClassNotFoundException ex) {
			JDebug.WARNING(ex);
		}
	}
    
    /**
     * Removes an <code>FrameActiveListener</code> from this component.
     * @param l the listener to remove.
     * @see #addActiveListener
     */
    public void removeActiveListener(FrameActiveListener l) {
        // Removing a listener that is not registered has no effect.
        addActiveListeners.removeElement(l);
    }
	protected void startup(MFIFrame activated) {

	}

	/**
	 * Broadcast to every queued frame; a manager with no frames does nothing.
	 */
	public void setState(String name, boolean isState) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).setState(name, isState);
		}
	}

	/**
	 * Reports only the activated frame's state; false when no frame has been activated.
	 */
	public boolean getState(String name) {
		if (activated == null) {
			return false;
		}
		return activated.getState(name);
	}

	/**
	 * An already-open path just gets focus. Otherwise, with contents, the placeholder is reused
	 * when primary is set and it is the only frame; if not, a parked frame or a new instance of
	 * mdifcls is used. Null contents return null without opening anything.
	 */
	public MFIFrame open(String abstractPath, Object cont, boolean isNew) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		MFIFrame mfi = (MFIFrame) table.get(abstractPath);
		if (mfi != null) {
			mfi.requestFocus();
		} else if (cont != null) {
			boolean reuse = primary && queue.size() == 1;

			int size = dustbin.size();
			if (reuse) {
				mfi = (MFIFrame) queue.elementAt(0);
			} else {
				if (size == 0) {
					mfi = (MFIFrame) mdifcls.newInstance();
				} else {
					mfi = (MFIFrame) dustbin.elementAt(0);
				}
			}
			// Runs whenever the dustbin is non-empty: removeElement has no effect when mfi was not
			// taken from it, and init is called on mfi either way.
			if (size != 0) {
				dustbin.removeElement(mfi);
				mfi.init();
			}
			// A fresh or recycled frame is hooked to this manager, and all queued frames are
			// disabled while it opens; it is not yet in queue, so it is not disabled itself.
			if (!reuse) {
				mfi.manager = this;
				mfi.addWindowListener(this);
				mfi.groupNotify();
				setEnabled(false);
			}
			if (mfi.open(cont, isNew)) {
				if (!isNew) {
					// The directory part, separator included, becomes curPath: "/rep/a.cls" gives
					// "/rep/" when the separator is '/'.
					setCurPath(abstractPath.substring(0, abstractPath.lastIndexOf(File.separatorChar) + 1));
					addRecent(abstractPath);
				}
				// After the first successful open the manager is no longer in placeholder mode, so
				// close prompts now apply.
				primary = false;
				mfi.isNew = isNew;
				mfi.setName(abstractPath);
				if (!reuse) {
					queue.addElement(mfi);
					// Only frames added here take the next cascade slot; a reused placeholder
					// keeps its bounds.
					mfi.setBounds(this.getStdBounds());
				}

				// Enables the items this file menu registered under "close", "save", "saveAs" and
				// "window".
				updateFileMenu();
				mfi.setEnabled("close", true);
				mfi.setEnabled("save", true);
				mfi.setEnabled("saveAs", true);
				mfi.setEnabled("window", true);
				mfi.setVisible(true);
			} else {
				// No frame is shown to enable the queued frames again, so do it here.
				setEnabled(true);
				mfi = null;
			}
		}
		return mfi;
	}

	protected MFIFrame open(MFIFrame mfi, boolean isNew) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		if (isNew) {
			// A new document is named from defName, the counter, separator and expantion: "script"
			// and 1 give "script1.via", and the counter only advances when the frame opened.
			MFIFrame newFrame = open(defName + newCount + separator + expantion,
									 getContents(mfi, defName + newCount, true),
									 true);
			if (newFrame != null) {
				++newCount;
			}
			return newFrame;
		} else {
			FileDialog fd = new FileDialog(mfi, JResource.getLabel("menuOpenReport"), FileDialog.LOAD); //$NON-NLS-1$
			fd.setDirectory(curPath);
			// Suggests the file name pattern "*.cls;*.rpt" in the dialog.
			fd.setFile('*' + ".cls" + ";*" + ".rpt");
			fd.setVisible(true);
			String dirName = fd.getDirectory();
			String fileName = fd.getFile();
			if (dirName != null && fileName != null) {
				// Adds a separator only when the directory does not already end with one.
				String filePath = dirName.endsWith(File.separator) ? dirName + fileName : (dirName + File.separator + fileName);
				return open(filePath, getContents(mfi, filePath, isNew), isNew);
			} else {
				// The dialog was cancelled.
				return null;
			}
		}
	}

	/**
	 * Activation Method。
	 */
	public void open(java.awt.event.ActionEvent e, MFIFrame j) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		// Both items are turned off in every frame while the dialog runs and turned back on
		// afterwards.
		setEnabled("news", false);
		setEnabled("open", false);
		open(j, false);
		setEnabled("news", true);
		setEnabled("open", true);
	}

	/**
	 * Activation Method。
	 */
	public void news(java.awt.event.ActionEvent e, MFIFrame j) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		setEnabled("news", false);
		setEnabled("open", false);
		open(j, true);
		setEnabled("news", true);
		setEnabled("open", true);
	}
	/**
	 * Hook checked before closing the last frame or exiting; returning false stops windowClosing
	 * for the last frame and stops exit.
	 */
	protected boolean closedMFIFrame(MFIFrame mfi) {
		return true;
	}

	/**
	 * Returns fileName unchanged when curPath is null or the name has no separator, or when it is
	 * outside curPath and at most 15 characters long. Inside curPath only the last name is kept. A
	 * longer outside path keeps its first segment, then "...", then its last part: with '/' as
	 * separator, "/data/x/y/report.cls" gives "/.../report.cls".
	 */
	public String getAbridgeName(String fileName) {
		if(curPath == null || fileName.lastIndexOf(File.separatorChar) == -1){
		}else if (fileName.startsWith(curPath)) {
			return fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
		} else if (fileName.length() > 15) {
			String driverName = fileName.substring(0, fileName.indexOf(File.separatorChar) + 1);
			driverName += "..."; //$NON-NLS-1$
			return driverName + fileName.substring(fileName.lastIndexOf(File.separatorChar));
		}
		return fileName;
	}

	/**
	 * Broadcast selection to every queued frame.
	 */
	public void select(String id, int index) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).select(id, index);
		}
	}

	public void select(String id, String value) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).select(id, value);
		}
	}

	public String getExpantion() {
		return expantion;
	}

	/**
	 * -1 when no frame is activated.
	 */
	public int getItemCount(String id) {
		if (activated == null) {
			return -1;
		}
		return activated.getItemCount(id);
	}

	public void windowOpened(WindowEvent evt) {
	}

	public void windowDeiconified(WindowEvent evt) {
		// Records in the frame that it is no longer iconified; winMore lists only frames that are
		// not iconified.
		MFIFrame mfi = (MFIFrame) evt.getWindow();
		mfi.setIconStatus(false);
	}

	public void windowActivated(WindowEvent evt) {
		MFIFrame mfi = (MFIFrame) evt.getWindow();
		// Becomes the target of every query method and is passed to each registered active
		// listener.
		activated = (MFIFrame) evt.getWindow();
        
        for(int i = 0; i< addActiveListeners.size(); i++){
            FrameActiveListener l = (FrameActiveListener)addActiveListeners.elementAt(i);
            l.setActiveFrame(activated);
        }
		// With 12 frames, size - WINLIST is 2, so a frame at index 0, 1 or 2 moves to the end of
		// queue and any other frame keeps its place.
		if (queue.indexOf(activated) <= queue.size() - WINLIST) {
			queue.removeElement(activated);
			queue.addElement(activated);
		}
		activated.updateWindowMenu();
		isActivated = true;
		// Each activation starts a fresh thread that runs activated(). An earlier activation
		// thread that is still alive is interrupted first.
		if (activate != null && activate.isAlive()) {
			activate.interrupt();
		}
		synchronized (this) {
			activate = new Thread(this);
		}
		activate.start();
	}

	public boolean isIndexSelected(String id, int index) {
		if (activated == null) {
			return false;
		}
		return activated.isIndexSelected(id, index);
	}

	/**
	 * Ignores names already listed; when 8 are held, the oldest at index 0 is dropped before
	 * appending.
	 */
	protected void addRecent(String name) {
		if(!recents.contains(name)){
			if (recents.size() == LASTLIST) {
				recents.removeElementAt(0);
			}
			recents.addElement(name);
		}
	}

	public MFIFrame getActivated() {
		return activated;
	}

	/**
	 * 得到编辑菜单
	 * @return StdMenu
	 */
	public StdMenu getEditMenu(MFIFrame mfi) {
		// A one-element argument array whose only slot stays null, shared by every edit item.
		Object[] args = new Object[1];
		StdMenu menu = new StdMenu(JResource.getMenuLabel("menuEditTag")); // $NON-NLS-$
		String id = JResource.getMenuLabel("menuundo");
		menu.add(mfi.getStdMenuItem(id, new MenuShortcut('z'), mfi, args, id, "undo", "undo"));
		id = JResource.getMenuLabel("menuredo");
		menu.add(mfi.getStdMenuItem(id, new MenuShortcut('a'), mfi, args, id, "redo", "redo"));
		menu.addSeparator();
		id = JResource.getMenuLabel("menucut");
		menu.add(mfi.getStdMenuItem(id, new MenuShortcut('x'), mfi, args, id, "cut", "cut"));
		id = JResource.getMenuLabel("menucopy");
		menu.add(mfi.getStdMenuItem(id, new MenuShortcut('c'), mfi, args, id, "copy", "copy"));
		id = JResource.getMenuLabel("menupaste");
		menu.add(mfi.getStdMenuItem(id, new MenuShortcut('v'), mfi, args, id, "paste", "paste"));
		id = JResource.getMenuLabel("menudelete");
		menu.add(mfi.getStdMenuItem(id, new MenuShortcut(KeyEvent.VK_DELETE),
									mfi, args, id, "delete", "delete"));
		// Registers the whole menu under the id "edit" in the frame.
		mfi.putTrigger("edit", menu); //$NON-NLS-1$
		return menu;
	}

	public int[] getSelectedIndexes(String id) {
		if (activated == null) {
			return null;
		}
		return activated.getSelectedIndexes(id);
	}

	public Enumeration names() {
		return table.keys();
	}

	public StdCheckboxMenuItem getWinListMenuItem(MFIFrame mfi, String abstractPath, String id) {
		// Slot 1 holds the frame and slot 0 is left null here; the handler found is winList.
		Object[] fs = new Object[2];
		fs[1] = mfi;
		return getStdCheckboxMenuItem(abstractPath, this, fs, id, "winList");
	}

	public StdMenuItem getMoreMenuItem(MFIFrame mfi) {
		Object[] fs = new Object[2];
		fs[1] = mfi;
		String itemName = JResource.getMenuLabel("menumorewin");
		return getStdMenuItem(itemName, this, fs, itemName, "winMore");
	}

	/**
	 * Activation Method。
	 */
	public void exit(java.awt.event.ActionEvent e, MFIFrame mfi) {
		// MsgBox return codes: 0 saves first, 3 cancels
		int size = queue.size(), candoValue = 1;
		if (!isPrimary()) {
			for (int i = size - 1; i >= 0; --i) {
				MFIFrame temFrame = (MFIFrame) queue.elementAt(i);
				if (temFrame.isNew || temFrame.isModified()) {
					candoValue = canBeClose(mfi);
					break;
				}
			}
		}
		// closedMFIFrame can veto the exit even when nothing needs saving.
		if (candoValue != 3 && closedMFIFrame(mfi)) {
			if (candoValue == 0) {
				for (int i = size - 1; i >= 0; --i) {
					MFIFrame temFrame = (MFIFrame) queue.elementAt(i);
					if (temFrame.isNew) {
						saveAs(temFrame);
					} else if (temFrame.isModified()) {
						save(temFrame);
					}
				}
			}
			// Every frame is closed regardless of its close result, then the registries are
			// emptied before exitSys runs.
			for (int i = size - 1; i >= 0; --i) {
				((MFIFrame) queue.elementAt(i)).close();
			}
			queue.removeAllElements();
			table.clear();
			if (Env.firstCat != null) {
				ReportEnv.clear();
			}
			exitSys(mfi);
		}
	}

	/**
	 * False when no frame is activated.
	 */
	public boolean isEnabled(String id) {
		if (activated == null) {
			return false;
		}
		return activated.isEnabled(id);
	}

	/**
	 * The action command set here is id, and recentFrame opens the path held in the action
	 * command.
	 */
	public StdMenuItem getRecentMenuItem(MFIFrame mutualWin, String abstractPath, String id) {
		Object[] fs = new Object[2];
		fs[1] = mutualWin;
		return getStdMenuItem(abstractPath, this, fs, id,
							  "recentFrame");
	}

	public void insert(String id, Object obj, int index) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).insert(id, obj, index);
		}
	}
    /**
     * Adds a <code>FrameActiveListener</code>; the listener then
     * gets the active frame.
     * 
     * @param l is the interface for getting the activeFrame.
     * @see #removeActiveListener 
     */
    public void addActiveListener(FrameActiveListener l) {
        // Duplicate listeners are ignored, so each one is notified once per activation.
        if (addActiveListeners.contains(l)) return;
            addActiveListeners.addElement(l);
    }

	/**
	 * Returns null in this class, and open does nothing for null contents, so nothing opens unless
	 * this is overridden.
	 */
	public Object getContents(MFIFrame mutualWin, String curName, boolean isNew) {
		return null;
	}

	/**
	 * Looks up a public method of the runtime class. The key is the name plus parameter class
	 * names, such as "save" + "java.awt.event.ActionEvent" + "guitools.toolkit.MFIFrame". A
	 * missing method is logged, returns null and is not cached, so it is searched again next time.
	 */
	public Method getMethod(String meth, Class[] args) {
		String methodKey = meth;
		for (int i = 0; i < args.length; ++i) {
			methodKey += args[i].getName();
		}
		Method mth = (Method) methods.get(methodKey);
		if (mth == null) {
			try {
				mth = getClass().getMethod(meth, args);
			} catch (NoSuchMethodException ex) {
				JDebug.WARNING(ex);
				return null;
			}
			methods.put(methodKey, mth);
		}
		return mth;
	}

	public Method getMethod(String id,
							Trigger invoker) {
		Class[] args = new Class[2];
		// The second handler parameter is always MFIFrame; the first depends on the trigger type.
		args[1] = SUPMDIFCLS;
		try {
			// Choice and state triggers get a handler taking ItemEvent; every other trigger gets
			// one taking ActionEvent.
			args[0] = (invoker instanceof ChoiceTrigger) ||
					  (invoker instanceof StateTrigger) ?
					  Class.forName("java.awt.event.ItemEvent") :
					  Class.forName("java.awt.event.ActionEvent");
			return getMethod(id, args);
		} catch (ClassNotFoundException ex) {
			JDebug.WARNING(ex);
		} catch (SecurityException ex) {
			JDebug.WARNING(ex);
		}
		return null;
	}

	public Method getMethod(String id,
							String firstParmName) {
		Class[] args = new Class[2];
		args[1] = SUPMDIFCLS;
		try {
			// The first parameter type is named by the caller; an unknown class name is logged and
			// null is returned.
			args[0] = Class.forName(firstParmName);
			return getMethod(id, args);
		} catch (ClassNotFoundException ex) {
			JDebug.WARNING(ex);
		} catch (SecurityException ex) {
			JDebug.WARNING(ex);
		}
		return null;
	}

	public StdMenuItem getStdMenuItem(String abstractPath, Object lis, Object[] args,
									  String action, String meth) {
		return getStdMenuItem(abstractPath, null, lis, args, action, meth);
	}

	public StdMenuItem getStdMenuItem(StdWindow mutualWin, String abstractPath, Object lis, Object[] args,
									  String action, String meth, String id) {
		return getStdMenuItem(mutualWin, abstractPath, null, lis, args, action, meth, id);
	}

	public StdMenuItem getStdMenuItem(String abstractPath, MenuShortcut acc, Object lis, Object[] args,
									  String action, String meth) {
		StdMenuItem mi = new StdMenuItem(abstractPath, acc, lis, args);
		mi.setActionCommand(action);
		// The item is passed as the Trigger, so its type picks the event parameter, and the method
		// is looked up on this manager's class whatever lis is.
		mi.setMethod(getMethod(meth, mi));
		return mi;
	}

	public StdMenuItem getStdMenuItem(StdWindow mutualWin, String abstractPath, MenuShortcut acc, Object lis, Object[] args,
									  String action, String meth, String id) {
		StdMenuItem mi = getStdMenuItem(abstractPath, acc, lis, args, action, meth);
		// Registers the item in mutualWin under id, the name used by setEnabled(id, ...) calls
		// such as those in open.
		mutualWin.putTrigger(id, mi);
		return mi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(String abstractPath, Object lis, Object[] args,
													  String action, String meth) {
		return getStdCheckboxMenuItem(abstractPath, false, lis, args, action, meth);
	}

	public void remove(String id, Object obj) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).remove(id, obj);
		}
	}

	public void remove(String id, int index) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).remove(id, index);
		}
	}

	public StdMenu getFileMenu(MFIFrame mfi) {
		Object[] fs = new Object[2];
		fs[1] = mfi;
		Object[] args = new Object[1];
		String itemName;

		StdMenu openMenu = new StdMenu(JResource.getMenuLabel("menufile")); //$NON-NLS-1$

		// In via mode new, open and close are left out, so their ids are never registered in the
		// frame.
		if (!via) {
			itemName = JResource.getMenuLabel("menunew");
			openMenu.add(this.getStdMenuItem(mfi, itemName, new MenuShortcut('n'), this, fs,
											 itemName, "news", "news")); //$NON-NLS-1$

			itemName = JResource.getMenuLabel("menuopen");
			openMenu.add(this.getStdMenuItem(mfi, itemName, new MenuShortcut('o'), this, fs,
											 itemName, "open", "open")); //$NON-NLS-1$

			itemName = JResource.getMenuLabel("menuclose");
			openMenu.add(this.getStdMenuItem(mfi, itemName, this, fs,
											 itemName, "close", "close")); //$NON-NLS-1$
			openMenu.addSeparator();
		}
		itemName = JResource.getMenuLabel("menusave");
		openMenu.add(this.getStdMenuItem(mfi, itemName, new MenuShortcut('s'), this, fs,
										 itemName, "save", "save")); //$NON-NLS-1$

		if (!via) {
			itemName = JResource.getMenuLabel("menusaveas");
			openMenu.add(this.getStdMenuItem(mfi, itemName, new MenuShortcut(KeyEvent.VK_F12), this, fs,
											 itemName, "saveAs", "saveAs")); //$NON-NLS-1$
		}
		openMenu.addSeparator();
		
		itemName = JResource.getMenuLabel("menupagesetup");
		// Built by the frame itself, so "pageSize" is resolved there rather than on this manager.
		openMenu.add(mfi.getStdMenuItem(itemName, mfi, args, itemName, "pageSize",
										"pageSetup")); //$NON-NLS-1$
		
		if (!via) {
			itemName = JResource.getMenuLabel("menuprint");
			openMenu.add(mfi.getStdMenuItem(itemName, new MenuShortcut('p'), mfi, args,
											itemName, "print", "print")); //$NON-NLS-1$
		}
		
		openMenu.addSeparator();
		itemName = JResource.getMenuLabel("menuexit");
		// The exit item is not registered under any id, so it cannot be enabled or disabled by id.
		openMenu.add(this.getStdMenuItem(itemName, this, fs,
										 itemName, "exit")); //$NON-NLS-1$
		return openMenu;
	}

	public StdMenu getWindowMenu(MFIFrame mfi) {
		StdMenu winMenu = new StdMenu(JResource.getMenuLabel("menuwindow")); //$NON-NLS-1$
		// Registered under "window", the id that open enables.
		mfi.putTrigger("window", winMenu); //$NON-NLS-1$
		return winMenu;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(StdWindow mutualWin, String abstractPath, Object lis, Object[] args,
													  String action, String meth, String id) {
		return getStdCheckboxMenuItem(mutualWin, abstractPath, false, lis, args, action, meth, id);
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(String abstractPath, boolean b, Object lis, Object[] args,
													  String action, String meth) {
		// A checkbox item is a separate overload; b sets its initial state.
		StdCheckboxMenuItem mi = new StdCheckboxMenuItem(abstractPath, b, lis, args);
		mi.setActionCommand(action);
		mi.setMethod(getMethod(meth, mi));
		return mi;
	}

	public StdCheckboxMenuItem getStdCheckboxMenuItem(StdWindow mutualWin, String abstractPath, boolean b, Object lis, Object[] args,
													  String action, String meth, String id) {
		StdCheckboxMenuItem mi = getStdCheckboxMenuItem(abstractPath, b, lis, args, action, meth);
		mutualWin.putTrigger(id, mi);
		return mi;
	}

	public void windowClosed(WindowEvent evt) {
	}

	public GifButton getToolBtn(String id, Object[] args, String action, String meth) {
		// Each overload adds one step to the one it calls; a null button, from missing resource
		// info, passes through unchanged.
		GifButton tb = getToolBtn(id, args, action);
		if (tb != null) {
			tb.setMethod(getMethod(meth, tb));
		}
		return tb;
	}

	public GifButton getToolBtn(StdWindow mutualWin, String id, Object[] args, String action, String meth, String name) {
		GifButton tb = getToolBtn(id, args, action, meth);
		if (tb != null) {
			// Registered under name only when the button exists.
			mutualWin.putTrigger(name, tb);
		}
		return tb;
	}

	public GifButton getToolBtn(String id, Object[] args, String action) {
		GifButton tb = getToolBtn(id, args);
		if (tb != null) {
			tb.setActionCommand(action);
		}
		return tb;
	}

	public GifButton getToolBtn(String id, Object[] args) {
		// No button information for id yields null; otherwise an image from entry 0 and entries 2
		// and 1 are passed to GifButton in that order.
		String[] ints = JResource.getButtonInfo(id);
		if (ints == null) {
			return null;
		}
		return new GifButton(JResource.getImage(ints[0]), this, args, ints[2], ints[1]);
	}

	/**
	 * Broadcast to every queued frame.
	 */
	public void setEnabledAll(boolean state) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).setEnabledAll(state);
		}
	}

	/**
	 * Activation Method。
	 */
	public void saveAll(java.awt.event.ActionEvent e, MFIFrame j) {
		// Frames that are not new are saved even when unmodified, unlike save(MFIFrame); focus
		// goes back to j afterwards.
		for (int i = queue.size() - 1; i >= 0; --i) {
			MFIFrame tem = (MFIFrame) queue.elementAt(i);
			// A new frame goes through the Save As dialog. Others are saved through MFIFrame.save,
			// and a frame that saves successfully is no longer new, and its title is refreshed.
			if (tem.isNew) {
				saveAs(tem);
			} else if (tem.save()) {
				tem.isNew = false;
				tem.updateFrameName();
			}
		}
		j.requestFocus();
	}

	/**
	 * Returns the current slot, then shifts the next one by one bar: if barWidth() and barHeight()
	 * return 20, slots run (0,0), (20,20) and so on. A frame 618 wide on a 1000-wide screen
	 * cascades up to x 380; at 400, 400 + 618 > 1000, so that call uses (0,0).
	 */
	private Rectangle getStdBounds() {
		Dimension dim = Unit.screenSize();
		Rectangle rect = new Rectangle(x, y, width, height);

		// A slot that would run past the screen edge restarts at the top-left corner.
		if (x + width > dim.width || y + height > dim.height) {
			x = y = 0;
			rect.setLocation(x, y);
		}

		// A frame as wide or as tall as the screen does not move along that axis.
		x += (width >= dim.width) ? 0 : Unit.barWidth();
		y += (height >= dim.height) ? 0 : Unit.barHeight();

		return rect;
	}

	public void run() {
		activated();
		// Clears activate only when no later activation has replaced this thread, so a newer
		// thread is never forgotten.
		synchronized (this) {
			if (activate == Thread.currentThread()) {
				activate = null;
			}
		}
	}

	public void windowIconified(WindowEvent evt) {
		((MFIFrame) evt.getWindow()).setIconStatus(true);
	}

	/**
	 * Builds the placeholder frame. If its primary() returns false, activated is reset and null is
	 * returned, and the public constructor then exits.
	 */
	protected MFIFrame primary() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		activated = (MFIFrame) mdifcls.newInstance();
		activated.isNew = true;
		activated.manager = this;
		activated.addWindowListener(this);
		activated.groupNotify();
		// Only an accepted placeholder runs startup, enters queue and takes a cascade slot.
		if (activated.primary()) {
			startup(activated);
			queue.addElement(activated);
			activated.setName(subject);
			activated.setBounds(this.getStdBounds());
		} else {
			activated = null;
		}
		return activated;
	}

	public boolean isPrimary() {
		return primary;
	}

	public Object[] getSelectedItems(String id) {
		if (activated == null) {
			return null;
		}
		return activated.getSelectedItems(id);
	}

	public boolean isActivated(MFIFrame mfi) {
		if (activated != mfi) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Number of frames in queue.
	 */
	public int count() {
		return queue.size();
	}

	/**
	 * Standard size is 0.618 of the screen, truncated: 1280x1024 gives 791x632.
	 */
	protected void init() {
		width = (int) (Unit.screenSize().width * 0.618);
		height = (int) (Unit.screenSize().height * 0.618);
	}

	public void setSubject(String sub) {
		// A null subject keeps the current one.
		subject = (sub == null) ? subject : sub;
	}

	protected void setLocation(int px, int py) {
		Dimension dim = Unit.screenSize();
		// A coordinate off screen, or within one bar of the right or bottom edge, falls back to 0.
		x = (px < 0 || px > dim.width - Unit.barWidth()) ? 0 : px;
		y = (py < 0 || py > dim.height - Unit.barHeight()) ? 0 : py;
	}

	public Enumeration frames() {
		return queue.elements();
	}

	/**
	 * Activation Method, shows the list of the windows that are not iconified.
	 */
	public void winMore(java.awt.event.ActionEvent e, MFIFrame winFrame) {
		// Names are collected from the end of queue backwards, skipping iconified frames, and the
		// dialog also receives winFrame's index in queue.
		int size = queue.size();
		Vector v = new Vector(size);
		for (int i = size - 1; i >= 0; --i) {
			MFIFrame tem = (MFIFrame) queue.elementAt(i);
			if (!tem.isIconStatus()) {
				v.addElement(tem.getName());
			}
		}
		new MFIWindowListDialog(winFrame, v, queue.indexOf(winFrame), this);
	}

	protected Vector getRecent() {
		return recents;
	}

	protected void setRecent(Vector vec) {
		// Appends at most LASTLIST entries from vec to the current list, in order.
		for (int i = 0; i < vec.size() && i < LASTLIST; ++i) {
			recents.addElement(vec.elementAt(i));
		}
	}

	public void removeAll(String id) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).removeAll(id);
		}
	}

	/**
	 * Broadcast to every queued frame.
	 */
	public void add(String id, Object obj) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).add(id, obj);
		}
	}

	/**
	 * Null when no frame is activated.
	 */
	public Object getSelectedItem(String id) {
		if (activated == null) {
			return null;
		}
		return activated.getSelectedItem(id);
	}

	public void windowClosing(WindowEvent evt) {
		// The close box of any frame comes here; close() handles the menu item.
		MFIFrame mfi = (MFIFrame) evt.getWindow();
		// MsgBox return codes: 0 saves first, 3 cancels
		int cancelValue = 1;

		// The placeholder is never prompted about; an unsaved document shows a dialog whose code 0
		// saves first and 3 cancels.
		if (!isPrimary()) {
			if (mfi.isNew || mfi.isModified()) {
				cancelValue = new MsgBox(mfi, JResource.getMessage("MFIManage_4"), //$NON-NLS-1$
										 JResource.getMessage("MFIManage_3", mfi.getName()), //$NON-NLS-1$
										 3).getRetCode();
			}
		}
		// Only when the last frame would close does closedMFIFrame get a veto.
		if (cancelValue != 3 && queue.size() == 1 && !closedMFIFrame(mfi)) {
			return;
		}

		if (cancelValue == 0) {
			if (mfi.isNew) {
				saveAs(mfi);
			} else {
				save(mfi);
			}
		}

		// In placeholder mode mfi.close() is skipped. A closed frame is hidden, emptied, unhooked
		// and parked in dustbin for open; closing the last frame ends the program through exitSys.
		if (cancelValue != 3 && (isPrimary() || mfi.close())) {
			queue.removeElement(mfi);
			table.remove(mfi.getName());
			mfi.setVisible(false);
			mfi.removeAll();
			mfi.removeWindowListener(this);
			dustbin.addElement(mfi);
			if (queue.size() == 0) {
				if (Env.firstCat != null) {
					ReportEnv.clear();
				}
				exitSys(mfi);
			}
		}
	}

	public char getSeparator() {
		return separator;
	}


	/**
	 * Activation Method。
	 */
	public void save(java.awt.event.ActionEvent e, MFIFrame j) {
		save(j);
	}


	/**
	 * New documents go through the Save As dialog; unmodified, already-saved documents are left
	 * alone.
	 */
	public void save(MFIFrame mfi) {
		if (mfi.isNew) {
			saveAs(mfi);
		} else if (mfi.isModified()) {
			if (mfi.save()) {
				mfi.isNew = false;
				mfi.updateFrameName();
			}
		}
	}

	public String getDefaultName() {
		return defName;
	}

	public void setDefaultName(String def, String newExpandName) {
		// A null def keeps the current name, but newExpandName replaces expantion even when null.
		defName = def == null ? defName : def;
		expantion = newExpandName;
	}


	/**
	 * Activation Method。
	 */
	public void recentFrame(java.awt.event.ActionEvent e, MFIFrame winFrame) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		// The frame is busy and disabled while the path in the action command is either focused,
		// if already open, or opened with contents from getContents.
		winFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		winFrame.setEnabled(false);

		String winName = e.getActionCommand();
		MFIFrame tem = (MFIFrame) table.get(winName);
		if (tem == null) {
			tem = open(winName, getContents(winFrame, winName, false), false);
			if (tem != null) {
				tem.setVisible(true);
			}
		} else {
			tem.requestFocus();
		}

		// Restored even when opening failed and tem is null.
		winFrame.setEnabled(true);
		winFrame.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Activation Method。
	 */
	public void winList(java.awt.event.ItemEvent e, MFIFrame winFrame) {
		// The checkbox's action command names the target frame in table.
		MFIFrame frm = (MFIFrame) table.get(((StdCheckboxMenuItem) e.getSource()).getActionCommand());
		// Choosing the current window, or a name not found, sets the checkbox back on.
		if (frm == null || frm == winFrame) {
			((StdCheckboxMenuItem) e.getSource()).setState(true);
		} else {
			frm.requestFocus();
		}
	}

	/**
	 * A fresh rectangle from the stored position and size.
	 */
	protected Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	protected void setBounds(Rectangle rect) {
		// Goes through the clamping setters, so out-of-range values are corrected.
		setLocation(rect.x, rect.y);
		setSize(rect.width, rect.height);
	}

	protected void setSize(int w, int h) {
		Dimension dim = Unit.screenSize();
		// Sizes larger than the screen are cut to the screen size.
		width = w > dim.width ? dim.width : w;
		height = h > dim.height ? dim.height : h;
	}

	public void saveAs(java.awt.event.ActionEvent e, MFIFrame j) {
		saveAs(j);
	}

	public void deselect(String id, int index) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).deselect(id, index);
		}
	}

	/**
	 * Broadcast to every queued frame.
	 */
	public void deselect(String id, String value) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).deselect(id, value);
		}
	}

	/**
	 * Activation Method。
	 */
	public void close(java.awt.event.ActionEvent e, MFIFrame j) {
		// 3 cancels and 0 saves first; canBeClose returns 0 without a dialog when there is nothing
		// to save, and then save does nothing.
		int shift = canBeClose(j);
		if (shift == 3) {
			return;
		} else if (shift == 0) {
			if (j.isNew) {
				saveAs(j);
			} else {
				save(j);
			}
		}

		if (j.close()) {
			// With other frames open the frame is disposed; the last frame is instead reset into
			// the placeholder and the manager returns to placeholder mode.
			if (queue.size() > 1) {
				queue.removeElement(j);
				table.remove(j.getName());
				j.dispose();
			} else {
				this.primary = true;
				j.isNew = true;
				j.setName(subject);
				j.setEnabledAll(false);
				j.primary();
				j.updateFrameName();
			}
		}
	}

	/**
	 * Returns the MsgBox code, 0 to save first and 3 to cancel, or 0 directly when mfi is neither
	 * new nor modified.
	 */
	protected int canBeClose(MFIFrame mfi) {
		if (!mfi.isNew() && !mfi.isModified()) {
			return 0;
		}

		return new MsgBox(mfi, JResource.getMessage("MFIManage_2"), //$NON-NLS-1$
						  JResource.getMessage("MFIManage_3", mfi.getName()),
						  3).getRetCode();
	}

	public void saveAs(MFIFrame mfi) {
		FileDialog fd = new FileDialog(mfi, JResource.getLabel("saveas"), FileDialog.SAVE); //$NON-NLS-1$
		fd.setFile('*' + ".cls" + ";*" + ".rpt");
		fd.setVisible(true);
		// A cancelled dialog leaves a null directory or file, and nothing is saved.
		String dirName = fd.getDirectory();
		String fileName = fd.getFile();
		if (dirName != null && fileName != null) {
			String filePath = dirName.endsWith(File.separator) ? dirName + fileName : (dirName + File.separator + fileName); //$NON-NLS-1$
			// The extension is added when the file name has no separator character or ends
			// with one: "report" becomes "report.via" and "report." becomes "report.via". A '.' in
			// a directory name does not count.
			int index = filePath.lastIndexOf(separator);
			if (index <= filePath.lastIndexOf(File.separatorChar)) {
				filePath += separator + expantion;
			} else if (index == filePath.length() - 1) {
				filePath += expantion;
			}
			// The frame is renamed and marked saved only if its own saveAs succeeds.
			saved(mfi, filePath);
		}
	}

	public MFIFrame get(String id) {
		return (MFIFrame) table.get(id);
	}


	/**
	 * The index is a position in queue; an out-of-range index makes Vector.elementAt throw.
	 */
	public MFIFrame get(int id) {
		return (MFIFrame) queue.elementAt(id);
	}

	public void setForNovellIntegration(boolean via) {
		this.via = via;
	}

	public boolean getForNovellIntegration() {
		return via;
	}
	/**
	 * Uses MFIFrame itself as the frame class and calls neither init nor primary, so the standard
	 * size stays 0x0 and no frame is shown.
	 */
	protected MFIManager() {
		mdifcls = SUPMDIFCLS;
	}

	public void windowDeactivated(WindowEvent evt) {
		// activated keeps pointing at the frame; only the flags show that it is inactive.
		isActivated = false;
		activated.setActivated(false);
	}

	protected void activated() {
	}

	public MFIManager(String className) throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		this(className, false);
	}

	/**
	 * className must name MFIFrame or a subclass, otherwise ClassCastException. init must run
	 * before primary so the placeholder gets the standard size; a rejected placeholder exits with
	 * status 0.
	 */
	public MFIManager(String className, boolean via) throws ClassCastException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		this.via = via;
		Class cls = Class.forName(className);
		if (SUPMDIFCLS.isAssignableFrom(cls)) {
			mdifcls = cls;
			init();
			MFIFrame activated = primary();
			if (activated == null) {
				System.exit(0);
			} else {
				activated.setVisible(true);
			}
		} else {
			throw new ClassCastException("The super class that the parameter mdifcls isn't MFIFrame");
		}
	}

	protected void updateFileMenu() {
		// Skipped in via mode, where frames have no full file menu.
		if (!via) {
			for (int i = queue.size() - 1; i >= 0; --i) {
				((MFIFrame) queue.elementAt(i)).updateFileMenu();
			}
		}
	}

	public StdMenu getHelpMenu(MFIFrame mfi) {
		return new StdMenu(JResource.getMenuLabel("menuhelp"));
	}

	/**
	 * Overridable exit point used by exit and by closing the last window; here it stops the JVM.
	 */
	protected void exitSys(MFIFrame mfi) {
		System.exit(0);
	}

	public int getSelectedIndex(String id) {
		if (activated == null) {
			return -1;
		}
		return activated.getSelectedIndex(id);
	}

	/**
	 * A copy, oldest first, so callers cannot change recents through it.
	 */
	public String[] getRecentNames() {
		int len = recents.size();
		String[] names = new String[len];
		for (int i = 0; i < len; ++i) {
			names[i] = (String) recents.elementAt(i);
		}

		return names;
	}

	/**
	 * Enables or disables whole frames, unlike setEnabled(String, boolean), which works on one
	 * named trigger in each frame.
	 */
	public void setEnabled(boolean istrue) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((MFIFrame) queue.elementAt(i)).setEnabled(istrue);
		}
	}


	public void setEnabled(String id, boolean istrue) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).setEnabled(id, istrue);
		}
	}

	protected void saved(MFIFrame mfi, String filePath) {
		if (mfi.saveAs(filePath)) {
			// On success the path joins recents, and the frame takes the path as its name and
			// refreshes its title and file menu.
			addRecent(filePath);
			mfi.isNew = false;
			mfi.setName(filePath);
			mfi.updateFrameName();
			mfi.updateFileMenu();
		}
	}

	protected String getCurPath() {
		return this.curPath;
	}

	protected void setCurPath(String curPath) {
		this.curPath = curPath;
	}

	/**
	 * Broadcast to every queued frame.
	 */
	public void setText(String id, String text) {
		for (int i = queue.size() - 1; i >= 0; --i) {
			((Standrad) queue.elementAt(i)).setText(id, text);
		}
	}

	public String getText(String id) {
		// Null when no frame is activated.
		if (activated == null) {
			return null;
		}
		return activated.getText(id);
	}
}
