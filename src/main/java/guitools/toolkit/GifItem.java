package guitools.toolkit;

import guitools.Painter;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A toggle button: state is the selected flag, current means the mouse is over it, and pressed
 * means the button is held. Painting combines all three.
 */
public class GifItem extends GifControl implements ItemSelectable, StateTrigger {

boolean state;

String label;

transient ItemListener itemListener;

protected Method method;
protected Object obj;
protected Object[] args;
String prompt;
String microHelp;
public static final int NORMAL = 0;
public static final int RAISED = 1;
public static final int SUNK = 2;

private static final int SEPARATE = 10;
public static final Color taggleColor = new Color(224,224,224);

public void setState(boolean newState) {
    if (state != newState) {
        state = newState;
        repaint();
    }
}

public boolean getState() {
    return state;
}

public String getActionCommand() {
    // The action command defaults to the label.
    if (actionCommand == null) return label;
    else return actionCommand;
}

protected void processEvent(AWTEvent e) {
    if (e instanceof ItemEvent) processItemEvent((ItemEvent)e);
    else super.processEvent(e);
}

protected void pressed(boolean p) {
    if (pressed != p) {
        pressed = p;
        // Pressing also makes the item current; releasing leaves current unchanged.
        current = (pressed)?true:current;
        repaint();
    }
}

void drawBorder(int type) {
    Graphics g = getGraphics();
    if (g != null) try {
        Dimension s = getSize();
        // drawRect covers width+1 pixels, so one is taken off to stay inside the component.
        s.width--;
        s.height--;
        g.setColor(SystemColor.control);
        // NORMAL paints the border in the control colour, erasing it; the other types draw a 3D
        // edge.
        if (type == NORMAL) g.drawRect(0,0,s.width,s.height);
        else g.draw3DRect(0,0,s.width,s.height,(type==RAISED));
    } finally {
        g.dispose();
    }
}

public synchronized void addItemListener(ItemListener il) {
    itemListener = AWTEventMulticaster.add(itemListener,il);
}

public void setArguments(Object[] args) {
    this.args = args;
}

public Object[] getArguments() {
    return args;
}

public void setMicroHelp(String str) {
    this.microHelp = str;
}

public String getMicroHelp() {
    return microHelp;
}

/**
 *  Get the selected objects of this GifItem.
 *            
 * @return An array holding this item when it is selected,
 *         otherwise null.
 * 
 */
public Object[] getSelectedObjects() {
    // Only a selected item reports itself.
    if (state) {
        GifItem[] r = new GifItem[1];
        r[0] = this;
        return r;
    }
    return null;
}

/*
 *  Run the method declared in the setMethod on the object given
 *  by setObject, with the arguments given by setArguments.
 * 
 * @exception IllegalAccessException invocation of the setMethod
 *  do not get Access to the method defined.
 * @exception InvocationTargetException when the invocation
 *  failed.
 * 
 * @return The value returned by the invoked method.
 * 
 */
public Object invoke() throws IllegalAccessException,IllegalArgumentException,InvocationTargetException {
    return method.invoke(obj,args);
}

public GifItem() {
    this("");
}

/**
 * The basic object for the GifItem, need to declare the GIF image's
 * name
 * 
 * @param gifImage Name of the GIF image used for this component
 * 
 */

public GifItem(String gifImage) {
    this(gifImage,"");
}

public GifItem(String gifImage,String label) {
    super(gifImage);
    this.label = label;
    enableEvents(AWTEvent.ITEM_EVENT_MASK);
}

public GifItem(String gifImage,Object receiver,Object[] param,String microHelper,String promptFile) {
    this(gifImage,"",receiver,param,microHelper,promptFile);
}

public GifItem(String gifImage, String label,Object receiver,Object[] param,String microHelper,String promptFile) {
    this(gifImage,label);
    obj = receiver;
    args = param;
    prompt = promptFile;
    microHelp = microHelper;
}

public GifItem(Image gifImage) {
    this(gifImage,"");
}

public GifItem(Image gifImage,String label) {
    super(gifImage);
    this.label = label;
    enableEvents(AWTEvent.ITEM_EVENT_MASK);
}

public GifItem(Image gifImage,Object receiver,Object[] param,String microHelper,String promptFile) {
    this(gifImage,"",receiver,param,microHelper,promptFile);
}

public GifItem(Image gifImage, String label,Object receiver,Object[] param,String microHelper,String promptFile) {
    this(gifImage,label);
    obj = receiver;
    args = param;
    prompt = promptFile;
    microHelp = microHelper;
}

public void paint(Graphics g){
    Dimension s = getSize();
    if ((s.width > 0) && (s.height > 0)) {
        // A selected item that is neither hovered nor pressed gets the light fill to show it is
        // toggled on.
        g.setColor((state&&(!current)&&(!pressed))?taggleColor:SystemColor.control);
        g.fillRect(1,1,s.width-1,s.height-1);
        // Pressing shifts the image and label one pixel right and down.
        drawImage(g,3+((pressed)?1:0),3+((pressed)?1:0));
        if (label != null) {
            // The label starts after the image plus SEPARATE. For example, a 16-pixel-wide image,
            // unpressed, gives 3+16+10 = 29.
            int xp = 3 + ((pressed)?1:0) + ((imgs != null)?(imgs[ENABLE].getWidth(this) + GifItem.SEPARATE):0);
            Painter.drawText(g,new Rectangle(xp,3,s.width - xp - GifItem.SEPARATE - 1,s.height-6-1),
                label,getFont(),
                (isEnabled())?getForeground():SystemColor.inactiveCaption,
                    false,false,false,4);
        }
        if ((pressed)||(current)||(state)) {
            s.width--;
            s.height--;
            g.setColor(SystemColor.control);
                // Raised only when hovered and neither pressed nor selected; otherwise sunken.
                g.draw3DRect(0,0,s.width,s.height,(!pressed)&&(!state));
            // Selected but not hovered adds an inner line along the bottom and right edges.
            if ((!pressed)&&(!current)) {
                g.drawLine(1,s.height-1,s.width-1,s.height-1);
                g.drawLine(s.width-1,1,s.width-1,s.height-2);
            }
        }
    }
}

public void setMethod(Method method) {
    this.method = method;
}

public synchronized void removeItemListener(ItemListener il) {
    itemListener = AWTEventMulticaster.remove(itemListener,il);
}

/**
 * Set the prompt of the GifItem
 * 
 * @param path The prompt string
 * 
 */
public void setPrompt(String path) {
    prompt = path;
}

public String getPrompt() {
    return prompt;
}

/**
 * <P> get the preferred size of this GifItem
 *@return the preferred size of the image and label
 *@see GifItem
 */

public Dimension getPreferredSize(){
    return layoutControl(imgs,label,getFont(),SEPARATE,DEFAULT_GAP);
}

protected void processItemEvent(ItemEvent e) {
    // The method runs only when method, receiver and arguments are all set. Its first argument is
    // always overwritten with the event, so args needs at least one slot. Reflection failures are
    // only logged, and listeners are still called.
    if ((method != null) && (obj != null) && (args != null)) {
        args[0] = e;
        try {method.invoke(obj,args);
        }catch (IllegalAccessException ex) { JDebug.WARNING(ex);
        }catch (IllegalArgumentException ex) {JDebug.WARNING(ex);
        }catch (InvocationTargetException ex) { JDebug.WARNING(ex.getTargetException());
        }
    }
    if (itemListener != null) itemListener.itemStateChanged(e);
}

//
// helper to response of the mouse move
//
void current(boolean val) {
    if (current != val) {
        current = val;
        // Leaving the item clears pressed. A selected item is fully repainted because its fill
        // depends on current; otherwise only the border is redrawn.
        pressed = (current)?pressed:false;
        if (state) repaint(); else
            drawBorder((current)?((pressed)?SUNK:RAISED):NORMAL);
    }
}

/**
 * To set the GifItem label
 * 
 * @param label The string label to be installed to the GifItem
 * 
 */
public synchronized void setLabel(String label) { 
    // Repaints only when the label changes; a change from or to null always repaints.
    if ((this.label == null) || (label == null) || (!label.equals(this.label))) {
        this.label = label; 
        repaint();
    }
}

public String getLabel() {
    return label;
}

public void setObject(Object object){
    this.obj = object;
}

}
