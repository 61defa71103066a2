/*
 * Implements a popup window of GifItem components that acts as a list, keeping selection state in
 * a GifGroup while the window holds the same items as its AWT children. Each add or remove goes to
 * both the group and the container at the same index, so group indexes and child indexes must stay
 * in step; the selection, listener and mode methods pass straight to the group. When shown, the
 * window sizes itself to its items and takes focus. Arrow keys move the group's current item,
 * Enter or Space toggles it and fires an ItemEvent, and losing focus after having had it, or
 * window deactivation, hides the window.
 */
package guitools.toolkit;

import guitools.UIResource;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import jet.Env;

public class GifList extends Window implements ItemSelectable {
	/**
	 * 距离四边的边距
	 */
	public final static int MARGIN = 12;
	/**
	 * 指示菜单框是刚刚被显示
	 */
	boolean showing;
	/**
	 * 与该选择框有关的组
	 */
	GifGroup group;
	
	/**
	 * 隐藏的Frame
	 */
	static Frame hiddenFrame = null;
	
	static{
	    // On Solaris one shared, visible Frame placed at (-1000, -1000) is created at class load;
	    // Frame-owned lists take it as their owner in place of the Frame they are given.
	    if(Env.isSolaris){
	        hiddenFrame = new Frame();
	        hiddenFrame.setLocation(-1000, -1000);
	        hiddenFrame.pack();
	        hiddenFrame.setVisible(true);
	    }
	}
	    
	public static GifList getGifList(Component owner)
	{
		return getGifList(owner, false);
	}
	
	public static GifList getGifList(Component owner, boolean multipleMode)
	{
		// A Dialog returned by UIResource wins over the Frame, and the Dialog constructor never
		// swaps in the hidden frame.
		Frame ownerFrame = UIResource.getFrame(owner);
		Dialog ownerDialog = UIResource.getDialog(owner);
		
		if(ownerDialog != null)
		{
			try{
				return new GifList(ownerDialog, multipleMode);
			}
			catch(NoSuchMethodError e) //fall back to the Frame owner
			{
				return new GifList(ownerFrame, multipleMode);
			}
		}
		
		return new GifList(ownerFrame, multipleMode);
	}
	
	/**
	 * Add GifItem to this GifList, it automatically adds to
	 * the GifGroup of this GifList
	 */
	protected void addImpl(Component comp, Object constraints, int index)
	{	if (index == -1)
		{
			// An index of -1 appends, as Container does, so the group and the child list grow in
			// the same order.
			group.add((GifItem) comp);
		}
		else
		{
			group.insert((GifItem) comp, index);
		}
		
		// The group is updated before the superclass insert, and the cast throws
		// ClassCastException for anything but a GifItem before the container changes.
		super.addImpl(comp, constraints, index);
	}
	
	
	/**
	 * A FOCUS_LOST that comes after the list is shown but before it gains focus is swallowed (see
	 * processComponentEvent). Once the list has had focus, losing it hides the list.
	 */
	protected void processFocusEvent(FocusEvent e)
	{
		if(e.getID() == FocusEvent.FOCUS_LOST)
		{
			if(showing)
			{
				showing = false;
			}
			else
			{
				setVisible(false);
			}
		}
		else
		{
			showing = false;
		}
		super.processFocusEvent(e);
	}
	
	/**
	 * 得到选中的项目
	 *
	 */
	public GifItem getSelectedItem()
	{	return group.getSelectedItem();
	}
	
	/**
	 * 选择指定索引的项
	 *
	 */
	public void select(int index)
	{	group.select(index);
	}
	
	/**
	 * 选择指定的GifItem对象
	 *
	 */
	public void select(GifItem item)
	{	group.select(item);
	}
	
