/*
 * A Controlbar of ActionTrigger buttons that either docks on one side of a StdWindow or floats in
 * its own FloatToolbar window; attach gives the docked side and floating gives the mode. Each
 * ActionTrigger added gets this toolbar as its mouse and motion listener. Hovering then shows a
 * tip through stdWin, pressing or dragging hides it, and the popup trigger opens stdWin's toolbar
 * menu; removal unregisters these listeners. A double click on the bar toggles floating, and
 * attach sides map to and from localized menu labels. stdWin is dereferenced unchecked in
 * addNotify and the mouse handlers, so it must be set before the bar is shown.
 */
package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import jet.JResource;

public class Toolbar extends Controlbar implements MouseListener, MouseMotionListener, CurrentListener {
	public static final int TOP=0;
	public static final int LEFT=1;
	public static final int BOTTOM=2;
	public static final int RIGHT=3;
	public static final int MARGIN=4;

	int defWidth=28, defHeight=28;
	boolean floating;
	int attach;
	int floatx, floaty;
	StdWindow stdWin;
	/**
	 * This field is static, so one tip is tracked across all toolbars, and each path that hides
	 * the tip window also clears it.
	 */
	static ActionTrigger tip;    //目前顯示提示說明的觸發元件

	private static final String base="Toolbar";
	private static int nameCounter=0;

	public String getAttachName() {
		return getAttachName(attach);
	}

