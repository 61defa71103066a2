/*
 * Draws and hit-tests a pointer-shaped cursor that sits inside a Ruler parent and marks one
 * position along the ruler. The shape is a five-point polygon, a box with a tip that points at the
 * hot point. Which way the tip faces depends on the ruler's orientation (0 horizontal, 1 vertical,
 * read through getOrientation) and on the cursor's attachment. The hot point is a pixel offset
 * inside the cursor along the ruler's axis, and getPosition adds it to the cursor's location.
 * Changing the hot point calls the ruler's prepare, drag and over-drag methods around the update.
 */
package guitools.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Ruler cursor
 **/
public class RulerCursor extends Component
{
  /**
   * Attachment values; getPolygon makes a shape only for these two and puts the tip at the bottom
   * or right for TOPLEFT and at the top or left for BOTTOMRIGHT.
   */
  public static final int TOPLEFT = 0;
  public static final int BOTTOMRIGHT = 1;
  
  private int attachment = TOPLEFT;
  /**
   * Hot point offset along the ruler axis; -1 means unset, and getHotPoint then fills it with the
   * middle of the cursor.
   */
  private int hotxy = -1;
  /**
   * The guideline made with this cursor, which the ruler moves as the cursor is dragged.
   */
  Guideline guideline;

  public void setAttachment(int mode)
  {
    // An unchanged mode does nothing, so no extra layout runs.
    if(attachment != mode)
    {
      Container parent = getParent();
    
      // The parent is asked to lay out again because the attachment decides which side the tip is
      // on.
      attachment = mode;
      if(parent != null)
      	parent.doLayout();
    }
  }

  public int getAttachment()
  {
    return(attachment);
  }

  /**
   * Set cursor hot point in its local coord. system
   **/
  public void setHotPoint(int xy)
  {
    // The allowed range is 0 to mx - 1, where mx is the width on a horizontal ruler and the height
    // on a vertical one; with no Ruler parent mx stays 0, so every value is rejected.
    Dimension d = getSize();
    Ruler r = (Ruler)getParent();
    int mx = 0;

    if(r != null)
    {
      int o = r.getOrientation();
      
      if(o == 0) // horizontal
	mx = d.width;
      else if(o == 1) // vertical
	mx = d.height;
    }

    if(hotxy != xy && xy >= 0 && xy < mx)
    {
      // Called before hotxy changes, so the ruler gets the old position; both later calls get the
      // new one.
      if(r != null)
	r.prepareDragRulerCursor(this, getPosition());

      hotxy = xy;
      
      if(r != null)
      {
	r.dragRulerCursor(this, getPosition());
	r.overDragRulerCursor(this, getPosition());
      }
    }
  }

  public int getHotPoint()
  {
    // Set lazily because the size and the parent may not be known at construction; for example, a
    // 10-pixel-wide cursor on a horizontal ruler gets hotxy 5. With no parent it stays -1.
    if(hotxy < 0)
    {
      Dimension d = getSize();
      Ruler r = (Ruler)getParent();
      
      if(r != null)
      {
	int o = r.getOrientation();
	
	if(o == 0) // horizontal
	  hotxy = d.width/2;
	else if(o == 1) // vertical
	  hotxy = d.height/2;
      }
    }
    
    return(hotxy);
  }
  
  public RulerCursor()
  {
    this(TOPLEFT);
  }

  /**
   * The value is stored as given; a value other than TOPLEFT or BOTTOMRIGHT gives an empty
   * polygon.
   */
  public RulerCursor(int attach)
  {
    attachment = attach;
  }
  
  public void paint(Graphics g)
  {
    // With no Ruler parent nothing is drawn, since the shape depends on the ruler's orientation.
    Ruler r = (Ruler)getParent();
    
    if(r != null)
    {
      int orientation = r.getOrientation(); 
      
      drawCursor(g, getPolygon(orientation), orientation);
    }
  }

  /**
   * Return the position in Canva coord. system
   **/
  public int getPosition()
  {
    // The result is the hot point in parent coordinates, taken from x or y by orientation; with no
    // parent, or an unknown orientation, x is used.
    Point location = getLocation();
    Ruler r = (Ruler)getParent();
    
    if(r != null)
    {
      int o = r.getOrientation();
      
      if(o == 0) // horizontal
	return(location.x+getHotPoint());
      else if(o == 1) // vertical
	return(location.y+getHotPoint());
    }
    
    return(location.x+getHotPoint());
  }

  public boolean contains(int x, int y)
  {
    boolean in = false;
    
    // A hidden cursor never reports a hit; with a parent only points inside the drawn polygon
    // count, so clicks beside the tip fall through.
    if(isVisible())
    {
      Ruler r = (Ruler)getParent();
      
      if(r != null)
	in = getPolygon(r.getOrientation()).contains(x,y);
      else
      {
	Dimension d = getSize();
	
	in = (x >= 0 && x < d.width &&
	      y >= 0 && y < d.height);
      }
    }

    return(in);
  }

