/*
 * Places the scrollbars and corner of a ScrollPanel and then runs the panel's own user layout
 * manager. It decides from the bar attributes and the scrollbars' maxima, used as content size,
 * whether each bar is shown. It then sets each visible bar's page size to the client area.
 */
package guitools.toolkit;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Scrollbar;

public class ScrollPanelLayout implements LayoutManager
{
  public void addLayoutComponent(String name, Component c) { }
  public void removeLayoutComponent(Component c) { } // Not concerned
  
  public Dimension minimumLayoutSize(Container c)
  {
    return(preferredLayoutSize(c));
  }
  
  public String toString()
  {
    return(getClass().getName());
  }

  /**
   * Always reports 0x0, and minimumLayoutSize returns the same, so the panel's size is set from
   * outside.
   */
  public Dimension preferredLayoutSize(Container c)
  {
    return(new Dimension(0,0));
  }

  public void layoutContainer(Container c)
  {
    ScrollPanel sc = (ScrollPanel)c;

    Scrollbar h = sc.hScrollbar;
    Scrollbar v = sc.vScrollbar;
    Canvas cc = sc.corner;
    
    Rectangle rh = h.getBounds();
    Rectangle rv = v.getBounds();
    Rectangle rc = cc.getBounds();
    // The raw scrollbar maxima, without the offsets, serve as the content width and height.
    Dimension ds = new Dimension(h.getMaximum(), v.getMaximum());
    Dimension d = sc.getSize();
    int attr = sc.barAttr;
      
    int vw = 0;
    
    // A fixed vertical bar always takes its width; an auto bar takes it only when the content is
    // taller than the panel.
    if((attr&ScrollPanel.HASVBAR) != 0)
      vw = ((attr&ScrollPanel.VAUTO) == 0?rv.width:ds.height>d.height?rv.width:0);
    
    int hh = 0;
    
    if((attr&ScrollPanel.HASHBAR) != 0)
      hh = ((attr&ScrollPanel.HAUTO) == 0?rh.height:ds.width<=d.width && ds.width <=
	    d.width-vw?0:rh.height);
      
    // The vertical bar is checked again because a horizontal bar shrinks the height. Example:
    // panel 200x100, bars 16, content 300x80: hh becomes 16, and 80 is still not above 84, so vw
    // stays 0.
    if(((attr&ScrollPanel.HASVBAR) != 0) && ((attr&ScrollPanel.VAUTO) != 0))
      vw = (ds.height>d.height-hh?rv.width:vw);
      
    d.width -= vw;
    d.height -= hh;
      
    // A bar is also hidden when the space across it is no thicker than the other bar; hiding
    // resets it to the logical minimum.
    if(((attr&ScrollPanel.HAUTO) != 0 &&
	ds.width <= d.width) || d.height <= h.getSize().height)
    {
      sc.setValue(Scrollbar.HORIZONTAL,0);
      h.setVisible(false);
    }
    else
    {
      h.setVisible(true);
	
      // Visible amount and block increment equal the client length, so a page step moves one
      // screen. setValue is then called again to clamp the value to the new range.
      h.setVisibleAmount(d.width);
      h.setBlockIncrement(d.width);
      sc.setValue(Scrollbar.HORIZONTAL,sc.getValue(Scrollbar.HORIZONTAL));
    }

    if(((attr&ScrollPanel.VAUTO) != 0 &&
	ds.height <= d.height) || d.width <= v.getSize().width)
    {
      sc.setValue(Scrollbar.VERTICAL,0);
      v.setVisible(false);
    }
    else
    {
      v.setVisible(true);

      v.setVisibleAmount(d.height);
      v.setBlockIncrement(d.height);
      sc.setValue(Scrollbar.VERTICAL,sc.getValue(Scrollbar.VERTICAL));
    }

    cc.setVisible(h.isVisible() && v.isVisible());
    
    rc.setBounds(d.width,d.height,rv.width,rh.height);
    rh.setBounds(0,d.height,d.width,rh.height);
    rv.setBounds(d.width,0,rv.width,d.height);

    cc.setBounds(rc);
    h.setBounds(rh);
    v.setBounds(rv);
    
    // The user layout runs last, after the bars have their final bounds.
    if(sc.layoutMgr != null)
      sc.layoutMgr.layoutContainer(c);
  }
}
