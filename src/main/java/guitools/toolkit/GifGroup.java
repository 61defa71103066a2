/*
 * Groups GifItem controls so they act as one selectable set, listening to each item's mouse events
 * and keeping the selection as indexes into the items vector. Mouse moves and drags call
 * setCurrent, which marks the hovered item and tells each CurrentListener. A press marks that item
 * pressed. A release flips its selection through select or deselect, then sends an ItemEvent
 * through processEvent to the item and then to the group's listeners. Insert and remove shift the
 * stored indexes so they still point at the same items.
 */
package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class GifGroup implements MouseListener,MouseMotionListener,ItemSelectable,ListTrigger {
    
    // GifGroup members.
    
    transient ItemListener itemListener;
    
    /**
     * Only ItemEvents are handled; the group is not a Component, so other event types are dropped
     * here.
     */
    protected void processEvent(AWTEvent e) {
        if (e instanceof ItemEvent) processItemEvent((ItemEvent)e);
    }

    boolean multipleMode;
    Vector items = new Vector() ;
    /**
     * Indexes into items. Select and deselect replace the array with a new one, but shiftSelection
     * edits it in place, so an array returned earlier by getSelectedIndexes changes too.
     */
    int [] selectedItems = new int[0];

    public GifGroup() {
        this(false);
    }

	public void setCurrent(int index) {
		int count = items.size();
		// The call is ignored when index already names the current item (-1 counts as none) or is
		// out of range. With three items and the current one at 1, setCurrent(2) clears item 1 and
		// then sets item 2, while setCurrent(1) does nothing.
		if ((index != ((curItem==null)?-1:items.indexOf(curItem))) && (index >= -1) && (index < count)) {
        // Listeners are read once and told in reverse order of registration, first about the old
        // item (false), then the new one (true).
        int size = currentListener.size();
			if (curItem != null) {
                curItem.current(false);
                for(int i=size-1;i>=0;i--)
                    ((CurrentListener)currentListener.elementAt(i)).currentState(false,curItem);
				curItem = null;
            }
			if (index != -1) {
                curItem = (GifItem) items.elementAt(index);
                curItem.current(true);
                for(int i=size-1;i>=0;i--)
                    ((CurrentListener)currentListener.elementAt(i)).currentState(true,curItem);
            }
        }
    }

    GifItem curItem = null;
    boolean pressed = false;
    
    public void mouseReleased(MouseEvent e) {
        if (e.getComponent().isEnabled())
        if (!e.isMetaDown()) {
            if (!e.isAltDown()) {
                pressed = false;
                // Acts only if the press landed on this same current item. The toggle happens
                // before the event is built, so the event reports the new state.
                if (curItem != null) if (curItem.pressed) {
                    curItem.pressed(pressed);
                    if (curItem.state) deselect(curItem);
                    else select(curItem);
                    processEvent(new ItemEvent(curItem,ItemEvent.ITEM_STATE_CHANGED,curItem.getActionCommand(),(curItem.state)?ItemEvent.SELECTED:ItemEvent.DESELECTED));
                }
            }
        }
    }

    public void remove(Object component) {
        remove((GifItem) component);
    }
    public void add(Object component){
        add((GifItem) component);
    }

    public GifItem getSelectedItem() {
        int index = getSelectedIndex();
        // Gives null whenever zero or several items are selected, because getSelectedIndex only
        // returns an index when exactly one is selected.
        if ((index < 0) || (index >= items.size())) return null;
        return (GifItem) items.elementAt(index);
    }

    /**
     * The group listens to each item it holds; this is how hover, press and release reach
     * setCurrent and the selection.
     */
    public void add(GifItem item){
        items.addElement(item);
        item.addMouseListener(this);
        item.addMouseMotionListener(this);
    }

    public int items() {
        return items.size();
    }

    /**
     * Indexes outside the range other than -1 are ignored, and -1 clears the whole selection. In
     * multiple mode an index already present returns early. In single mode the earlier item is set
     * false before it is replaced.
     */
    public synchronized void select(int index) {
        if ((index >= 0) && (index < items.size())) {
            if (multipleMode) {
                int i;
                for(i=selectedItems.length-1;i>=0;i--)
                    if (selectedItems[i] == index) break;
                if (i < 0) {
                    // Grows the array by one. For example, {0,2} plus select(4) gives {0,2,4}.
                    int [] tmp = new int[selectedItems.length+1];
                    System.arraycopy(selectedItems,0,tmp,0,selectedItems.length);
                    tmp[selectedItems.length] = index;
                    selectedItems = tmp;
                } else return;
            } else {
                if (selectedItems.length == 1) {
                    if (selectedItems[0] == index) return;
                    ((GifItem)items.elementAt(selectedItems[0])).setState(false);
                } else selectedItems = new int[1];
                selectedItems[0] = index;
            }
            ((GifItem)items.elementAt(index)).setState(true);
        } else if (index == -1) {
                   if (multipleMode) {
                       for(int i=selectedItems.length-1;i>=0;i--)
                           ((GifItem)items.elementAt(selectedItems[i])).setState(false);
                   } else {
                       if (selectedItems.length == 1) {
                           ((GifItem)items.elementAt(selectedItems[0])).setState(false);
                       }
                   }
                   selectedItems = new int[0];
        }
    }

    public void select(String ac) {
        // Searching from the end means that when several items share an action command, the one
        // with the highest index is chosen.
        for(int i=items.size()-1;i>=0;i--)
            if (((GifItem)items.elementAt(i)).getActionCommand().equals(ac)) {
                select(i);
                break;
            }
    }
    
    public void select(GifItem item) {
        select(items.indexOf(item));
    }

    public int getItemCount() {
        return items.size();
    }

    public void mouseEntered(MouseEvent e) {
    }

	/**
	 * x and y are in the parent's coordinates, matching getBounds. When items overlap, the first
	 * visible one in insertion order wins.
	 */
	GifItem getItemAt(int x,int y) {
		for(int i=0;i<items.size();i++) {
			GifItem g = (GifItem) items.elementAt(i);
			Rectangle r = g.getBounds();
             if (g.isVisible() && (r.contains(x,y))) return g;
        }
        return null;
    }

    public void mouseExited(MouseEvent e) {
        if (e.getComponent().isEnabled())
        if (!e.isMetaDown()) {
            if (!e.isAltDown()) {
                // Leaving an item clears the current item, so no item stays highlighted.
                setCurrent(-1);
            }
        }
    }

    public boolean isIndexSelected(int index) {
        for(int i=selectedItems.length-1;i>=0;i--)
            if (selectedItems[i] == index) return true;
        return false;
    }

    public int[] getSelectedIndexes() {
        return selectedItems;
    }

    public int getSelectedIndex() {
        if (selectedItems.length == 1) return selectedItems[0];
        return -1;
    }

    public synchronized void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener,l);
    }
    
    Vector currentListener = new Vector();

    public void addCurrentListener(CurrentListener l) {
        currentListener.addElement(l);
    }

    /**
     * The group keeps no method, arguments, help text or prompt, so these setters do nothing and
     * the matching getters return null.
     */
    public void setMethod(Method meth){
    }

    public void setArguments(Object[] args){
    }

    public Object[] getArguments(){
        return null;
    }

    public boolean isMultipleMode(){
        return multipleMode;
    }

    public void setMicroHelp(String microHelper){
    }

    public String getMicroHelp(){
        return null;
    }

    public void mouseClicked(MouseEvent e) {
    }
    
    public void mousePressed(MouseEvent e) {
        if (e.getComponent().isEnabled())
            if (!e.isMetaDown()) {
                if (!e.isAltDown()) {
                    pressed = true;
                    if (curItem != null) 
                        curItem.pressed(pressed);
                }
            }
    }

    public void mouseDragged(MouseEvent e) {
        if (e.getComponent().isEnabled())
        if (!e.isMetaDown()) {
            if (!e.isAltDown()) {
                // Drag events come from the component that got the press, so adding its location
                // turns the event point into parent coordinates for getItemAt.
                Point pt = e.getComponent().getLocation();
                GifItem item = getItemAt(pt.x + e.getX(),pt.y + e.getY());
                if ((item != null) && (item != curItem)) {
                    setCurrent(items.indexOf(item));
                    // The pressed flag moves with the drag to the new current item, so a release
                    // over it toggles that item.
                    curItem.pressed(pressed);
                }
            }
        }
    }

    public boolean isEnabled() {
        if (items.size() <= 0) return false;
        // The group's enabled state comes from its first item only, and is false when the group is
        // empty.
        return ((ActionTrigger) items.elementAt(0)).isEnabled();
    }

    public void mouseMoved(MouseEvent e) {
        if (e.getComponent().isEnabled()) {
            Component component = e.getComponent();
            if (component instanceof GifItem) {
                if (component != curItem) setCurrent(items.indexOf(component));
            }
        }
    }

    public GifGroup(boolean multipleMode) {
        this.multipleMode = multipleMode;
    }

    public String toString() {
        return getClass().getName()+"[selectedItem="+selectedItems+"]";
    }

    //
    //  An extended feature of GifGroup
    //
    public void insert(Object component,int index){
        insert((GifItem) component,index);
    }

    /**
     * Stored indexes at or after the insert point move up by one. For example, a selection of
     * {1,3} with an insert at 2 becomes {1,4}.
     */
    public void insert(GifItem item,int index) {
        items.insertElementAt(item,index);
        shiftSelection(index,1);
        item.addMouseListener(this);
        item.addMouseMotionListener(this);
    }
    
    public synchronized void setMultipleMode(boolean toMultipleMode){
        if (multipleMode != toMultipleMode) {
            // Leaving multiple mode deselects every entry except the first one in the array (the
            // loop stops at i>0), so at most one selection remains.
            if (multipleMode) {
                for(int i=selectedItems.length-1;i>0;i--)
                    deselect(selectedItems[i]);
            }
            multipleMode = toMultipleMode;
        }
    }

    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener,l);
    }

    public void removeCurrentListener(CurrentListener l){
        currentListener.removeElement(l);
    }

    public void setPrompt(String prompt){
    }

    public String getPrompt(){
        return null;
    }

    protected void processItemEvent(ItemEvent e) {
        // curItem must be non-null; mouseReleased only gets here after checking it. The item's own
        // handlers run before the group's listeners.
        curItem.processEvent(e);
        if (itemListener != null) itemListener.itemStateChanged(e);
    }
    
    public GifItem[] getSelectedItems(){
        // The local array hides the field, so the field is reached as this.items.
        GifItem[] items = new GifItem[selectedItems.length];
        for(int i=0;i<selectedItems.length;i++)
            items[i] = (GifItem) this.items.elementAt(selectedItems[i]);
        return items;
    }
    
    public Object[] getSelectedObjects(){
        return getSelectedItems();
    }

    public synchronized void deselect(int index) {
        for(int i=selectedItems.length-1;i>=0;i--) {
            if (selectedItems[i] == index) {
                // Copies around position i to drop one entry. An index that is not selected leaves
                // everything unchanged, and setState runs only for an index in range.
                int[] tmp = new int[selectedItems.length-1];
                System.arraycopy(selectedItems,0,tmp,0,i);
                System.arraycopy(selectedItems,i+1,tmp,i,selectedItems.length-(i+1));
                selectedItems = tmp;
                if ((index >= 0) && (index < items.size()))
                    ((GifItem)items.elementAt(index)).setState(false);
                break;
            }
        }
    }

    public void deselect(String ActionCommand) {
        for(int i=items.size()-1;i>=0;i--)
            if (((GifItem)items.elementAt(i)).getActionCommand().equals(ActionCommand)) {
                deselect(i);
                break;
            }
    }

    public void deselect(GifItem item) {
        deselect(items.indexOf(item));
    }

    /**
     * Calls nothing and returns null; the group has no method of its own to invoke.
     */
    public Object invoke()
        throws IllegalAccessException, IllegalArgumentException,InvocationTargetException
    {
        return null;
    }

    public void remove(int index) {
        // Deselect runs while the indexes are still valid. Then indexes above the removed one move
        // down. For example, {1,4} with remove(2) becomes {1,3}.
        deselect(index);
        GifItem comp = (GifItem) items.elementAt(index);
        comp.removeMouseListener(this);
        comp.removeMouseMotionListener(this);
        items.removeElementAt(index);
        shiftSelection(index+1,-1);
    }

    public void remove(GifItem item) {
        // The index is taken before removal. An item not in the group gives -1, so deselect does
        // nothing and no shift happens.
        int index = items.indexOf(item);
        deselect(item);
        items.removeElement(item);
        if (index >= 0) shiftSelection(index+1,-1);
        item.removeMouseListener(this);
        item.removeMouseMotionListener(this);
    }

    private synchronized void shiftSelection(int from,int delta) {
        // Adds delta to every stored index at or above from, changing the current array in place.
        for(int i=selectedItems.length-1;i>=0;i--)
            if (selectedItems[i] >= from) selectedItems[i] += delta;
    }

    public GifItem get(int index){
        return (GifItem) items.elementAt(index);
    }
    
    public void removeAll() {
        for(int i=items.size()-1;i>=0;i--) {
            GifItem comp = (GifItem) items.elementAt(i);
            comp.removeMouseListener(this);
            comp.removeMouseMotionListener(this);
        }
        // The selection is emptied along with the items, since the old indexes would no longer
        // point at anything.
        selectedItems = new int[0];
        items.removeAllElements();
    }

    public void setObject(Object object){
    }
}