	protected void addImpl(Component comp, Object constraints, int index) {
		if (comp instanceof ActionTrigger) {
			comp.addMouseListener(this);
			comp.addMouseMotionListener(this);
		}
		super.addImpl(comp, constraints, index);
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			Component c=e.getComponent();
			do {
				// Each ancestor's offset is added until this toolbar is reached, which turns child
				// coordinates into toolbar coordinates. For example, a click at (5,5) on a button
				// placed at (30,2) becomes (35,7).
				Point location=c.getLocation();
				e.translatePoint(location.x, location.y);
				c=c.getParent();
			} while (c!=null && c!=this);
			final PopupMenu toolbarPopMenu=stdWin.getTbPopupmenu();
			// The menu is added to this toolbar before show, since show uses this toolbar as its
			// origin.
			add(toolbarPopMenu);
			toolbarPopMenu.show(this, e.getX(), e.getY());
		}
	}

	public final int getDefHeight() {
		return defHeight;
	}

	public final void setDefHeight(int h) {
		defHeight=h;
	}

	void toAttach() {
		Container parent=getParent();
		if (!floating && stdWin!=null && (parent==null || parent!=stdWin)) {
			// Here the parent is the floating window, which is disposed before the bar is added
			// back to stdWin.
			if (parent!=null) ((Window)parent).dispose();
			((Container)stdWin).add(this);  //吸附回標準視窗
			((Container)stdWin).validate();
		}
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		int evtId=e.getID();
		if (evtId==e.MOUSE_MOVED) {
			int x=e.getX(), y=e.getY();
			Component jl=getComponentAt(x, y);
			if (jl instanceof ActionTrigger) {
				// Only a disabled, showing trigger under the pointer is handled here, at the
				// toolbar's screen origin plus the event point. A new trigger opens the tip; the
				// same trigger only moves it while isVisibleTipWin is false.
				if (!jl.isEnabled() && jl.isShowing()) {
					Point location=getLocationOnScreen();
					if (tip!=jl) {
						tip=(ActionTrigger)jl;
						stdWin.showTipWin(this, location.x+x, location.y+y, tip.getMicroHelp(), tip.getPrompt());
					} else if (!stdWin.isVisibleTipWin()) {
						stdWin.moveTipWin(this, location.x+x, location.y+y);
					}
				}
			} else {
				stdWin.hideTipWin();
				tip=null;
			}
		} else if (evtId==e.MOUSE_EXITED) {
			stdWin.hideTipWin();
			tip=null;
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		stdWin.hideTipWin();
		tip=null;
	}

	protected void processComponentEvent(ComponentEvent e) {
		if (stdWin!=null) {
			((Component)stdWin).validate();
		}
		super.processComponentEvent(e);
	}

	boolean isVertical() {
		// A floating bar is never vertical, whatever attach holds.
		return !floating && (attach==LEFT || attach==RIGHT);
	}

	public void setFloating(boolean floating) {
		if (this.floating!=floating) {
			this.floating=floating;
			if (this.floating) {
				toFloating();
			} else {
				toAttach();
			}
		}
	}

	public void remove(int index) {
		Component comp=getComponent(index);
		if (comp instanceof ActionTrigger) {
			comp.removeMouseListener(this);
			comp.removeMouseMotionListener(this);
		}
		super.remove(index);
	}

	public void remove(Component comp) {
		if (comp instanceof ActionTrigger) {
			comp.removeMouseListener(this);
			comp.removeMouseMotionListener(this);
		}
		super.remove(comp);
	}

	public void removeAll() {
		int n=getComponentCount();
		if (n>0) {
			Component c[]=getComponents();
			// Listeners are detached from a snapshot of the children before super.removeAll clears
			// them.
			for (int i=n-1; i>=0; i--) {
				Component comp=c[i];
				if (comp!=null && comp instanceof ActionTrigger) {
					comp.removeMouseListener(this);
					comp.removeMouseMotionListener(this);
				}
			}
		}
		super.removeAll();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		stdWin.hideTipWin();
		tip=null;
		if (e.isPopupTrigger()) {
			Component c=e.getComponent();
			do {
				Point location=c.getLocation();
				e.translatePoint(location.x, location.y);
				c=c.getParent();
			} while (c!=null && c!=this);
			final PopupMenu toolbarPopMenu=stdWin.getTbPopupmenu();
			add(toolbarPopMenu);
			toolbarPopMenu.show(this, e.getX(), e.getY());
		}
	}

	public void mouseDragged(MouseEvent e) {
		stdWin.hideTipWin();
		tip=null;
	}

	public boolean isFloating() {
		return floating;
	}

	public Toolbar() {
		// Default names run Toolbar0, Toolbar1 and so on from a static counter, and the bar is
		// docked at TOP.
		this(base+(nameCounter++), TOP);
	}

	public void mouseMoved(MouseEvent e) {
		Component c=e.getComponent();
		if (c instanceof ActionTrigger) {
			if (c.isShowing()) {
				// Event coordinates are relative to the trigger, so the trigger's screen location
				// is added.
				Point location=c.getLocationOnScreen();
				if (tip!=c) {
					tip=(ActionTrigger)c;
					stdWin.showTipWin(this, location.x+e.getX(), location.y+e.getY(), tip.getMicroHelp(), tip.getPrompt());
				} else if (!stdWin.isVisibleTipWin()) {
					stdWin.moveTipWin(this, location.x+e.getX(), location.y+e.getY());
				}
			}
		} else {
			stdWin.hideTipWin();
			tip=null;
		}
	}

	public Toolbar(String name, int attach) {
		super(attach);
		this.attach=attach;
		setName(name);
		setLayout(new ToolbarLayout());
		// Enabling these masks makes the process* overrides run even when the bar has no
		// listeners.
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK|AWTEvent.COMPONENT_EVENT_MASK);
	}

	//加入容器時預先取得工具列的彈出選單
	public void addNotify() {
		super.addNotify();
		stdWin.getTbPopupmenu();
	}

	protected void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
			case MouseEvent.MOUSE_CLICKED:
				if (e.getClickCount()>1) {
					// The switch goes through stdWin when it is present, and otherwise through
					// setFloating directly.
					if (stdWin!=null) stdWin.setFloat(this, !floating);
					else setFloating(!floating);
				}
			break;
			case MouseEvent.MOUSE_PRESSED:
			case MouseEvent.MOUSE_RELEASED:
				// Which of press or release is the popup trigger depends on the platform, so both
				// events are checked.
				if (e.isPopupTrigger()) {
					final PopupMenu toolbarPopMenu=stdWin.getTbPopupmenu();
					add(toolbarPopMenu);
					toolbarPopMenu.show(this, e.getX(), e.getY());
				}
			break;
			case MouseEvent.MOUSE_EXITED:
				stdWin.hideTipWin();
				tip=null;
			break;
		}
		super.processMouseEvent(e);
	}

	public void addSeparater() {
		add(new Separater(false));
	}

	public void addSeparater(boolean empty) {
		add(new Separater(empty));
	}

	public final int getDefWidth() {
		return defWidth;
	}

	public final void setDefWidth(int w) {
		defWidth=w;
	}

	void toFloating() {
		Container parent=getParent();
		if (floating && stdWin!=null && isVisible() && (parent==null || parent==stdWin)) {
			Container c=(Container)stdWin;
			// The floating window is owned by the nearest Frame above stdWin. Without such a Frame
			// no window is created, but the old parent is still re-laid out.
			while (c!=null && !(c instanceof Frame)) {
				c=c.getParent();
			}
			if (c!=null) new FloatToolbar((Frame)c, this);
			if (parent!=null) {
				parent.invalidate();
				parent.validate();
			}
		}
	}

	public void setFloatLoc(int x, int y) {
		floatx=x;
		floaty=y;
		if (floating) {
			Component window=getParent();
			if (window!=null) {
				// The location is stored even while the bar is docked and can be read through
				// getFloatLoc; only a floating bar moves its window.
				window.setLocation(floatx, floaty);
			}
		}
	}

	public void setFloatLoc(Point loc) {
		setFloatLoc(loc.x, loc.y);
	}

	public Point getFloatLoc() {
		return new Point(floatx, floaty);
	}

	public void dispose() {
		Container window=getParent();
		if (stdWin!=null && floating && window!=null) {
			((Window)window).dispose();
			window.remove(this);
		}
	}

	public void setAttach(int attach) {
		// Values outside TOP..RIGHT leave attach unchanged, including the -1 that
		// getAttach(String) returns for an unknown label.
		if (this.attach!=attach && attach>=TOP && attach<=RIGHT) {
			this.attach=attach;
			invalidate();
			((Container)stdWin).invalidate();
			((Container)stdWin).validate();
		}
	}

	public void setAttach(String s) {
		setAttach(getAttach(s));
	}

	public void currentState(boolean sel, ActionTrigger at) {
		// The prompt text shows the trigger's prompt while it is selected and the ready label
		// otherwise.
		if (sel) stdWin.setText("prompt", at.getPrompt());
		else stdWin.setText("prompt", JResource.getLabel("ready"));
	}

	public static int getAttach(String s) {
		if (s.equals(JResource.getMenuLabel("menutbtop"))) return TOP;
		else if (s.equals(JResource.getMenuLabel("menutbleft"))) return LEFT;
		else if (s.equals(JResource.getMenuLabel("menutbbtm"))) return BOTTOM;
		else if (s.equals(JResource.getMenuLabel("menutbright"))) return RIGHT;
		else return -1;
	}

	public int getAttach() {
		return attach;
	}

	public static String getAttachName(int attach) {
		switch (attach) {
			case Toolbar.TOP:
				return JResource.getMenuLabel("menutbtop");
			case Toolbar.LEFT:
				return JResource.getMenuLabel("menutbleft");
			case Toolbar.BOTTOM:
				return JResource.getMenuLabel("menutbbtm");
			case Toolbar.RIGHT:
				return JResource.getMenuLabel("menutbright");
			default:
				// An unknown side gives an empty name, just as getAttach maps an unknown name to
				// -1.
				return "";
		}
	}
}
