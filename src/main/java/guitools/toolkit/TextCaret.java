/*
 * A blinking caret painted in XOR mode straight onto the owner component's Graphics, so painting
 * it twice restores the pixels beneath. showing records whether the caret is currently drawn and
 * flips on every paint. twinkled marks that an Hourmeter, built with this caret as its AlarmClock,
 * is blinking it through clock(). Moves, resizes and visibility changes end that loop, erase or
 * redraw the caret, and then start a fresh Hourmeter.
 */
package guitools.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TextCaret implements AlarmClock {
	boolean twinkled, showing;
	boolean visible=true;
	int x, y, width, height;
	long interval=700l;
	Component owner;
	Hourmeter hourmeter;

	public void setLocation(Point location) {
		setLocation(location.x, location.y);
	}

	public void setLocation(int x, int y) {
		setBounds(x, y, width, height);
	}

	/**
	 * stop discards the Hourmeter, so after it only start can blink the caret again, because
	 * resume needs a non-null Hourmeter.
	 */
	public final void stop() {
		if (hourmeter!=null) {
			twinkled=false;
			hourmeter.endLoop();
			hourmeter=null;
		}
	}

	public final boolean isAlive() {
		return hourmeter!=null;
	}

	public final void suspend() {
		if (hourmeter!=null && twinkled) {
			twinkled=false;
			hourmeter.endLoop();
			// A suspended caret is left drawn: if it was hidden at the last tick, one more XOR
			// paint shows it.
			if (!showing) repaint();
		}
	}

	public boolean isShowing() {
		return showing;
	}

	public TextCaret() {
	}

	public TextCaret(Component owner, long interval) {
		this.owner=owner;
		this.interval=interval;
	}

	public void paint(Graphics g) {
		// Copies of the owner's colours are used. XOR against the background lets the same fill
		// both draw and erase the caret.
		g.setXORMode(new Color(owner.getBackground().getRGB()));
		g.setColor(new Color(owner.getForeground().getRGB())); 
		g.fillRect(x, y, width, height);
		g.setPaintMode();
		showing=!showing;
	}

	public void repaint() {
		repaint(0, 0, width, height);
	}

	public void repaint(int x, int y, int width, int height) {
		if (visible && owner.isShowing()) {
			// Offsets are relative to the caret and are clipped to its bounds. For a caret at
			// (10,20) of size 2x14, repaint(0,0,5,14) gives X = 10, and w = 15 is clamped to 12 -
			// 10 = 2.
			int X=this.x+(x<0?0:x), Y=this.y+(y<0?0:y);
			int x1=this.x+this.width, y1=this.y+this.height;
			int w=width+X, h=height+Y;
			w=(w>x1?x1-X:w-X); h=(h>y1?y1-Y:h-Y);
			if (w>0 && h>0) {
				Graphics g=owner.getGraphics();
				if (g!=null) try {
					g.clipRect(X, Y, w, h);
					paint(g);
				} finally {
					g.dispose();
				}
			}
		}
	}

	public void setVisible(boolean vis) {
		if (visible!=vis) {
			if (hourmeter!=null && twinkled) {
				if (vis) {
					if (hourmeter!=null && !hourmeter.isAlived()) {
						hourmeter=new Hourmeter(interval, this, true);
						hourmeter.start();
					}
				} else {
					hourmeter.endLoop();
				}
			}
			// The caret is erased before visible is cleared, because repaint does nothing once
			// visible is false.
			if (showing && !vis) repaint();
			visible=vis;
		}
	}

	public final void resume() {
		if (hourmeter!=null && !hourmeter.isAlived() && !twinkled) {
			hourmeter=new Hourmeter(interval, this, true);
			hourmeter.start();
			twinkled=true;
		}
	}

	public void clock() {
		if (twinkled) repaint();
	}

	public boolean isVisible() {
		return visible;
	}

	public void start() {
		if (hourmeter==null) {
			hourmeter=new Hourmeter(interval, this, true);
			hourmeter.start();
			twinkled=true;
		}
	}

	public Dimension getSize() {
		return new Dimension(width, height);
	}

	public void setSize(int width, int height) {
		setBounds(x, y, width, height);
	}

	public void setSize(Dimension size) {
		setSize(size.width, size.height);
	}

	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	public void setBounds(int x, int y, int width, int height) {
		if (this.x!=x || this.y!=y || this.width!=width || this.height!=height) {
			if (hourmeter!=null && twinkled) hourmeter.endLoop();
			// The old image is erased while the old bounds are still set, and the caret is then
			// drawn at the new bounds.
			if (showing) repaint();
			this.x=x;
			this.y=y;
			this.width=width;
			this.height=height;
			repaint();
			if (hourmeter!=null && !hourmeter.isAlived() && twinkled) {
				hourmeter=new Hourmeter(interval, this, true);
				hourmeter.start();
			}
		}
	}

	public void setBounds(Rectangle bounds) {
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public boolean isTwinkled() {
		return twinkled;
	}

	public Point getLocation() {
		return new Point(x, y);
	}
}
