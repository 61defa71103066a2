package guitools.toolkit;

import guitools.DisableFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.util.Hashtable;

/**
 * Base component that paints one image centred on a control-coloured background. The image array
 * has two slots, ENABLE and DISABLE, and the DISABLE image is built lazily on the first disabled
 * paint.
 */
public abstract class GifControl extends Component {
// Index of the enabled image in the image array
public static final int ENABLE = 0;
// Index of the disabled image in the image array
public static final int DISABLE = 1;
// Size of the image array
public static final int IMAGECOUNT = 2;
static final int DEFAULT_GAP = 3;

/**
 *  Change the GIF image for the GifControl
 * 
 * @param gifItem The file name of the GIF image to be installed
 * 
 * @see GifControl
 * 
 */

public synchronized void setGif(String gifItem) {
    // A null name, or the "" literal, becomes "Default". "Default" is never loaded from a file; it
    // only picks up an array already cached under that key.
    if ((gifItem == null)||(gifItem =="")) 
        gifItem = "Default";

    //
    //  Images shared between controls are looked up in the cache
    //
    name = gifItem;
    // A cache hit shares the array itself, so a disabled image built by one control is reused by
    // every control holding that array.
    imgs = (Image[]) gifImgs.get(gifItem);
    if ((imgs == null)&&(!gifItem.equals("Default"))) {
        imgs = new Image[IMAGECOUNT];
        imgs[ENABLE] = getToolkit().getImage(gifItem);
        
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(imgs[ENABLE],ENABLE);
        
        // Blocks until the file has loaded or failed. An interrupt is only logged, and the size
        // check below then decides the outcome.
        try {mt.waitForID(ENABLE);
            }catch(InterruptedException e) {JDebug.WARNING(e);}
        
        int w = imgs[ENABLE].getWidth(this);
        int h = imgs[ENABLE].getHeight(this);
        // A width or height of -1 means the size is still unknown: the load failed or did not
        // complete.
        if ((w == -1) || (h == -1)) {
            setImage(imgs[ENABLE]);
        }else{
            finished();
            repaint();
        }
    } else setImage(null);
}

/**
 *  Get the name of the GIF image for the GifControl
 * 
 * @return The name of the GIF image currently used.
 * 
 */
public String getGif() {
    return name;
}

//
//	Initialise the GifControl object
//
public GifControl() {
    this("");
}

public GifControl(String gifItem) {
    setGif(gifItem);
}

public GifControl(Image gifImg) {
    setImage(gifImg);
}

/**
 * The image's top-left is offset by half the spare space. For example, a 40x30 control with a
 * 16x16 image draws it at (12,7).
 */
public void paint(Graphics g){
    Dimension size = getSize();
    if ((size.width > 0) && (size.height > 0)) {
        g.setColor(SystemColor.control);
        g.fillRect(0, 0, size.width, size.height);

        if (imgs != null) {
            if ( imgs[ENABLE] != null) {
                drawImage(g,(size.width - imgs[ENABLE].getWidth(this))/2,(size.height - imgs[ENABLE].getHeight(this))/2);
            }
        }

    }
}

/**
 * Resize the control to its preferred size after the
 * image has changed
 * 
 */

protected void finished(){
    setSize(getPreferredSize());
}

//
// Called when the pressed state of the control changes
//
protected abstract void pressed(boolean pressedState);

/**
 * Determine whether an image array is attached to this control
 * 
 * @return Return true if an image array is set.
 *            
 */

public boolean isImageOk() {
    if (imgs == null) return false;
    return true;
}

public Dimension getPreferredSize(){
    return layoutControl(imgs,null,null,0,DEFAULT_GAP);
}

protected void drawImage(Graphics g,int x,int y) {
    
    if (imgs != null) {

    // The disabled image is built once, from a crop of the whole enabled image run through
    // DisableFilter with the current background. It stays in the array afterwards, even if the
    // background later changes.
    if ( (!isEnabled()) && (imgs[DISABLE] == null) && (imgs[ENABLE] != null) ) {
        int w = imgs[ENABLE].getWidth(this);
        int h = imgs[ENABLE].getHeight(this);
        imgs[DISABLE] = createImage(
            new FilteredImageSource(
                new FilteredImageSource(
                    imgs[ENABLE].getSource(),
                    new CropImageFilter(0,0,w,h)),
                new DisableFilter(w,h,getBackground())));

        MediaTracker mt = new MediaTracker(this);
        mt.addImage(imgs[DISABLE],DISABLE);
        try {mt.waitForID(DISABLE);}catch(InterruptedException e) {JDebug.WARNING(e);}
        // A failed filter leaves the slot null, so nothing is drawn now and the next disabled
        // paint tries again.
        if (mt.isErrorID(DISABLE)) imgs[DISABLE] = null;
    }

        if (imgs[isEnabled()?ENABLE:DISABLE] != null)
            g.drawImage(imgs[isEnabled()?ENABLE:DISABLE],x,y,this);
    }
}

public void setImage(Image gifImage){
    if (gifImage != null) {          // message image is given by programmer
	imgs = new Image[IMAGECOUNT];
	imgs[ENABLE] = gifImage;
	
        int w = imgs[ENABLE].getWidth(this);
        int h = imgs[ENABLE].getHeight(this);
        // An image whose size is not yet known is replaced by the shared "Default" array. That
        // array is created once, holding the blank 16x16 image.
        if ((w == -1) || (h == -1)) {
            imgs = (Image[]) gifImgs.get("Default");
            if (imgs == null) {
                imgs = new Image[IMAGECOUNT];
                imgs[ENABLE] = getDefaultImage();
                gifImgs.put("Default",imgs);
            }
        }
    }
    finished();
    repaint();
}

/**
 * Image and text sit side by side, with text_gap only when both exist. The height is the taller of
 * the two, and border_gap is added on every side. For example, a 16x16 image, gap 10, text 40x13
 * and border 3 give 72x22.
 */
static Dimension layoutControl(Image imgs[],String text,Font f,
                               int text_gap,int border_gap) {
    Dimension d = new Dimension();
    if (imgs != null) {          // message image is given by programmer
        // A throwaway component serves as image observer, since this method is static.
        Component c = new Component(){};
        d.width = imgs[ENABLE].getWidth(c);
        d.height = imgs[ENABLE].getHeight(c);
    }
    if ((f != null) && (text != null) && (text.length() > 0)) {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
        d.width += ((imgs!=null)?text_gap:0) + fm.stringWidth(text);
        d.height = Math.max(d.height,fm.getAscent()+fm.getDescent());
    }
    d.width += border_gap * 2;
    d.height += border_gap * 2;
    return d;
}

public Image getImage() {
    if (imgs == null) return getDefaultImage();
    return imgs[ENABLE];
}

// Allows to set new images when state changes. The array is only
// taken when it holds exactly IMAGECOUNT entries.

public void setImages(Image newImgs[]) {
    // The control is resized and repainted even when the array is refused.
    if ((newImgs != null) && (newImgs.length == IMAGECOUNT))
        imgs = newImgs;
    finished();
    repaint();
}

//
// Create a blank 16x16 image, used when no GIF image
// could be loaded
//
protected Image getDefaultImage() {
  // All pixels are zero, which in the default ARGB model is fully transparent.
  int pixels[] = new int[16*16];
  return Toolkit.getDefaultToolkit().createImage(
    new MemoryImageSource(16,16,pixels,0,16)); 
}

/**
 * Shared by all controls and keyed by image name; this class itself stores only the "Default"
 * entry.
 */
static protected Hashtable gifImgs = new Hashtable();
String name;
Image imgs[];
boolean pressed;
boolean current;

public void setEnabled(boolean enable) {
    // Enabling an already enabled control is skipped, so no repaint happens; disabling always goes
    // through.
    if ((!isEnabled()) || (!enable)) {
        super.setEnabled(enable);
        repaint();
    }
}

public void setActionCommand(String actionCommand) {
    this.actionCommand = actionCommand;
}

String actionCommand;
	public String getActionCommand() {
		return actionCommand;
	}
}
