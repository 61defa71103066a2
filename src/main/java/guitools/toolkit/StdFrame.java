package guitools.toolkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A frame that hosts dockable toolbars, a status bar and one client component, and keeps its
 * named UI items (triggers) by id, so they can be enabled, checked, filled and read by id.
 * Several triggers may share an id (a menu item and a tool button): setters reach all of them,
 * getters ask the first. The triggers are the kinds the toolkit registers: menus and menu items,
 * tool buttons and items, list triggers and the status bar. Toolbars added to it dock at their attach side; a Statusbar goes below
 * them; any other component fills the rest.
 */
public abstract class StdFrame extends Frame implements StdWindow, Standrad, AlarmClock {
	private final Hashtable triggers = new Hashtable();
	private boolean iconStatus;
	private PopupMenu tbPopup;
	private TipWindow tipWin;
	private Hourmeter tipTimer;
	private String tipText;
	private int tipX, tipY;

	protected StdFrame() {
		setLayout(new StdFrameLayout());
	}

	protected void addImpl(Component comp, Object constraints, int index) {
		// A toolbar needs its host before it is added, as its addNotify asks it for the popup.
		if (comp instanceof Toolbar)
			((Toolbar) comp).stdWin = this;
		super.addImpl(comp, constraints, index);
	}

	// ---- triggers

	public void putTrigger(String id, Object trigger) {
		if (id == null || trigger == null)
			return;
		Vector v = (Vector) triggers.get(id);
		if (v == null)
			triggers.put(id, v = new Vector(2));
		if (!v.contains(trigger))
			v.addElement(trigger);
	}

	private Vector triggers(String id) {
		Vector v = id == null ? null : (Vector) triggers.get(id);
		return v == null ? new Vector(0) : v;
	}

	private Object first(String id) {
		Vector v = triggers(id);
		return v.isEmpty() ? null : v.elementAt(0);
	}

	/**
	 * The one-parameter handler of this frame's class named handle: it takes an ItemEvent for a
	 * state or choice trigger, else an ActionEvent. Null (and a warning) if there is none.
	 */
	public Method getMethod(String handle, Object trigger) {
		if (handle == null)
			return null;
		Class event = trigger instanceof StateTrigger || trigger instanceof ChoiceTrigger ? ItemEvent.class : ActionEvent.class;
		try {
			return getClass().getMethod(handle, new Class[] { event });
		} catch (NoSuchMethodException ex) {
			JDebug.WARNING(ex);
			return null;
		}
	}

