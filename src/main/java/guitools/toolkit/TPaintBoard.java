/*
 * Keeps an off-screen image of the board's visible lightweight children and paints the screen from
 * it. The image covers the overlap of the board's own bounds, capped at Unit.screenSize(), with
 * the union of those children's bounds. paint, update and repaint first redraw stale parts of the
 * image through updateComponents, then copy it out with updateImage(Graphics) and drawImage,
 * filling the rest of the clip with the background colour. lockUpdate and unlockUpdate nest a
 * counter: while it is above zero, dirty regions gather in lockArea and are redrawn at the
 * outermost unlock. scrolls moves every child by the scroll delta and shifts the existing image,
 * redrawing only the exposed strips; addImpl and remove use the stored offset to convert child
 * locations. A separate counter, cursorLock, blocks setCursor while it is held.
 */
package guitools.toolkit;

import com.jinfonet.awt.JGraphics;
import com.jinfonet.awt.JImage;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.util.Vector;

public class TPaintBoard extends Container
{

	/**
	 * Backing image, drawn to the screen at (imageX, imageY) with size imageW by imageH; the image
	 * itself may be larger than that area.
	 */
	private Image 		img;	
	private int 		imageX;
	private int 		imageY;
	private int 		imageW;
	private int 		imageH;
	/**
	 * Set while scrolls moves the children, so repaint requests raised by those moves are ignored.
	 */
	private boolean 	nopaint;
	/**
	 * Negative width and height make this sentinel report isEmpty(), so no dirty area is pending
	 * at first.
	 */
	private Rectangle 	lockArea = new Rectangle(32767, 32767, -32768, -32768);
	private int 		updateLock;
	protected boolean 	hasXorFigure;
	private int 		scrollOffsetX;
	private int 		scrollOffsetY;
	private int 		cursorLock;
	private Vector 		repaintImageListeners = new Vector(2);

    public Image createImage(int width, int height) {
        Image image = super.createImage(width, height);
        return new JImage(image);
    }
    
    /**
     * Shifts a child's location by the current scroll offset so that a location given in
     * unscrolled coordinates lands in the right place on screen.
     */
    protected void addImpl(Component comp, Object constraints, int index)
	{
		Point pt = comp.getLocation();
		pt.translate(scrollOffsetX, scrollOffsetY);
		comp.setLocation(pt);
		super.addImpl(comp, constraints, index);
	}
		
	public void lockUpdate()
	{
		updateLock++;
	}

