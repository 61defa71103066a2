/*
 * Holds two AWT scrollbars and a corner filler as fixed children in front of user components, and
 * turns scrollbar movement into calls to the subclass's horizontalScroll and verticalScroll. The
 * scrollbars always count from 0, while the public getters and setters add a per-axis offset
 * (hoffset, voffset) that serves as the logical minimum. An internal ScrollPanelLayout places the
 * bars and then runs the user's layout manager. Arrow, page, home and end keys are handled here
 * and go through setValue, so every change is clamped the same way.
 */
package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;

public abstract class ScrollPanel extends Container
  implements AdjustmentListener
{
  public static final int HASHBAR = 0x01; // has a horizontal bar
  public static final int HASVBAR = 0x02; // has a vertical bar
  public static final int HAUTO = 0x04;
  public static final int VAUTO = 0x08;

  /**
   * Bit set of HASHBAR, HASVBAR, HAUTO and VAUTO fixed at construction; the AUTO bits let
   * ScrollPanelLayout hide a bar when the content fits.
   */
  final int barAttr;
  
  protected final Scrollbar hScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
  protected final Scrollbar vScrollbar = new Scrollbar();
  protected final Canvas corner = new Canvas();

  /**
   * Number of scrollbar and corner children at the front of the child list, from 0 to 3.
   */
  private int sysChildren;
  LayoutManager layoutMgr;
  /**
   * Logical minimum of each axis; a scrollbar's raw value plus this offset gives the value passed
   * to the scroll callbacks.
   */
  int hoffset, voffset;
  
  protected final void addImpl(Component c, Object cs, int idx)
  {
    // An index inside the fixed children's range becomes -1 (append), so user components never go
    // in front of the bars.
    if(idx >= 0 && idx < sysChildren)
      idx = -1;
    super.addImpl(c,cs,idx);
  }

  public void setVBarWidth(int w)
  {
    setBarsSize(w,hScrollbar.getSize().height);
  }

  public int getVBarWidth()
  {
    return(vScrollbar.getSize().width);
  }
  
  protected void processKeyEvent(KeyEvent ev)
  {
    if(ev.getID() == KeyEvent.KEY_PRESSED)
    {
      // Every new value is built as raw value plus step plus offset because setValue takes a
      // logical value and subtracts the offset again. The modifier mask must match exactly, so for
      // example Shift+Page Up does nothing.
      int mod = ev.getModifiers();
      
      switch(ev.getKeyCode())
      {
	case KeyEvent.VK_LEFT:
	  setValue(Scrollbar.HORIZONTAL,
		   hScrollbar.getValue()-hScrollbar.getUnitIncrement()+hoffset);
	  break;
	case KeyEvent.VK_RIGHT:
	  setValue(Scrollbar.HORIZONTAL,
		   hScrollbar.getValue()+hScrollbar.getUnitIncrement()+hoffset);
	  break;
	case KeyEvent.VK_UP:
	  setValue(Scrollbar.VERTICAL,
		   vScrollbar.getValue()-vScrollbar.getUnitIncrement()+voffset);
	  break;
	case KeyEvent.VK_DOWN:
	  setValue(Scrollbar.VERTICAL,
		   vScrollbar.getValue()+vScrollbar.getUnitIncrement()+voffset);
	  break;
	case KeyEvent.VK_PAGE_UP:
	  if(mod == 0)
	    setValue(Scrollbar.VERTICAL,
		     vScrollbar.getValue()-
		     vScrollbar.getBlockIncrement()+voffset);
	  else if(mod == KeyEvent.CTRL_MASK)
	    setValue(Scrollbar.HORIZONTAL,
		     hScrollbar.getValue()-
		     hScrollbar.getBlockIncrement()+hoffset);
	  break;
	case KeyEvent.VK_PAGE_DOWN:
	  if(mod == 0)
	    setValue(Scrollbar.VERTICAL,
		     vScrollbar.getValue()+
		     vScrollbar.getBlockIncrement()+voffset);
	  else if(mod == KeyEvent.CTRL_MASK)
	    setValue(Scrollbar.HORIZONTAL,
		     hScrollbar.getValue()+
		     hScrollbar.getBlockIncrement()+hoffset);
	  break;
	case KeyEvent.VK_HOME:
	  // Home goes to the horizontal start and Ctrl+Home to the vertical start, both at the logical
	  // minimum.
	  if(mod == 0)
	    setValue(Scrollbar.HORIZONTAL,hoffset);
	  else if(mod == KeyEvent.CTRL_MASK)
	    setValue(Scrollbar.VERTICAL,voffset);
	  break;
	case KeyEvent.VK_END:
	  // End goes to maximum minus visible amount, the last position at which a full page still
	  // shows.
	  if(mod == 0)
	    setValue(Scrollbar.HORIZONTAL,
		     hScrollbar.getMaximum()-hScrollbar.getVisibleAmount()+
		     hoffset);
	  else if(mod == KeyEvent.CTRL_MASK)
	    setValue(Scrollbar.VERTICAL,
		     vScrollbar.getMaximum()-vScrollbar.getVisibleAmount()+
		     voffset);
	  break;
      }
    }
    
    super.processKeyEvent(ev);
  }

  public void setMaximum(int type, int nval)
  {
    if(type == Scrollbar.HORIZONTAL)
    {
      // The scrollbar stores the maximum without the offset; for example, with hoffset 100, a
      // maximum of 500 is stored as 400. The current value is then set again so it is clamped to
      // the new range.
      hScrollbar.setMaximum(nval-hoffset);
      setValue(type,hScrollbar.getValue()+hoffset);
    }
    else if(type == Scrollbar.VERTICAL)
    {
      vScrollbar.setMaximum(nval-voffset);
      setValue(type,vScrollbar.getValue()+voffset);
    }
  }

  public int getMaximum(int type)
  {
    return(type == Scrollbar.HORIZONTAL?
	   hScrollbar.getMaximum()+hoffset:vScrollbar.getMaximum()+voffset);
  }
  
  public Dimension getClientSize()
  {
    // The size left for content once each visible bar's thickness is taken off.
    Dimension sz = getSize();
    
    sz.width -= (vScrollbar.isVisible()?vScrollbar.getSize().width:0);
    sz.height -= (hScrollbar.isVisible()?hScrollbar.getSize().height:0);
    
    return(sz);
  }

  public LayoutManager getLayout()
  {
    return(layoutMgr);
  }

  public void setLayout(LayoutManager mgr)
  {
    // Only the user manager is stored; the container keeps its internal ScrollPanelLayout, which
    // runs this one after placing the bars. Invalidating makes the next validate lay out again.
    layoutMgr = mgr;
    if(isValid())
      invalidate();
  }

  public final void remove(int i)
  {
    super.remove(i);
  }

  public final void removeAll()
  {
    // The fixed children are added back so the bars survive clearing the panel.
    super.removeAll();
    addSystemChildren();
  }
  
  public void setHBarHeight(int h)
  {
    setBarsSize(vScrollbar.getSize().width,h);
  }

  public int getHBarHeight()
  {
    return(hScrollbar.getSize().height);
  }
  
  public int setValue(final int type, int nval)
  {
    if(type == Scrollbar.HORIZONTAL)
    {
      // The raw value is clamped to 0 through maximum minus visible amount. Example: maximum 400,
      // visible 100, hoffset 100, request 600 gives 500, which is clamped to 300; the callback
      // gets 400 and the method returns 300.
      int max = hScrollbar.getMaximum()-hScrollbar.getVisibleAmount();
      nval -= hoffset;
     
      nval = (nval < 0?0:(nval > max?max:nval));
      hScrollbar.setValue(nval);
      // A hidden bar stores the value but does not scroll the content.
      if(hScrollbar.isVisible())
	horizontalScroll(nval+hoffset);
      
      // The return value is the raw clamped value, without the offset.
      return(nval);
    }
    else if(type == Scrollbar.VERTICAL)
    {
      int max = vScrollbar.getMaximum()-vScrollbar.getVisibleAmount();
      nval -= voffset;
      
      nval = (nval < 0?0:(nval > max?max:nval));
      vScrollbar.setValue(nval);
      if(vScrollbar.isVisible())
	verticalScroll(nval+voffset);
      
      return(nval);
    }

    return(nval);
  }

  public void adjustmentValueChanged(AdjustmentEvent ev)
  {
    // Handles values set by the user on a scrollbar; the value is clamped again and written back
    // so the bar and the content agree, and the offset is added before the callback.
    Adjustable ab = ev.getAdjustable();
    int v = ev.getValue();
    
    if((Scrollbar)ab == hScrollbar)
    {
      /* Clamp the event value to the scrollable range */
      int max = hScrollbar.getMaximum()-hScrollbar.getVisibleAmount();
      
      if(v > max)
      {
	v = max;
	hScrollbar.setValue(v);
      }

      horizontalScroll(v+hoffset);
    }
    else if((Scrollbar)ab == vScrollbar)
    {
      int max = vScrollbar.getMaximum()-vScrollbar.getVisibleAmount();
      
      if(v > max)
      {
	v = max;
	vScrollbar.setValue(v);
      }
      
      verticalScroll(v+voffset);
    }
  }

  public int getValue(int type)
  {
    return(type == Scrollbar.HORIZONTAL?
	   hScrollbar.getValue()+hoffset:vScrollbar.getValue()+voffset);
  }
  
  public abstract void verticalScroll(int v);
  public abstract void horizontalScroll(int v);
  
  public void setMinimum(int type, int nval)
  {
    if(type == Scrollbar.HORIZONTAL)
    {
      // The raw maximum changes by the change in minimum, so the logical maximum stays the same:
      // raw 400 with offset 100 becomes raw 450 with offset 50, still 500. The raw value is kept,
      // so the logical value moves by the same amount before it is clamped again.
      hScrollbar.setMaximum(hScrollbar.getMaximum()+hoffset-nval);
      hoffset = nval;
      setValue(type,hScrollbar.getValue()+hoffset);
    }
    else if(type == Scrollbar.VERTICAL)
    {
      vScrollbar.setMaximum(vScrollbar.getMaximum()+voffset-nval);
      voffset = nval;
      setValue(type,vScrollbar.getValue()+voffset);
    }
  }
  
  public int getMinimum(int type)
  {
    return(type == Scrollbar.HORIZONTAL? hoffset:voffset);
  }
  
  public ScrollPanel()
  {
    this((LayoutManager)null,HASHBAR|HASVBAR|HAUTO|VAUTO);
  }

  public ScrollPanel(LayoutManager l)
  {
    this(l,HASHBAR|HASVBAR|HAUTO|VAUTO);
  }

  public ScrollPanel(int attr)
  {
    this((LayoutManager)null,attr);
  }

  public ScrollPanel(LayoutManager l, int attr)
  {
    super();
    
    // Each instance gets a distinct default name from a shared counter.
    setName(base+(nameCounter++));
    
    /* In fact, when a Canva component is created,
       its layout Manager is set to an internal instance. */
    super.setLayout(new ScrollPanelLayout());
    
    // Lets processKeyEvent receive key events even when no key listener is registered.
    enableEvents(AWTEvent.KEY_EVENT_MASK);
    layoutMgr = l;
    barAttr = attr;
    
    // Only the bar thickness is set here; ScrollPanelLayout sets the length. A maximum of 0 means
    // no content until setMaximum is called.
    hScrollbar.setSize(0,Unit.barHeight());
    hScrollbar.setMaximum(0);
    hScrollbar.setBackground(SystemColor.scrollbar);
    hScrollbar.addAdjustmentListener(this);
    
    vScrollbar.setSize(Unit.barWidth(),0);
    vScrollbar.setMaximum(0);
    vScrollbar.addAdjustmentListener(this);
    vScrollbar.setBackground(SystemColor.scrollbar);
    
    corner.setBackground(SystemColor.scrollbar);
    addSystemChildren();
  }

  public void setUnitIncrement(int type, int nval)
  {
    if(type == Scrollbar.HORIZONTAL)
      hScrollbar.setUnitIncrement(nval);
    else if(type == Scrollbar.VERTICAL)
      vScrollbar.setUnitIncrement(nval);
  }

  public int getUnitIncrement(int type)
  {
    return(type == Scrollbar.HORIZONTAL?hScrollbar.getUnitIncrement():
	   vScrollbar.getUnitIncrement());
  }

  public int getBlockIncrement(int type)
  {
    return(type == Scrollbar.HORIZONTAL?hScrollbar.getBlockIncrement():
	   vScrollbar.getBlockIncrement());
  }

  /**
   * Each child is inserted at index 0, so the final order is corner, vertical bar, horizontal bar.
   * The corner is added only when both bars exist.
   */
  private void addSystemChildren()
  {
    sysChildren = 0;

    if((barAttr&HASHBAR) != 0)
    {
      ++sysChildren;
      super.addImpl(hScrollbar,null,0);
    }
    
    if((barAttr&HASVBAR) != 0)
    {
      ++sysChildren;
      
      super.addImpl(vScrollbar,null,0);
    }

    if(sysChildren == 2)
    {
      ++sysChildren;
      super.addImpl(corner,null,0);
    }
  }

  public void removeAdjustmentListener(int type, AdjustmentListener l)
  {
    if(type == Scrollbar.HORIZONTAL)
      hScrollbar.removeAdjustmentListener(l);
    else if(type == Scrollbar.VERTICAL)
      vScrollbar.removeAdjustmentListener(l);
  }

  /**
   * Only the thickness of each bar changes: vw is the vertical bar's width and hh the horizontal
   * bar's height. Layout runs again at once.
   */
  public void setBarsSize(int vw, int hh)
  {
    Dimension d;
    
    d = hScrollbar.getSize();
    d.height = hh;
    hScrollbar.setSize(d);
    
    d = vScrollbar.getSize();
    d.width = vw;
    vScrollbar.setSize(d);
    
    doLayout();
  }

  public Dimension getBarsSize()
  {
    // Returns the width of the vertical bar and the height of the horizontal bar as one Dimension.
    Dimension d = hScrollbar.getSize();
    d.width = vScrollbar.getSize().width;
    
    return(d);
  }

  public void addAdjustmentListener(int type, AdjustmentListener l)
  {
    if(type == Scrollbar.HORIZONTAL)
      hScrollbar.addAdjustmentListener(l);
    else if(type == Scrollbar.VERTICAL)
      vScrollbar.addAdjustmentListener(l);
  }

  public int getVisibleAmount(int type)
  {
    return(type == Scrollbar.HORIZONTAL? hScrollbar.getVisibleAmount():
	   vScrollbar.getVisibleAmount());
  }

  /*
   * Name prefix for scroll panels
   */
  private final static String base = "scrollpanel";
  private static int nameCounter = 0;
}