  /*
   * Return the polygon of this component is shown.
   */
  protected Polygon getPolygon(int orientation)
  {
    // Coordinates run from 0 to size minus 1, so the outline stays inside the component. Example,
    // horizontal TOPLEFT at size 11x15: width 10, height 14, w 5, hot point 5, giving points (0,5)
    // (0,0) (10,0) (10,5) (5,14). BOTTOMRIGHT turns w into 14 - 5 = 9, giving (10,9) (10,14)
    // (0,14) (0,9) (5,0). Point 4 is always the tip.
    int x = getHotPoint();
    Polygon tri = new Polygon();
    Dimension d = getSize();

    d.width -= 1;
    d.height -= 1;
    
    if(orientation == 0) // horizontal
    {
      int w = d.width/2;

      if(attachment == TOPLEFT)
      {
	tri.addPoint(0,w);
	tri.addPoint(0,0);
	tri.addPoint(d.width,0);
	tri.addPoint(d.width,w);
	tri.addPoint(x,d.height);
      }
      else if(attachment == BOTTOMRIGHT)
      {
	w = d.height - w;
	tri.addPoint(d.width,w);
	tri.addPoint(d.width,d.height);
	tri.addPoint(0,d.height);
	tri.addPoint(0,w);
	tri.addPoint(x,0);
      }
    }
    else if(orientation == 1) // vertical
    {
      int h = d.height/2;

      if(attachment == TOPLEFT)
      {
	tri.addPoint(h,d.height);
	tri.addPoint(0,d.height);
	tri.addPoint(0,0);
	tri.addPoint(h,0);
	tri.addPoint(d.width,x);
      }
      else if(attachment == BOTTOMRIGHT)
      {
	h = d.width - h;
	tri.addPoint(h,0);
	tri.addPoint(d.width,0);
	tri.addPoint(d.width,d.height);
	tri.addPoint(h,d.height);
	tri.addPoint(0,x);
      }
    }

    return(tri);
  }

  /*
   * Draw the polygon of this RulerCursor.
   */
  protected void drawCursor(Graphics g, Polygon tri, int orientation)
  {
    // This method reads points 0 to 4, so it needs the five-point polygon that getPolygon builds
    // for orientation 0 or 1 with either attachment.
    g.setColor(Color.lightGray);
    g.fillPolygon(tri);

    /* draw right line */
    g.setColor(Color.gray);
    // The two edges into the tip, 3 to 4 and 4 to 0, are drawn gray; edges 0 to 3 are drawn black
    // next.
    g.drawLine(tri.xpoints[3], tri.ypoints[3],tri.xpoints[4], tri.ypoints[4]);
    g.drawLine(tri.xpoints[4], tri.ypoints[4],tri.xpoints[0], tri.ypoints[0]);
    
    g.setColor(Color.black);
    for(int i = 0, l = 3; i < l; ++i)
      g.drawLine(tri.xpoints[i], tri.ypoints[i],
		 tri.xpoints[i+1], tri.ypoints[i+1]);

    // The white and gray lines drawn next sit one pixel inside the outline to give a raised edge;
    // the offsets differ per case because the tip faces a different side.
    if(orientation == 0) // horizontal
    {
      if(attachment == TOPLEFT)
      {
	g.setColor(Color.white);
	g.drawLine(tri.xpoints[0]+1, tri.ypoints[0],
		   tri.xpoints[1]+1, tri.ypoints[1]+2);
	g.drawLine(tri.xpoints[1]+1, tri.ypoints[1]+1,
		   tri.xpoints[2]-2, tri.ypoints[2]+1);

	/* draw right line */
	g.setColor(Color.gray);
	g.drawLine(tri.xpoints[2]-1, tri.ypoints[2]+1,
		   tri.xpoints[3]-1, tri.ypoints[3]-1);
	g.drawLine(tri.xpoints[3]-1, tri.ypoints[3],
		   tri.xpoints[4], tri.ypoints[4]-1);
      }
      else if(attachment == BOTTOMRIGHT)
      {
	g.setColor(Color.white);
	g.drawLine(tri.xpoints[4], tri.ypoints[4]+1,
		   tri.xpoints[3]+1, tri.ypoints[3]);
	g.drawLine(tri.xpoints[3]+1, tri.ypoints[3]+1,
		   tri.xpoints[2]+1, tri.ypoints[2]-1);
	
	/* draw right line */
	g.setColor(Color.gray);
	g.drawLine(tri.xpoints[2]+2, tri.ypoints[2]-1,
		   tri.xpoints[1]-1, tri.ypoints[1]-1);
	g.drawLine(tri.xpoints[0]-1, tri.ypoints[0],
		   tri.xpoints[1]-1, tri.ypoints[1]-2);
      }
    }
    else if(orientation == 1) // vertical
    {
      if(attachment == TOPLEFT)
      {
	g.setColor(Color.white);
	g.drawLine(tri.xpoints[2]+1, tri.ypoints[2]-1,
		   tri.xpoints[1]+1, tri.ypoints[1]+1);
	g.drawLine(tri.xpoints[2]+2, tri.ypoints[2]+1,
		   tri.xpoints[3], tri.ypoints[3]+1);

	/* draw right line */
	g.setColor(Color.gray);
	g.drawLine(tri.xpoints[1]+2, tri.ypoints[1]-1,
		   tri.xpoints[0]-1, tri.ypoints[0]-1);
	g.drawLine(tri.xpoints[0], tri.ypoints[0]-1,
		   tri.xpoints[4]-1, tri.ypoints[4]);
      }
      else if(attachment == BOTTOMRIGHT)
      {
	g.setColor(Color.white);
	g.drawLine(tri.xpoints[4]+1, tri.ypoints[4],
		   tri.xpoints[0], tri.ypoints[0]+1);
	g.drawLine(tri.xpoints[0]+2, tri.ypoints[0]+1,
		   tri.xpoints[1]-2, tri.ypoints[1]+1);

	/* draw right line */
	g.setColor(Color.gray);
	g.drawLine(tri.xpoints[1]-1, tri.ypoints[1]+1,
		   tri.xpoints[2]-1, tri.ypoints[2]-1);
	g.drawLine(tri.xpoints[3], tri.ypoints[3]-1,
		   tri.xpoints[2]-1, tri.ypoints[2]-1);
      }
    }
  }
}
