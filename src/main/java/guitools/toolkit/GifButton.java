/*
 * A button that shows an image or text and tracks its pressed look from mouse events. Releasing
 * while pressed builds an ActionEvent and sends it through processEvent to processActionEvent.
 * That handler calls a reflective method on obj, with the event placed in the first argument slot,
 * and then notifies the registered listeners. run() replays the stored event the same way, which
 * suits execution from another thread or queue.
 */
package guitools.toolkit;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GifButton extends GifControl implements ActionTrigger, Runnable {
	protected Method	method;
	protected Object	obj;							// object to invoke
	protected Object[]	args;							// Object argument

	String				prompt;
	String				microHelp;

	transient ActionListener	actionListener;
	ActionEvent					ae;

	public Object invoke() throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// Calls the method with args as they stand, without putting an event into them.
		return method.invoke(obj, args);
	}

	protected void processEvent(AWTEvent e) {
		if (e instanceof ActionEvent) {
			processActionEvent((ActionEvent) e);
		}
		super.processEvent(e);
	}

	public GifButton() {
		this("");
	}

	public GifButton(String s) {
		super(s);
		// Enabling mouse masks makes the overridden mouse handlers receive events without
		// listeners.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public GifButton(String s, Object obj, Object[] args, String microHelp, String prompt) {
		this(s);
		this.obj = obj;
		this.args = args;
		this.prompt = prompt;
		this.microHelp = microHelp;
	}

	public GifButton(Image img) {
		super(img);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public GifButton(Image img, Object obj, Object[] args, String microHelp, String prompt) {
		this(img);
		this.obj = obj;
		this.args = args;
		this.prompt = prompt;
		this.microHelp = microHelp;
	}

	public void paint(Graphics g) {
		Dimension dim = getSize();
		if (dim.width > 0 && dim.height > 0) {
			g.setColor(SystemColor.control);
			// The fill leaves the 1-pixel edges for the bevel. The image is drawn 3 pixels from
			// the left, vertically centred, and shifted by 1 pixel when pressed.
			g.fillRect(1, 1, dim.width - 1, dim.height - 1);
			if (imgs != null && imgs[0] != null) {
				int h = imgs[0].getHeight(this);
				drawImage(g, 3 + (pressed ? 1 : 0), (dim.height - h) / 2 + (pressed ? 1 : 0));
			}
			// Shrinking by one puts the bottom and right bevel lines on the last pixel row and
			// column.
			dim.width--;
			dim.height--;
			// Swapping light and dark colours while pressed makes the button look sunken.
			g.setColor(pressed ? SystemColor.controlDkShadow : SystemColor.controlLtHighlight);
			g.drawLine(0, 0, dim.width - 1, 0);
			g.drawLine(0, 1, 0, dim.height - 1);
			g.setColor(pressed ? SystemColor.controlLtHighlight : SystemColor.controlDkShadow);
			g.drawLine(0, dim.height, dim.width, dim.height);
			g.drawLine(dim.width, 0, dim.width, dim.height - 1);

		}

	}

	protected void processMouseEvent(MouseEvent e) {
		// Clicks with meta or alt, such as right or middle buttons, do not press the button.
		if (isEnabled() && !e.isMetaDown() && !e.isAltDown()) {
			switch (e.getID()) {
				case MouseEvent.MOUSE_PRESSED:
					// current records that the mouse is held, so re-entering the button restores
					// the pressed look.
					current = true;
					pressed(current);
					break;
				case MouseEvent.MOUSE_RELEASED:
					current = false;
					// The action fires only if the button still looks pressed, so releasing
					// outside, after an exit or drag cleared it, does nothing.
					if (pressed) {
						pressed(current);
						processEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand, e.getModifiers()));
					}
					break;
				case MouseEvent.MOUSE_ENTERED:
					pressed(current);
					break;
				case MouseEvent.MOUSE_EXITED:
					pressed(false);
					break;
				default:
					break;
			}
		}
		super.processMouseEvent(e);
	}
	protected void pressed(boolean pressed) {
		// Repaints only when the state actually changes.
		if (this.pressed != pressed) {
			this.pressed = pressed;
			repaint();
		}
	}
	public synchronized void removeActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}
	public void setMethod(Method method) {
		this.method = method;
	}
	protected void processActionEvent(ActionEvent e) {
		// args must be non-null with at least one slot, and its first element is overwritten by
		// the event. Reflection failures are logged, and listeners are still notified afterwards.
		if (method != null && obj != null && args != null) {
			args[0] = e;
			try {
				method.invoke(obj, args);
			} catch (IllegalAccessException exc) {
				JDebug.WARNING(exc);

			} catch (IllegalArgumentException exc) {
				JDebug.WARNING(exc);
			} catch (InvocationTargetException exc) {
				JDebug.WARNING(exc.getTargetException());
			}
		}
		if (actionListener != null) {
			actionListener.actionPerformed(e);
		}
	}
	protected void processMouseMotionEvent(MouseEvent e) {
		if (isEnabled() && !e.isMetaDown() && !e.isAltDown()) {
			if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
				int x = e.getX();
				int y = e.getY();
				Dimension dim = getSize();
				// Dragging keeps the pressed look only strictly inside the edges; a coordinate of
				// 0 counts as outside.
				pressed(x > 0 && x < dim.width && y > 0 && y < dim.height);
			}
		}
		super.processMouseMotionEvent(e);
	}
	public synchronized void addActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setArguments(Object[] args) {
		this.args = args;
	}
	public Object[] getArguments() {
		return args;
	}
	public void run() {
		// Replays whatever event is held in ae through the same method and listener path.
		processActionEvent(this.ae);
	}
	public void setMicroHelp(String microHelp) {
		this.microHelp = microHelp;
	}
	public String getMicroHelp() {
		return microHelp;
	}

	public void setObject(Object obj) {
		this.obj = obj;
	}
}