	/**
	 * Repaints the components registered under the ids of invokeChain, other than the invoker,
	 * after the invoker changed what they show.
	 */
	void update(Vector invokeChain, String invoker) {
		for (int i = 0; i < invokeChain.size(); i++) {
			String id = (String) invokeChain.elementAt(i);
			if (id.equals(invoker))
				continue;
			for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
				Object t = e.nextElement();
				if (t instanceof Component)
					((Component) t).repaint();
			}
		}
	}

	public void setEnabledAll(boolean enabled) {
		for (Enumeration e = triggers.keys(); e.hasMoreElements();)
			setEnabled((String) e.nextElement(), enabled);
	}

	public void setEnabled(String id, boolean enabled) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof Component)
				((Component) t).setEnabled(enabled);
			else if (t instanceof MenuItem)
				((MenuItem) t).setEnabled(enabled);
		}
	}

	public boolean isEnabled(String id) {
		Object t = first(id);
		if (t instanceof Component)
			return ((Component) t).isEnabled();
		if (t instanceof MenuItem)
			return ((MenuItem) t).isEnabled();
		if (t instanceof ActionTrigger)
			return ((ActionTrigger) t).isEnabled();
		return false;
	}

	public void setState(String id, boolean state) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof StateTrigger)
				((StateTrigger) t).setState(state);
		}
	}

	public boolean getState(String id) {
		Object t = first(id);
		if (t instanceof StateTrigger)
			return ((StateTrigger) t).getState();
		return false;
	}

	public void select(String id, int index) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).select(index);
		}
	}

	public void select(String id, String value) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).select(value);
		}
	}

	public void deselect(String id, int index) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).deselect(index);
		}
	}

	public void deselect(String id, String value) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).deselect(value);
		}
	}

	public int getItemCount(String id) {
		Object t = first(id);
		if (t instanceof ListTrigger)
			return ((ListTrigger) t).getItemCount();
		if (t instanceof Menu)
			return ((Menu) t).getItemCount();
		return -1;
	}

	public boolean isIndexSelected(String id, int index) {
		Object t = first(id);
		if (t instanceof ListTrigger)
			return ((ListTrigger) t).isIndexSelected(index);
		return false;
	}

	public int[] getSelectedIndexes(String id) {
		Object t = first(id);
		if (t instanceof ListTrigger)
			return ((ListTrigger) t).getSelectedIndexes();
		return null;
	}

	public int getSelectedIndex(String id) {
		Object t = first(id);
		if (t instanceof ListTrigger)
			return ((ListTrigger) t).getSelectedIndex();
		return -1;
	}

	public Object getSelectedItem(String id) {
		Object[] items = getSelectedItems(id);
		return items == null || items.length == 0 ? null : items[0];
	}

	public Object[] getSelectedItems(String id) {
		Object t = first(id);
		if (t instanceof ItemSelectable)
			return ((ItemSelectable) t).getSelectedObjects();
		return null;
	}

	public void insert(String id, Object item, int index) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).insert(item, index);
			else if (t instanceof Menu && item instanceof MenuItem)
				((Menu) t).insert((MenuItem) item, index);
		}
	}

	public void add(String id, Object item) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).add(item);
			else if (t instanceof Menu && item instanceof MenuItem)
				((Menu) t).add((MenuItem) item);
		}
	}

	public void remove(String id, Object item) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).remove(item);
			else if (t instanceof Menu && item instanceof MenuItem)
				((Menu) t).remove((MenuItem) item);
		}
	}

	public void remove(String id, int index) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).remove(index);
			else if (t instanceof Menu)
				((Menu) t).remove(index);
		}
	}

	public void removeAll(String id) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof ListTrigger)
				((ListTrigger) t).removeAll();
			else if (t instanceof Menu)
				((Menu) t).removeAll();
		}
	}

	public void setText(String id, String text) {
		for (Enumeration e = triggers(id).elements(); e.hasMoreElements();) {
			Object t = e.nextElement();
			if (t instanceof Statusbar)
				((Statusbar) t).setText(text);
			else if (t instanceof MenuItem)
				((MenuItem) t).setLabel(text);
		}
	}

	public String getText(String id) {
		Object t = first(id);
		if (t instanceof Statusbar)
			return ((Statusbar) t).getText();
		if (t instanceof MenuItem)
			return ((MenuItem) t).getLabel();
		return null;
	}

	// ---- icon state

	public void setIconStatus(boolean iconified) {
		iconStatus = iconified;
	}

	public boolean isIconStatus() {
		return iconStatus;
	}

	// ---- toolbars and tips

	/**
	 * The popup of the toolbars: one item per side; picking one docks the toolbar the popup
	 * was shown on at that side.
	 */
	public PopupMenu getTbPopupmenu() {
		if (tbPopup == null) {
			tbPopup = new PopupMenu();
			for (int i = Toolbar.TOP; i <= Toolbar.RIGHT; i++)
				tbPopup.add(Toolbar.getAttachName(i));
			tbPopup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (tbPopup.getParent() instanceof Toolbar)
						((Toolbar) tbPopup.getParent()).setAttach(e.getActionCommand());
				}
			});
		}
		return tbPopup;
	}

	/**
	 * Shows the prompt in the status bar at once and the micro help as a tip at (x, y + 20) on
	 * the screen half a second later, unless hideTipWin comes first.
	 */
	public void showTipWin(Toolbar tb, int x, int y, String microHelp, String prompt) {
		hideTipWin();
		setText("prompt", prompt);
		tipText = microHelp;
		tipX = x;
		tipY = y + 20;
		if (microHelp != null) {
			tipTimer = new Hourmeter(500, this);
			tipTimer.start();
		}
	}

	/**
	 * The tip timer's alarm: shows the pending tip.
	 */
	public void clock() {
		if (tipTimer == null || tipText == null)
			return;
		tipTimer = null;
		if (tipWin == null)
			tipWin = new TipWindow(this, tipText);
		else
			tipWin.setTip(tipText);
		tipWin.setLocation(tipX, tipY);
		tipWin.setVisible(true);
	}

	public boolean isVisibleTipWin() {
		return tipWin != null && tipWin.isVisible();
	}

	public void moveTipWin(Toolbar tb, int x, int y) {
		tipX = x;
		tipY = y + 20;
		if (isVisibleTipWin())
			tipWin.setLocation(tipX, tipY);
	}

	public void hideTipWin() {
		if (tipTimer != null) {
			tipTimer.endLoop();
			tipTimer = null;
		}
		if (tipWin != null)
			tipWin.setVisible(false);
	}

	public void setFloat(Toolbar tb, boolean floating) {
		tb.setFloating(floating);
		validate();
	}

	public void setVisible(Toolbar tb, boolean visible) {
		tb.setVisible(visible);
		validate();
	}

	/**
	 * Called when a floating toolbar has moved to (x, y); the toolbar keeps the place itself.
	 */
	public void floatMoved(Toolbar tb, int x, int y) {
	}

	/**
	 * Docks the visible toolbars at their sides (in the order added, outermost first), the
	 * status bars at the bottom below them, and gives the rest of the frame to the other
	 * components.
	 */
	static class StdFrameLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			Insets in = parent.getInsets();
			int w = 0, h = 0, cw = 0, ch = 0;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				if (c instanceof Toolbar && ((Toolbar) c).isVertical()) {
					w += d.width;
					ch = Math.max(ch, d.height);
				} else if (c instanceof Controlbar) {
					h += d.height;
					cw = Math.max(cw, d.width);
				} else {
					cw = Math.max(cw, d.width + w);
					ch = Math.max(ch, d.height);
				}
			}
			return new Dimension(Math.max(cw, w) + in.left + in.right, ch + h + in.top + in.bottom);
		}

		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		public void layoutContainer(Container parent) {
			Insets in = parent.getInsets();
			Dimension size = parent.getSize();
			int top = in.top, left = in.left;
			int bottom = size.height - in.bottom, right = size.width - in.right;
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (c.isVisible() && c instanceof Statusbar) {
					int h = c.getPreferredSize().height;
					c.setBounds(left, bottom - h, right - left, h);
					bottom -= h;
				}
			}
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!c.isVisible() || !(c instanceof Toolbar))
					continue;
				Dimension d = c.getPreferredSize();
				switch (((Toolbar) c).getAttach()) {
				case Toolbar.LEFT:
					c.setBounds(left, top, d.width, bottom - top);
					left += d.width;
					break;
				case Toolbar.RIGHT:
					c.setBounds(right - d.width, top, d.width, bottom - top);
					right -= d.width;
					break;
				case Toolbar.BOTTOM:
					c.setBounds(left, bottom - d.height, right - left, d.height);
					bottom -= d.height;
					break;
				default:
					c.setBounds(left, top, right - left, d.height);
					top += d.height;
					break;
				}
			}
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component c = parent.getComponent(i);
				if (!(c instanceof Controlbar))
					c.setBounds(left, top, right - left, bottom - top);
			}
		}
	}
}