	/**
	 * 得到指定对象在列表中的索引
	 *
	 */
	public int indexOf(Object obj)
	{	int len = getComponentCount(), i;
		
		if(len > 0)
		{
			Component[] comps = getComponents();
			
			// Compares by identity, scanning from the last child; a non-child or an empty list
			// gives -1, which makes remove(Component) do nothing.
			for(i = len - 1; i >= 0; i--)
			{
				if(comps[i] == obj)
				{
					return i;
				}
			}
			return -1;
		}
		return -1;
	}
	protected void processComponentEvent(ComponentEvent e)
	{
		// On each show, this resets the group's pressed flag and arms the "just shown" flag so a
		// focus loss before the list gains focus is ignored. It also sizes the list to fit its
		// items and takes focus so key events arrive here.
		if( e.getID()== ComponentEvent.COMPONENT_SHOWN)
		{
			group.pressed = false;
			showing = true;
			setSize(getPreferredSize());
			requestFocus();
		}
		
		super.processComponentEvent(e);
	}
	
	public boolean isIndexSelected(int index)
	{	return group.isIndexSelected(index);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		if(e.getID() == KeyEvent.KEY_PRESSED)
		{			
			switch(e.getKeyCode())
			{
				case KeyEvent.VK_DOWN:
				{
					int size = group.items.size();
					if(size == 0)
					{
						break;
					}
					// With no current item Down lands on the last item, and on the last item it
					// stays put; with 3 items and item 1 current, index 1 gives newIndex 2.
					int index = group.curItem == null ? size - 1 : group.items.indexOf(group.curItem);
					int newIndex = index == size - 1 ? index : index + 1;
					GifItem nextItem = (GifItem)group.items.elementAt(newIndex);
					
					// Only a real move clears the old highlight and marks the new item, so Down on
					// the last item changes nothing.
					if(group.curItem != nextItem)
					{
						if(group.curItem != null)
						{
							group.curItem.current(false);
						}
						nextItem.current(true);
						group.curItem = nextItem;
					}
					break;
				}
				case KeyEvent.VK_UP:
				{
					if(group.items.size() == 0)
					{
						break;
					}
					// With no current item Up lands on the first item, and at index 0 it stays at
					// 0.
					int index = group.curItem == null ? 0 : group.items.indexOf(group.curItem);
					int newIndex = index > 0 ? index - 1: 0;
					GifItem nextItem = (GifItem)group.items.elementAt(newIndex);
					
					if(group.curItem != nextItem)
					{
						if(group.curItem != null)
						{
							group.curItem.current(false);
						}
						nextItem.current(true);
						group.curItem = nextItem;
					}
					break;
				}
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_SPACE:
				{
					// The current item is toggled first, so the ItemEvent reports SELECTED or
					// DESELECTED from its state after the toggle.
					if(group.curItem != null)
					{
						if(group.curItem.state)
						{
							deselect(group.curItem);
						}
						else
						{
							select(group.curItem);
						}
						group.processEvent(new ItemEvent(group.curItem, ItemEvent.ITEM_STATE_CHANGED, group.curItem.getActionCommand(), group.curItem.state? ItemEvent.SELECTED : ItemEvent.DESELECTED));
					}
					break;
				}
				default:
					break;
			}
		}
		// The superclass call still hands every key event, handled or not, to registered
		// KeyListeners.
		super.processKeyEvent(e);
	}
	/**
	 * 得到被选中的项目索引
	 *
	 */
	public int[] getSelectedIndexes()
	{	return group.getSelectedIndexes();
	}

	public synchronized void addItemListener(ItemListener l)
	{	group.addItemListener(l);
	}
	
	public void addCurrentListener(CurrentListener l)
	{	group.addCurrentListener(l);
	}
	
	/**
	 * 表示当前选择框是否允许多项可以被选中
	 *
	 */
	public boolean isMultipleMode()
	{	return group.isMultipleMode();
	}
	
	/**
	 * 从列表中删除指定的项
	 *
	 */
	public void remove(int index)
	{	group.remove(index);
		// The group entry and the child are removed at the same index, which holds only while both
		// lists stay aligned through addImpl.
		super.remove(index);
	}
	
	public void remove(Component item)
	{	int index = indexOf(item);
		if(index >= 0)
		{
			remove(index);
		}
	}
	
	public void removeAll()
	{	group.removeAll();
		super.removeAll();
	}
	
	/**
	 * 得到被选定的项
	 *
	 */
	public Object[] getSelectedObjects()
	{	return group.getSelectedObjects();
	}
	
	/**
	 * 取消指定索引的项
	 *
	 */
	public void deselect(int index)
	{	group.deselect(index);
	}
	
