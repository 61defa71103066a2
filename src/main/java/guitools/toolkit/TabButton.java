/*
 * A small square component that steps through four alignment glyphs, one per click, and reports
 * each new state to a single TabListener. mouseClicked advances status, repaints and then notifies
 * the listener. paint draws an etched frame and then the glyph for the current status. setStatus
 * changes the state from code without notifying the listener.
 */
package guitools.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class TabButton extends Component implements MouseListener {
	public static final int LEFT=0;
	public static final int CENTER=1;
	public static final int RIGHT=2;
	public static final int DOTALIGN=3;
	/**
	 * STATES is the number of states, not a state itself, so status stays within 0..STATES-1.
	 */
	public static final int STATES=4;

	int status=LEFT;
	TabListener tabListener;

	public void mouseClicked(MouseEvent e) {
		// The state wraps after DOTALIGN: status 3 becomes 4 % 4 = 0, which is LEFT.
		status=++status%STATES;
		repaint();
		if (tabListener!=null) tabListener.tabChanged(status);
	}

	public void mousePressed(MouseEvent e) {
	}

	public TabButton() {
		setBackground(Color.lightGray);
		addMouseListener(this);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void paint(Graphics g) {
		Rectangle bound=getBounds();
		g.setColor(getBackground());
		g.fillRect(0, 0, bound.width, bound.height);
		// The frame is drawn inset by 2 in gray and again one pixel down and right in white, which
		// gives an etched border. x and y are reset because getBounds is in parent coordinates.
		bound.x=2; bound.y=2; bound.width-=6; bound.height-=6;
		g.setColor(Color.gray);
		g.drawRect(bound.x, bound.y, bound.width, bound.height);
		g.setColor(Color.white);
		g.drawRect(++bound.x, ++bound.y, bound.width, bound.height);
		bound.width--; bound.height--;
		g.setColor(getForeground());
		int x1, y1, x2, y2;
		int length;
		switch (status) {
			case LEFT:
				// length is the inner width less the left inset and is used to centre the stem.
				// For example, a 30-wide button gives width 23 and x 3, so length is 20 and the
				// LEFT stem starts at x 12.
				length=bound.width-bound.x;
				x1=bound.x+(length%2==0?length/2-1:length/2);
				y1=bound.y+4;
				x2=x1; y2=bound.y+bound.height-4;
				// Each stroke is two lines one pixel apart, so it is two pixels thick. LEFT is a
				// vertical stem with a foot running right from its bottom.
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1+1, y1, x2+1, y2);
				x1++;
				x1++;
				y1=y2;
				x2=bound.x+bound.width-4;
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1, y1-1, x2, y2-1);
			break;
			case RIGHT:
				length=bound.width-bound.x;
				x1=bound.x+(length%2==0?length/2+4:length/2+3);
				y1=bound.y+4;
				x2=x1; y2=bound.y+bound.height-3;
				// RIGHT mirrors LEFT, so the foot runs left from the stem.
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1-1, y1, x2-1, y2);
				x1--;
				x1--;
				y1=y2;
				x2=bound.x+4;
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1, y1-1, x2, y2-1);
			break;
			case CENTER:
				// CENTER draws a base line with a three-pixel stem rising from its middle.
				// DOTALIGN repeats this glyph and adds a 2x2 dot.
				x1=bound.x+3;
				y1=bound.y+bound.height-3;
				x2=bound.x+bound.width-3;
				y2=y1;
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1, y1-1, x2, y2-1);
				length=bound.width-bound.x;
				x1=bound.x+(length%2==0?length/2+1:length/2);
				y1=bound.y+4;
				x2=x1; y2=bound.y+bound.height-5;
				g.drawLine(x1-1, y1+1, x2-1, y2);
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1+1, y1+1, x2+1, y2);
			break;
			case DOTALIGN:
				x1=bound.x+3;
				y1=bound.y+bound.height-4;
				x2=bound.x+bound.width-3;
				y2=y1;
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1, y1-1, x2, y2-1);
				length=bound.width-bound.x;
				x1=bound.x+(length%2==0?length/2+1:length/2);
				y1=bound.y+4;
				x2=x1; y2=bound.y+bound.height-5;
				g.drawLine(x1-1, y1+1, x2-1, y2);
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x1+1, y1+1, x2+1, y2);
				// The dot sits 4 pixels right of the stem and 5 above the stem's lower end.
				x1+=4; y1=y2-5;
				g.drawLine(x1, y1, x1, y1+1);
				x1++;
				g.drawLine(x1, y1, x1, y1+1);
			break;
		}
	}

	public void setTabListener(TabListener tl) {
		tabListener=tl;
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int s) {
		// Out-of-range or unchanged values are ignored.
		if (status!=s && s>=LEFT && s<STATES) {
			status=s;
			repaint();
		}
	}
}