	/**
	 * The update counter is raised around the child moves so nothing paints halfway through. For
	 * example, scrolls(10, 0) from offset 0 moves each child 10 pixels right and redraws the old
	 * image content 10 pixels further right. Only the 10-pixel strip at x=0 is then cleared and
	 * repainted. When updates are locked, the whole board is added to lockArea instead.
	 */
	public synchronized void scrolls(int scrollX, int scrollY)
	{
		int deltaX = scrollX - scrollOffsetX, deltaY = scrollY - scrollOffsetY;
		if (deltaX != 0 || deltaY != 0) {
			int size = getComponentCount();
			if(size > 0)
			{
				nopaint = true;
				updateLock++;				
				Component[] children = getComponents();
				for (int i = size - 1; i >= 0; i--)
				{
					Component c = children[i];
					if (c != null)
					{
						Point pt = c.getLocation();
						c.setLocation(pt.x + deltaX, pt.y + deltaY);
					}					
				}
				updateLock--;
				nopaint = false;
			}

			scrollOffsetX = scrollX;
			scrollOffsetY = scrollY;

			if (updateLock == 0)
			{
				// The children have moved, so the image area is worked out again; the diff values
				// hold how far its origin and size changed.
				Rectangle oldImageArea = calculateImageArea();
				int diff_x_l = oldImageArea.x - imageX, diff_y_t = oldImageArea.y - imageY;
				int diff_w = oldImageArea.width - imageW, diff_h = oldImageArea.height - imageH;
				imageX = oldImageArea.x;
				imageY = oldImageArea.y;
				imageW = oldImageArea.width;
				imageH = oldImageArea.height;
				
				if (oldImageArea.isEmpty())
				{
					img = null;
				}
				else
				{
					Image oldImage = null;
					// A new image is made when the old one is too small, or, on some runtimes
					// chosen by the java.version and java.vendor properties, when scrolling by a
					// positive delta. In that case the old content is copied from oldImage rather
					// than onto itself.
					if (img == null || img.getWidth(this) < imageW || img.getHeight(this) < imageH
						|| (System.getProperty("java.version").compareTo("1.2") >= 0
						&& (System.getProperty("java.vendor").equals("Sun Microsystems Inc.")
						|| System.getProperty("java.vendor").equals("IBM Corporation"))
						&& (deltaX > 0 || deltaY > 0)))
					{
						oldImage = img;
						img = createImage(imageW, imageH);
					}

					if (img != null)
					{
						Graphics imageGraphic = getImageGraphic();
						try
						{
							// Some old content survives only if the shift is smaller than the
							// image in both directions; otherwise the whole image is cleared and
							// repainted.
							if (Math.abs(deltaX) < imageW && Math.abs(deltaY) < imageH)
							{
								imageGraphic.drawImage(oldImage == null ? img : oldImage, deltaX - diff_x_l, deltaY - diff_y_t, this);

								if (deltaX != 0)
								{
									// Exposed vertical strip: on the right edge for a negative
									// deltaX, at x=0 for a positive one, adjusted for movement of
									// the image origin.
									Rectangle cp_clip = new Rectangle((deltaX < 0 ? imageW + deltaX + diff_x_l : 0),
										(deltaY <= 0 ? 0 : deltaY + diff_y_t),
										(deltaX < 0 ? -deltaX : deltaX) - diff_x_l,
										imageH + (deltaY <= 0 ? deltaY : -deltaY) + diff_y_t);

									imageGraphic.clipRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									imageGraphic.setColor(getBackground());
									imageGraphic.fillRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									updateComponents(imageGraphic, cp_clip);
								}
								
								// If the image area grew wider, the new columns on the right hold
								// no old content and are painted fresh.
								if (diff_w > 0)
								{
									Rectangle cp_clip = new Rectangle(imageW - diff_w, 0, diff_w, imageH - (diff_h > 0 ? diff_h : 0));
									
									imageGraphic.setClip(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									imageGraphic.setColor(getBackground());
									imageGraphic.fillRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									updateComponents(imageGraphic, cp_clip);
								}

								if (deltaY != 0)
								{
									Rectangle cp_clip = new Rectangle(0, (deltaY < 0 ? imageH + deltaY + diff_y_t : 0), imageW, (deltaY < 0 ? -deltaY : deltaY) - diff_y_t);
									imageGraphic.setClip(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									imageGraphic.setColor(getBackground());
									imageGraphic.fillRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									updateComponents(imageGraphic, cp_clip);
								}
								
								if (diff_h > 0)
								{
									Rectangle cp_clip = new Rectangle(0, imageH - diff_h, imageW, diff_h);
									imageGraphic.setClip(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									imageGraphic.setColor(getBackground());
									imageGraphic.fillRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
									updateComponents(imageGraphic, cp_clip);
								}
							}
							else
							{
								Rectangle cp_clip = new Rectangle(0, 0, imageW, imageH);
								imageGraphic.clipRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
								imageGraphic.setColor(getBackground());
								imageGraphic.fillRect(cp_clip.x, cp_clip.y, cp_clip.width, cp_clip.height);
								updateComponents(imageGraphic, cp_clip);
							}
						}
						finally
						{
							imageGraphic.dispose();
						}
					}
				}

				Graphics g = getGraphics();
				if (g != null)
				{
					try
					{
						Dimension dim = getSize();
						g.clipRect(0, 0, dim.width, dim.height);
						updateImage(g);
					}
					finally
					{
						g.dispose();
					}
				}				
			}
			else
			{
				Rectangle bounds = getBounds();
				bounds.x = 0;
				bounds.y = 0;
				lockArea = lockArea.union(bounds);
			}

			scrolling(deltaX, deltaY);
		}
	} 

	/**
	 * Returns up to four rectangles covering the part of source outside target. For example,
	 * source (0,0,100,100) minus target (20,30,50,40) gives the top (0,0,100,30), the left
	 * (0,30,20,40), the bottom (0,70,100,30) and the right (70,30,30,40). When the two do not
	 * overlap, or target is empty, the result is a copy of source; when target covers source, the
	 * result is empty.
	 */
	public static Vector minusRect(Rectangle source, Rectangle target)
	{
		Vector retval = new Vector();
		if (!source.intersects(target) || target.isEmpty()) {
			retval.addElement(new Rectangle(source));
			return retval;
		}
		if (!source.equals(target) && !(target.contains(source.x, source.y) && target.contains(source.x + source.width, source.y + source.height))) {
			Rectangle bounds = (source.contains(target.x, target.y) && source.contains(target.x + target.width, target.y + target.height) ? target : source.intersection(target));
			int x1 = source.x + source.width, y1 = source.y + source.height;
			int x2 = bounds.x + bounds.width, y2 = bounds.y + bounds.height;
			int n;
			if ((n = bounds.y - source.y) > 0) retval.addElement(new Rectangle(source.x, source.y, source.width, n));
			if ((n = bounds.x - source.x) > 0) retval.addElement(new Rectangle(source.x, bounds.y, n, bounds.height));
			if ((n = y1 - y2) > 0) retval.addElement(new Rectangle(source.x, y2, source.width, n));
			if ((n = x1 - x2) > 0) retval.addElement(new Rectangle(x2, bounds.y, n, bounds.height));
		}
		return retval;
	}

	/**
	 * Paints the clip on the screen: background around the image area, then the image and its
	 * overlays. Nothing is drawn when the clip misses the image area.
	 */
	protected void updateImage(Graphics g)
	{
		Rectangle imgArea = new Rectangle(imageX, imageY, imageW, imageH);
		Rectangle clip = g.getClipBounds();

		if (clip == null || !clip.intersects(imgArea))
		{
			return;
		}
		else
		{
			Vector vct = minusRect(clip, imgArea);
			g.setColor(getBackground());
			for(int i = vct.size()-1; i >= 0; i--)
			{
				Rectangle r = (Rectangle)vct.elementAt(i);
				g.fillRect(r.x, r.y, r.width, r.height);
			}

			drawImage(g);
		}
	}

	/**
	 * Brings the image up to date for a dirty region given in board coordinates, along with any
	 * pending lockArea, and empties lockArea once something is redrawn.
	 */
	protected void updateImage(int x, int y, int width, int height)
	{
		Rectangle newArea = calculateImageArea();

		if (newArea.isEmpty())
		{
			img = null;
			return;
		}

		// x1 and y1 shift the region by how far the image origin moved; they equal x and y only
		// when the origin stayed put.
		int x1 = x + (newArea.x - imageX), y1 = y + (newArea.y - imageY);
		imageX = newArea.x;
		imageY = newArea.y;
		imageW = newArea.width;
		imageH = newArea.height;

		Rectangle area;
		if (img == null || img.getWidth(this) < imageW || img.getHeight(this) < imageH)
		{
			Image oldImg = img;
			img = createImage(imageW, imageH);
			// The old pixels can be reused only if the origin did not move. If it did, the whole
			// new area is repainted.
			if (oldImg != null && x1 == x && y1 == y)
			{
				Graphics imageGraphic = getImageGraphic();
				try
				{
					imageGraphic.drawImage(oldImg, 0, 0, this);
				}
				finally
				{
					imageGraphic.dispose();
				}
				Rectangle uptodateArea = new Rectangle(x1, y1, width, height);
				if (!lockArea.isEmpty())
					uptodateArea = lockArea.union(uptodateArea);
				area = newArea.intersection(uptodateArea);
			}
			else
			{
				area = newArea;
			}
		}
		else
		{
			Rectangle uptodateArea = new Rectangle(x1, y1, width, height);
			if (!lockArea.isEmpty())
				uptodateArea = lockArea.union(uptodateArea);
			area = newArea.intersection(uptodateArea);
		}
		
		if (img != null && !area.isEmpty())
		{
			lockArea.setBounds(32767, 32767, -32768, -32768);
			// Converted to image coordinates, because the image's (0,0) sits at (imageX, imageY)
			// on the board.
			area.x -= imageX;
			area.y -= imageY;
			Graphics imageGraphic = getImageGraphic();
			try
			{
				imageGraphic.clipRect(area.x, area.y, area.width, area.height);
				imageGraphic.setColor(getBackground());
				imageGraphic.fillRect(area.x, area.y, area.width, area.height);
				updateComponents(imageGraphic, area);
			}
			finally
			{
				imageGraphic.dispose();
			}
		}
	}

	public void prepareRepaintImage(Rectangle area)
	{
		lockArea = area.union(lockArea);
	}

	/**
	 * Does the same work as the unlocked branch of paint, but draws on g as given. While updates
	 * are locked, it draws nothing.
	 */
	public void update(Graphics g)
	{
		if (updateLock == 0)
		{
			if (img != null && lockArea.isEmpty())
			{
				Rectangle newImageArea = calculateImageArea();
				if (imageX != newImageArea.x
					|| imageY != newImageArea.y
					|| imageW != newImageArea.width
					|| imageH != newImageArea.height)
				{
					updateImage(newImageArea.x, newImageArea.y, newImageArea.width, newImageArea.height);
				}
			}
			else
			{
				updateImage(lockArea.x, lockArea.y, lockArea.width, lockArea.height);
			}
			updateImage(g);
		}
	}

	public boolean isLockingUpdate()
	{
		return (updateLock > 0);
	}

	/**
	 * After a resize, only the newly exposed area is redrawn. For example, an image of 200x100 on
	 * a board resized to 300x150 updates (200,0,100,100) and (0,100,300,50).
	 */
	protected void processComponentEvent(ComponentEvent e)
	{
		if (e.getID() == ComponentEvent.COMPONENT_RESIZED && isShowing())
		{
			Dimension d = getSize();
			if (img == null)
			{
				if (updateLock == 0)
				{
					updateImage(0, 0, d.width, d.height);
				}
				else
				{
					lockArea = lockArea.union(new Rectangle(0, 0, d.width, d.height));
				}
			}
			else
			{
				int x = imageW, y = imageH;
				int w = d.width - x;
				int h = d.height - y;
				if (w > 0) updateImage(x, 0, w, y);
				if (h > 0) updateImage(0, y, d.width, h);
			}
		}
		super.processComponentEvent(e);
	}

	protected void paintXorFigure(Graphics impl_g)
	{
	}

	public void printAll(Graphics g) {
		print(g);
	}

	/**
	 * Draw image on screen.
	 * 
	 * @param impl_g
	 *            a Graphics instance
	 */
	protected void drawImage(Graphics impl_g)
	{
		for (int j = repaintImageListeners.size() - 1 ; j >= 0; j--)
		{
			RepaintImageListener listener = (RepaintImageListener)repaintImageListeners.elementAt(j);
			listener.beforeDrawImage();
		}

		if (img != null)
		{
			impl_g.drawImage(img, imageX, imageY, imageX+imageW, imageY+imageH, 0, 0, imageW, imageH, this);
		}

		for (int j = repaintImageListeners.size() - 1 ; j >= 0; j--)
		{
			RepaintImageListener listener = (RepaintImageListener)repaintImageListeners.elementAt(j);
			listener.afterDrawImage();
		}

		paintFace(impl_g);

		if (hasXorFigure)
		{
			impl_g.clipRect(imageX, imageY, imageW, imageH);
			paintXorFigure(impl_g);
		}
	}

	public Image getImage() {
		return img;
	}

	public synchronized void setCursor(Cursor cursor) {
		if (cursorLock == 0) super.setCursor(cursor);
	}

	/**
	 * Undoes the scroll shift that addImpl applied, so the removed child's location is back in
	 * unscrolled coordinates.
	 */
	public void remove(int idx) {
		Component c = getComponent(idx);
		Point pt = c.getLocation();
		pt.translate(-scrollOffsetX, -scrollOffsetY);
		super.remove(idx);
		c.setLocation(pt);
	}

	/**
	 * Updates are locked while the children are shifted back, so their moves do not repaint the
	 * board.
	 */
	public void removeAll() {
		lockUpdate();
		for (int i = getComponentCount()-1; i >= 0; i--) {
			Component c = getComponent(i);
			Point pt = c.getLocation();
			pt.translate(-scrollOffsetX, -scrollOffsetY);
			c.setLocation(pt);
		}
		super.removeAll();
		unlockUpdate();
	}

	protected void paintFace(Graphics g)
	{
	}

	/**
	 * Returns the bounding box of the rectangles in the vector. An empty vector gives (32767,
	 * 32767, -65535, -65535), which is empty.
	 */
	public Rectangle getRectanglesArea(Vector rectangles) {
		int l = 32767, t = 32767;
		int r = -32768, b = -32768;
		Rectangle r0=new Rectangle(l,t,r-l+1,b-t+1);
		int size = rectangles.size();
		for(int i=size-1; i>=0; i--)
		{
			r0 = (Rectangle)rectangles.elementAt(i);
			int x2 = r0.x + r0.width;
			int y2 = r0.y + r0.height;
			l = (r0.x < l) ? r0.x : l;
			t = (r0.y < t) ? r0.y : t;
			r = (x2 > r) ? x2 : r;
			b = (y2 > b) ? y2 : b;
		}
		return new Rectangle(l, t, r - l, b - t);
	}

    public TPaintBoard() {
        setLayout(null);
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
    }

	/**
	 * While updates are locked, the image is left alone; only the face and the XOR figure are
	 * drawn, clipped to the image area when an image exists.
	 */
	public void paint(Graphics g0)
	{
		Graphics g = JGraphics.createGraphics(g0);

		if (updateLock == 0)
		{
			Rectangle newImageArea = calculateImageArea();
			if (img != null && lockArea.isEmpty())
			{
				if (imageX != newImageArea.x
					|| imageY != newImageArea.y
					|| imageW != newImageArea.width
					|| imageH != newImageArea.height)
				{
					updateImage(newImageArea.x, newImageArea.y, newImageArea.width, newImageArea.height);
				}
			}
			else
			{
				updateImage(lockArea.x, lockArea.y, lockArea.width, lockArea.height);
			}
			updateImage(g);
		}
		else
		{
			paintFace(g);

			if(hasXorFigure)
			{
				if (img != null)
				{
				g.clipRect(imageX, imageY, imageW, imageH);
				}
				paintXorFigure(g);
			}
		}
	}

	/**
	 * Clips the request to the board's own area at origin (0,0). If the board can draw now, it
	 * redraws at once; otherwise the region is added to lockArea for the next unlock or paint.
	 */
	public void repaint(long tm, int x, int y, int width, int height)
	{
		if (!nopaint)
		{
			Rectangle bounds = getBounds();
			bounds.x = 0;
			bounds.y = 0;
			Rectangle area = bounds.intersection(new Rectangle(x, y, width, height));
	
			if (!area.isEmpty())
			{
				if (updateLock == 0 && isShowing())
				{
					updateImage(area.x, area.y, area.width, area.height);
					Graphics g = getGraphics();
					if (g != null)
					{
						try
						{
							g.clipRect(area.x, area.y, area.width, area.height);
							updateImage(g);
						}
						finally
						{
							g.dispose();
						}
					}
					else
					{
						lockArea = area.union(lockArea);
					}
				}
				else
				{
					lockArea = area.union(lockArea);
				}
			}
		}
	}

	/**
	 * Returns the first visible TransparentPeer child whose shape holds (x, y), testing in
	 * component order after converting the point to the child's coordinates.
	 */
	public TransparentPeer getTransparentPeerAt(int x, int y)
	{
		int len = getComponentCount();
		Component[] comp = getComponents();
		for (int i = 0; i < len; i++)
		{
			Component c = comp[i];
			if (c != null && c instanceof TransparentPeer && c.isVisible())
			{
				Point pt = c.getLocation();
				pt.x = x - pt.x;
				pt.y = y - pt.y;
				if (c.contains(pt))
				{
					return (TransparentPeer)c;
				}
			}	
		}

		return null;
	}

	public void removeRepaintImageListener(RepaintImageListener listener)
	{
		repaintImageListeners.removeElement(listener);	
	}

	/**
	 * Paints children from last to first, so lower indexes land on top. Child bounds are moved
	 * into image coordinates and checked against a clip already in those coordinates.
	 */
	protected void updateComponents(Graphics g, Rectangle clip)
	{
		int size = getComponentCount();
		if(size > 0)
		{
			Component[] comp = getComponents();
			for(int i = size - 1; i >= 0; i--)
			{
				Component c;
				if ((c = comp[i]) != null
					&& c.isVisible()
					&& c.isLightweight())
				{
					Rectangle bounds = c.getBounds();
					bounds.translate(-imageX, -imageY);
					if (bounds.intersects(clip))
					{
						Graphics compG = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
						try
						{
							c.paint(compG);
						}
						finally
						{
							compG.dispose();
						}
					}	
				}
			}
		}
	}

	public Dimension getImageSize()
	{
		return new Dimension(img.getWidth(this), img.getHeight(this));
	}

	public Rectangle calculateImageArea()
	{
		Dimension scr = Unit.screenSize();
		Rectangle b = getBounds();
		b.x = 0;
		b.y = 0;
		b.width = b.width > scr.width ? scr.width : b.width;
		b.height = b.height > scr.height ? scr.height : b.height;

		Rectangle cb = calculateChildrenArea();
		return b.intersection(cb);
	}

	/**
	 * Union of the bounds of visible lightweight children. With none, the result is the empty
	 * sentinel.
	 */
	public Rectangle calculateChildrenArea()
	{
		Rectangle area = new Rectangle(32767, 32767, -32768, -32768);

		int len = getComponentCount();
		if (len == 0)
		{
			return area;
		}

		Component[] children = getComponents();
		for (int i = len-1; i >= 0; i--)
		{
			Component c = children[i];
			if (c != null
				&& c.isVisible()
				&& c.isLightweight())
			{
				Rectangle ca = c.getBounds();
				area = area.union(ca);
			}
		}

		return area;
	}

	public Graphics getGraphics()
	{
		Graphics g = super.getGraphics();
		if (g != null)
		{
			g = JGraphics.createGraphics(g);
		}
		return g;
	}

	protected void scrolling(int deltaX, int deltaY)
	{
	}

	/**
	 * Each lock must be matched by a releasCursorLock call; setCursor does nothing while the count
	 * is above zero.
	 */
	public int lockCursor()
	{
		return ++cursorLock;
	}

	/**
	 * The cursor is set only by the first lock, before the count goes up; nested locks leave it
	 * unchanged.
	 */
	public int lockCursor(Cursor cursor)
	{
		if (cursorLock == 0) setCursor(cursor);
		return ++cursorLock;
	}

	public void addRepaintImageListener(RepaintImageListener listener)
	{
		repaintImageListeners.addElement(listener);
	}

	public Point getClientAreaOffsets() {
		return new Point(scrollOffsetX, scrollOffsetY);
	}

	public int getCursorLock()
    {
		return cursorLock;
	}

	/**
	 * Paints the children that overlap area onto g, whose origin stands for area's top-left
	 * corner. Each child is clipped to its overlap with area.
	 */
	public void drawArea(Graphics g, Rectangle area)
	{
		int size = getComponentCount();
		if(size > 0)
		{
			Component[] comp = getComponents();
			for(int i = size - 1; i >= 0; i--)
			{
				Component c;
				if ((c = comp[i]) != null
					&& c.isVisible()
					&& c.isLightweight())
				{
					Rectangle b = c.getBounds();
					Rectangle intersect = b.intersection(area);
					if (intersect != null && !intersect.isEmpty())
					{
						Graphics compG = g.create(b.x - area.x, b.y - area.y, b.width, b.height);
						compG.setClip(intersect.x - b.x, intersect.y - b.y, intersect.width, intersect.height);
						try
						{
							c.paint(compG);
						}
						finally
						{
							compG.dispose();
						}
					}	
				}
			}
		}
	}

	/**
	 * When the last lock is released, the default cursor is restored.
	 */
	public int releasCursorLock()
    {
		if (cursorLock > 0)
        {
			cursorLock--;
			if (cursorLock == 0)
				setCursor(Cursor.getDefaultCursor());
		}
		return cursorLock;
	}

	public int releasCursorLock(Cursor comp_cursor)
	{
		if (cursorLock > 0)
		{
			cursorLock--;
			if (cursorLock == 0)
				setCursor(comp_cursor);
		}
		return cursorLock;
	}

	public Point getImageOffsets()
    {
		return new Point(imageX, imageY);
	}

	public Graphics getImageGraphic()
    {
        if (img != null)
        {
			return img.getGraphics();
        }
        
        return null;
	}

	/**
	 * Prints straight to g from the child components, bypassing the backing image.
	 */
	public void print(Graphics g)
	{
		updateComponents(g, calculateChildrenArea());
	}

	/**
	 * At the outermost release, any pending lockArea is handed to repaint, which redraws it if the
	 * board is showing.
	 */
	public void unlockUpdate()
	{
		if (updateLock > 0)
		{
			updateLock--;
			if (updateLock == 0 && !lockArea.isEmpty())
			{
				repaint(lockArea.x, lockArea.y, lockArea.width, lockArea.height);
			}
		}
	}

	public void unlockUpdate(Rectangle repaintArea)
	{
		if (updateLock > 0)
		{
			updateLock--;
			// At the outermost release, the pending area is replaced by repaintArea and repainted.
			if (updateLock == 0)
			{
				lockArea.setBounds(repaintArea);
				repaint(lockArea.x, lockArea.y, lockArea.width, lockArea.height);
			}
		}
	}

}