	/**
	 * 取消指定的GifItem
	 *
	 */
	public void deselect(GifItem item)
	{	group.deselect(item);
	}

	public GifList(Frame owner)
	{	this(owner, false);
	}
	
	/**
	 * On Solaris the given Frame is ignored and the shared hidden frame becomes the owner.
	 */
	public GifList(Frame owner, boolean multipleMode)
	{	super(Env.isSolaris ? hiddenFrame : owner);
		init(multipleMode);
	}

	public GifList(Dialog owner)
	{	this(owner, false);
	}
	
	public GifList(Dialog owner, boolean multipleMode)
	{	super(owner);
		init(multipleMode);
	}
	
	public void paint(Graphics g)
	{	Dimension d = getSize();
	
		if(d.width > 0 && d.height > 0)
		{
			// After the decrement the sizes are the last column and row: for a 100x50 window they
			// are 99 and 49, so the outer dark-shadow lines fall on x = 99 and y = 49, with shadow
			// and light highlight along the top and left.
			d.width--; d.height--;
			g.setColor(SystemColor.controlShadow);
			g.drawLine(0, 0, d.width - 1, 0);
			g.drawLine(0, 1, 0, d.height - 1);
			
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(1, 1, d.width - 2, 1);
			g.drawLine(1, 2, 1, d.height - 2);
			
			g.setColor(SystemColor.controlShadow);
			g.drawLine(1, d.height - 1, d.width, d.height - 1);
			g.drawLine(d.width - 1, 1, d.width - 1, d.height - 2);
			
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(d.width, 0, d.width, d.height - 2);
			g.drawLine(0, d.height, d.width, d.height);
		}
		
		// Container painting then draws the lightweight GifItems over the bevel.
		super.paint(g);
	}
	
	protected void processWindowEvent(WindowEvent e)
	{	super.processWindowEvent(e);
		
		if(e.getID() == WindowEvent.WINDOW_DEACTIVATED)
		{
			// The list hides whenever another window becomes active, even if it never gained
			// focus.
			setVisible(false);
		}
	}

	public void setMultipleMode(boolean multipleMode)
	{	group.setMultipleMode(multipleMode);
	}
	
	public synchronized void removeItemListener(ItemListener l)
	{	group.removeItemListener(l);
	}
	
	public int getSelectedIndex()
	{	return group.getSelectedIndex();
	}
	
	public void removeCurrentListener(CurrentListener l)
	{	group.removeCurrentListener(l);
	}
	
	public Dimension getPreferredSize()
	{	int width = 0, height = 0;
		int len = getComponentCount(), i;
		
		if(len > 0)
		{
			Component[] comps = getComponents();
			
			for(i = len - 1; i >= 0; i--)
			{	Component c = comps[i];
				
				if(c != null && c.isVisible())
				{	Dimension d = c.getPreferredSize();
					// Each visible item's height is reset to its preferred height here while its
					// width is kept, so sizing the list also resizes its items.
					c.setSize(c.getSize().width, d.height);
					
					width = d.width > width ? d.width : width;
					height += d.height;
				}
			}
		}
		
		// Two visible items of 80x20 and 100x20 give 100 + 12 by 40 + 12, that is 112x52; with no
		// visible items the width is 162 and the height Unit.barHeight() * 10 + 12.
		int margin = width == 0 ? 162 :  MARGIN;
		width = width + margin;
		
		margin = height == 0 ? Unit.barHeight() * 10 + MARGIN : MARGIN;
		height = height + margin;
	
		return new Dimension(width, height);
	}
	
	void init(boolean multipleMode)
	{	setBackground(SystemColor.control);
		setLayout(new GifListLayout());
		// Enabling these masks makes AWT call the process* overrides without any listener
		// registered; every constructor runs init, so group exists before addImpl needs it.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK |  AWTEvent.COMPONENT_EVENT_MASK  | AWTEvent.WINDOW_EVENT_MASK);
		// The GifItems are lightweight and cannot take focus, so the window itself takes it.
		setFocusable(true);
		group = new GifGroup(multipleMode);
	}
	
	public GifItem[] getSelectedItems()
	{	return group.getSelectedItems();
	}
}
