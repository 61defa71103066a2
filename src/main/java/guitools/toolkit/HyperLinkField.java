package guitools.toolkit;

import guitools.GuiComponent;
import guitools.MsgBox;
import guitools.Painter;
import guitools.PainterConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * 超文本区域域。
 * 组件支持实现Externalizable接口，保存成员，displayValue、url，组件大小。
 * 可以显示字符串或图片，
 * 但是，Externalizable不保存成员命令接口exec，外部可以在运行期间进行设置。
 * 组件显示字符串时，大小静态存在，在文本改变时，需要改变组件大小。<br>
 * 为一个文本超连接域。
 */

public class HyperLinkField extends GuiComponent implements PainterConstants, Externalizable {
    private boolean autoFit = false;

	/**
	 * alignment of text.
	 */
	private int alignment = 4;

    private String displayValue;

    private String url;

    private HyperLinkExecutable exec;

    private Image displayImage;

    /**
     * set displayed text.<br>
     * content of displayValue will be displayed by HyperLinkField beyond set size. Set HyperLinkField no automatic adaptation size.
     * @param value content of displayValue displayed.
     */
    public void setDisplayValue(String value) {
        displayValue = value;
    }

    /**
     * get displayed text
     * @return content of displayValue displayed.
     */
    public String getDisplayValue() {
        return displayValue;
    }

	/**
	 * set autoFit
	 */
    public void setAutoFit(boolean b) {
        autoFit = b;
    }
    
    /**
     * get autoFit
     */
    public boolean getAutoFit() {
        return autoFit;
    }

	/**
	 * initial object, set component background white and foreground blue, font Dialog.
	 */
	public HyperLinkField() {
		// Needed so processMouseEvent gets mouse events even when no listener is registered.
		enableEvents(MouseEvent.MOUSE_EVENT_MASK);
		setFont(new Font("Dialog", 0, 12));
		setBackground(Color.white);
		setForeground(Color.blue);
	}

	/**
	 * paint object.
	 */
	public void paint(Graphics g) {
        Rectangle rect = getBounds();
		// getBounds is in parent coordinates. Zeroing x and y makes the rectangle local, so
		// drawing starts at this component's own origin.
		rect.x = rect.y = 0;
        if (displayImage != null) {
            // An image, when set, replaces the text and background. It is drawn one pixel in and
            // scaled to width-1 by height-1.
            g.drawImage(displayImage, rect.x + 1, rect.y + 1, rect.width - 1, rect.height - 1, this);
        } else {
            Color c = getBackground();
            if (c != null) {
                g.setColor(c);
                g.fillRect(0, 0, rect.width, rect.height);
            }
            Painter.drawText(g, rect, displayValue, getFont(), getForeground(),
                false, true, false, alignment);
        }
	}

	/**
	 * handle mouse event.
	 */
	protected void processMouseEvent(MouseEvent mouseevent) {
		switch (mouseevent.getID()) {
			case MouseEvent.MOUSE_RELEASED :
				if (exec != null) {
					// The link fires on mouse release. A non-null string returned by execute is
					// shown as a warning; null shows nothing.
					String reason = exec.execute(this, displayValue, url);
					if (reason != null) {
						MsgBox.promptWarning(this, reason, 0);
					}
				}
				break;
			case MouseEvent.MOUSE_ENTERED :
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				break;
			case MouseEvent.MOUSE_EXITED :
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				break;
		}
		// Called after the switch so registered mouse listeners still receive every event.
		super.processMouseEvent(mouseevent);
	}

	/**
	 * set executable, execute when mouse click on object.
	 * @param exec executable.
	 */
	public void setHyperLinkExecutable(HyperLinkExecutable exec) {
		this.exec = exec;
	}

	/**
	 * set uniform resource locator
	 * @param url url
	 */
	public void setURL(String url) {
		this.url = url;
		// The url also serves as the tooltip text.
		setToolTipText(url);
	}

	/**
	 * get uniform resource locator
	 * @return url
	 */
	public String getURL() {
		return url;
	}

    /**
     * set display image.
     * if set image then over displayValue. if set image null not display image.
     * @param image display in HyperLinkField.
     */
    public void setDisplayImage(Image image) {
        displayImage = image;
    }

    /**
     * get display image.
     * @return image displayed in HyperLinkField.
     */
    public Image getDisplayImage() {
        return displayImage;
    }

    public Dimension getPreferredSize() {
        // With autoFit off, the current size is returned, so changing the text does not resize the
        // field.
        if (autoFit == false) {
            return getSize();
        }
        if (displayImage != null) {
            Dimension imgSize = new Dimension();
            // AWT returns -1 for a dimension that is not yet known while the image loads. In that
            // case this size holds -1 until the observer is notified.
            imgSize.width = displayImage.getWidth(this);
            imgSize.height = displayImage.getHeight(this);
            return imgSize;
        } else {
            // With autoFit on and no image, the size comes from laying out displayValue with
            // Painter.layoutText into a new one-slot Vector on each call.
            return Painter.layoutText(new Vector(1), displayValue, 10000, getFont(), '\uffff');
        }
    }

    /**
     * @return Returns the alignment.
     */
    public int getAlignment() {
        return alignment;
    }

    /**
     * @param alignment The alignment to set.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(new Integer(getSize().width));
        out.writeObject(new Integer(getSize().height));
        out.writeObject(displayValue);
        out.writeObject(url);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Java evaluates arguments left to right, so width is read before height. The read order
        // must match writeExternal: width, height, displayValue, url. exec and displayImage are
        // not stored, so after reading they keep whatever this instance already held.
        setSize(((Integer)in.readObject()).intValue(), ((Integer)in.readObject()).intValue());
        displayValue = (String)in.readObject();
        url = (String)in.readObject();
    }
}
