package guitools.toolkit;

import com.jinfonet.awt.JFont;

import guitools.Painter;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Stack;

public class TextComp extends TComponent 
    implements KeyListener, FocusListener, 
                MouseListener, MouseMotionListener, RepaintImageListener {

    /**
     * Constant to indicate the top horizontal alignment of the TextComp.
     */
    public static final int TOP = 0;
    
    /**
     * Constant to indicate the left vertical alignment of the TextComp.
     */
    public static final int LEFT = TOP;
       
    /**
     * Constant to indicate the center horizontal alignment of the TextComp.
     */
    public static final int CENTER = 1;
    
    /**
     * Constant to indicate the bottom horizontal alignment of the TextComp.
     */
    public static final int BOTTOM = 2;
    
    /**
     * Constant to indicate the right vertical alignment of the TextComp.
     */
    public static final int RIGHT = BOTTOM;
    
    private static final Insets INSETS = new Insets(3, 4, 3, 4);
    
    int hAlignment = TOP;
    int vAlignment = CENTER;
    boolean underline;
    boolean strikeout;
    boolean wordwrap;
    String text = "";
    boolean editable = true;
    boolean overcast;
    int selectionStart;
    int selectionEnd;
    char echoChar;
    String actionCommand;
    transient ActionListener actionListener;
    protected transient TextListener textListener;

    boolean nopaintText;
    int sx;
    int sy;
    int tx;
    int ty;
    FontMetrics fm;
    
    TextCaret caret = new TextCaret(this, 600);

    Image backImg;
    Image img;
    
    /**
     * Each TextComp keeps its own undo and redo history.
     */
    final Stack undo = new Stack();
    final Stack redo = new Stack();
    
    static Clipboard clipBoard = null;
    static {
        // The system clipboard can be unavailable. clipBoard then stays null, and cut, copy and
        // paste check for that.
        try {
            clipBoard = Toolkit.getDefaultToolkit().getSystemClipboard();
        }
        catch (Throwable t) { clipBoard = null; }
    }
    
    /**
     * Constructs a new text component.
     */
    public TextComp() {
        this("");
    }
    
    /**
     * Constructs a new text component.
     * @param text String the specified text
     */
    public TextComp(String text) {
        super();
        // Enabling these events lets the process methods run even when no listener is registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | 
                     AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        this.text = text == null ? "" : text;
    }

    /**
     * Removes the specified action's listener --- actionListener --- so it will
     * no longer receive action events from
     * the text component.
     * @param listener ActionListener the listener; can be null
     */
    public synchronized void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }
    
    /**
     * Adds the specified action listener --- actionlistener --- to receive action
     * events from
     * the text component.
     * @param listener ActionListener the listener; can be null
     */
    public synchronized void addActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }
    
    /**
     * Removes the specified text listener --- textListener --- so it will
     * no longer receive text events from
     * the text component.
     * @param listener TextListener the listener; can be null
     */
    public void removeTextListener(TextListener listener) {
        textListener = AWTEventMulticaster.remove(textListener, listener);
    }
    
    /**
     * Adds the specified text listener --- textlistener --- to receive text
     * events from
     * the text component.
     * @param l TextListener the listener; can be null
     */
    public synchronized void addTextListener(TextListener l) {
        textListener = AWTEventMulticaster.add(textListener, l);
    }
    
    /**
     * Returns the action command.
     * @return String the action command
     */
    public String getActionCommand() {
        // Falls back to the current text when no command was set.
        return (actionCommand == null)? text : actionCommand;
    }

    /**
     * Sets the action command.
     * @param actionCommand String the action command
     */
    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /**
     * Returns the current echo character, i.e. the character which is displayed in place of the actual characters typed by user.
     * @return char the echo char
     */
    public char getEchoChar() {
        return echoChar;
    }
    
    /**
     * Sets the echo character. The echo character is the character which is displayed in place of the actual characters typed by the user.
     * @param echoChar char the echo char
     */
    public synchronized void setEchoChar(char echoChar) {
        this.echoChar = echoChar;
    }
    
    /**
     * Checks whether the echo character is set.
     * @return boolean true if the echo character is set
     */
    public boolean echoCharIsSet() {
        return echoChar == 0 ? false : true;
    }
    
    /**
     * Returns the current string.
     * @return String the current string
     */
    public synchronized String getText() {
        return text;
    }
    
    /**
     * Sets the specifed string.
     * @param value String the specified string
     */
    public synchronized void setText(String value) {
        value = (value == null) ? "" : value;
        // Setting the same text again fires no TEXT_VALUE_CHANGED event.
        if (!text.equals(value)) {
            this.text = value;
            int len = text.length();
            // Selection indexes are clamped to the new length, so later substring calls stay in
            // range; a selection 2..9 becomes 2..5 for a five-character text. setText records no
            // undo step.
            int ss = (selectionStart > len)? len : selectionStart;
            int se = (selectionEnd > len)? len : selectionEnd;
            if (ss != selectionStart || se != selectionEnd) {
                selectionStart = ss;
                selectionEnd = se;
                updateCaretPos();
            }
            processEvent(new TextEvent(this, 
                                       TextEvent.TEXT_VALUE_CHANGED));
            updateTextPos();
            repaint();
        }
    }
    
    /**
     * Returns the start position of the currently selected text.
     * @return int the selection's start
     */
    public synchronized int getSelectionStart() {
        return selectionStart;
    }
    
    /**
     * Sets the selection start.
     * @param start int the selection start
     */
    public synchronized void setSelectionStart(int start) {
        select(start, selectionEnd);
    }

    /**
     * Returns the end position of the currently selected text.
     * @return int the selection's end
     */
    public synchronized int getSelectionEnd() {
        return selectionEnd;
    }
    
    /**
     * Sets the selection end.
     * @param end int the selection end
     */
    public synchronized void setSelectionEnd(int end) {
        select(selectionStart, end);
    }
    
    /**
     * Returns selected text.
     * @return String the selected text
     */
    public synchronized String getSelectedText() {
        int start = (selectionStart < selectionEnd)? 
                    selectionStart : selectionEnd;
        int end = (selectionStart > selectionEnd)? 
                  selectionStart : selectionEnd;
        return text.substring(start, end);
    }
    
    /**
     * Sets overcast.
     * @param overcast boolean true to set overcast on, false to set off
     */
    public synchronized void setOvercast(boolean overcast) {
        this.overcast = overcast;        
    }
    
    /**
     * Checks whether the overcast is on.
     * @return boolean true if the overcast is on
     */
    public boolean isOvercast() {
        return overcast;        
    }
    
    /**
     * Sets editable.
     * @param editable boolean true to set editable on, false to set off
     */
    public synchronized void setEditable(boolean editable) {
        this.editable = editable;        
    }
    
    /**
     * Checks whether the text component is in the editable mode.
     * @return boolean true if the text component is editable
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets the horizontal and vertical alignments
     * @param hAlignment int TOP, CENTER, BOTTOM
     * @param vAlignment int LEFT, CENTER, RIGHT
     */
    public void setAlignments(int hAlignment, int vAlignment) {
        boolean changed = false;
        if (this.hAlignment != hAlignment) {
            if (hAlignment >= TOP && hAlignment <= BOTTOM) {
                this.hAlignment = hAlignment;
                changed = true;
            }
        }
        if (this.vAlignment != vAlignment) {
            if (vAlignment >= LEFT && vAlignment <= RIGHT) {
                this.vAlignment = vAlignment;
                changed = true;
            }
        }
        // Out-of-range alignment values are ignored, separately for each axis; a repaint follows
        // only when one of them changed.
        if (changed) {
            updateTextPos();
            if (!updateCaretPos()) {
               repaint();
            }
        }
    }
        
    /**
     * Returns the horizontal alignment.
     * @return int TextComp.TOP, TextComp.CENTER, TextComp.BOTTOM
     */
    public int getHAlignment() {
        return hAlignment;        
    }
    
    /**
     * Returns the vertical alignment.
     * @return int TextComp.LEFT, TextComp.CENTER, TextComp.RIGHT
     */
    public int getVAlignment() {
        return vAlignment;        
    }
 
    /**
     * Sets word wrap.
     * @param wordwrap boolean true to set word wrap on, false to set off
     */
    public void setWordwrap(boolean wordwrap) {
        if (this.wordwrap != wordwrap) {
            this.wordwrap = wordwrap;
            repaint();
        }
    }
 
    /**
     * Checks whether word wrap is on.
     * @return boolean true is word wrap is on
     */
    public boolean getWordwrap() {
        return wordwrap;
    }
    
    /**
     * Sets underline.
     * @param underline boolean true to set underline on, false to set off
     */
    public void setUnderline(boolean underline) {
        if (this.underline != underline) {
            this.underline = underline;
            repaint();        
        }
    }
    
    /**
     * Checks whether underline is set.
     * @return boolean true if underline is set
     */
    public boolean getUnderline() {
        return underline;
    }
    
    /**
     * Sets strikeout.
     * @param strikeout boolean true to set strikeout on, false to set off
     */
    public void setStrikeout(boolean strikeout) {
        if (this.strikeout != strikeout) {
            this.strikeout = strikeout;
            repaint();
        }
    }
    
    /**
     * Checks whether strikeout is set.
     * @return boolean true if strikeout is set
     */
    public boolean getStrikeout() {
        return strikeout;
    }
    
    /**
     * Returns 'true' if the internal stack is empty,
     * otherwise 'false'.
     * @return boolean 'true' if the internal stack is empty
     */
    public boolean isEmptyUndo() {
        return undo.isEmpty();
    }

    /**
     * Returns 'true' if the internal stack is empty,
     * otherwise 'false'.
     * @return boolean 'true' if the internal stack is empty
     */
    public boolean isEmptyRedo() {
        return redo.isEmpty();
    }

    /**
     * Empties the internal stack.
     */
    public void clearStacks() {
        undo.removeAllElements();
        redo.removeAllElements();
    }
    
    /**
     * Implements the RepaintImageListener.afterDrawImage() method.
     */
    public void afterDrawImage() {
        // The caret is paused while the image is drawn. showing is reset so the caret starts
        // hidden when resumed.
        if (caret.isAlive())
            caret.resume();
    }

    /**
     * Implements the RepaintImageListener.beforeDrawImage() method.
     */
    public void beforeDrawImage() {
        if (caret.isAlive()) {
            caret.suspend();
            caret.showing = false;
        }
    }

    /**
     * Implements the MouseListener.mouseClicked(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mouseClicked(MouseEvent event) {
    }

    /**
     * Implements the MouseListener.mousePressed(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mousePressed(MouseEvent event) {
        if (!isEnabled()) return;
        // AWT also sets the Meta flag for the right button and the Alt flag for the middle one, so
        // only a plain primary press places the caret. The press point becomes the selection
        // anchor.
        if (!event.isMetaDown() && !event.isAltDown() && caret.isAlive()) {
            caret.suspend();
            setCaretPosition(getPos(event.getX()));
        }
    }

    /**
     * Implements the MouseListener.mouseReleased(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mouseReleased(MouseEvent event) {
        if (!isEnabled()) return;
        if (!event.isPopupTrigger() && !event.isMetaDown() && !event.isAltDown()
            && caret.isAlive())
        {
            int end = getPos(event.getX());
            // On a multi-click, a position at the end is stepped back onto the last character. A
            // letter or digit selects its whole word, a space extends the selection up to it, and
            // any other character is selected on its own. A single release extends the selection
            // from the press point.
            if (event.getClickCount() > 1 && text.length() > 0) {
                int pos;
                if (end == text.length()) pos = --end;
                else pos = end;
                char c = text.charAt(pos);
                if (Character.isLetterOrDigit(c)) {
                    select(getPrevWord(pos), getNextWord(pos));
                }
                else if (Character.isSpaceChar(c)) {
                    end = pos;
                    select(selectionStart, end);
                }
                else select(pos, pos+1);
            }
            else select(selectionStart, end);
            caret.resume();
            repaint();
        }
    }

    /**
     * Implements the MouseListener.mouseEntered(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mouseEntered(MouseEvent event) {
    }

    /**
     * Implements the MouseListener.mouseExited(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Implements the MouseMotionListener.mouseDragged(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mouseDragged(MouseEvent event) {
        if (!isEnabled()) return;
        // selectionStart stays the anchor while dragging moves the caret end.
        select(selectionStart, getPos(event.getX()));
    }

    /**
     * Implements the MouseMotionListener.mouseMoved(MouseEvent) method.
     * @param event MouseEvent the mouse event
     */
    public void mouseMoved(MouseEvent event) {
    }

    /**
     * Implements the KeyListener.keyPressed(KeyEvent) method.
     * @param event KeyEvent the key event
     */
    public void keyPressed(KeyEvent event) {
        if (!isEnabled()) return;
        // The caret is held still during the edit and resumed after it.
        caret.suspend();
        boolean isAlt = event.isAltDown();
        boolean isShift = event.isShiftDown();
        boolean isControl = event.isControlDown();
        char keyChar = event.getKeyChar();
        int keyCode = event.getKeyCode();
        boolean consume = true;
        // Alt combinations with action keys are not handled here. consume is cleared for any key
        // not handled, so that key is passed on.
        if (event.isActionKey() && !isAlt) {
            switch (keyCode) {
            case KeyEvent.VK_END:
                if (isShift) select(selectionStart, text.length());
                else setCaretPosition(text.length());
                break;
            case KeyEvent.VK_HOME:
                if (isShift) select(0, selectionEnd);
                else setCaretPosition(0);
                break;
            case KeyEvent.VK_LEFT:
                if (isShift && isControl) {
                    select(selectionStart, movePrevWord(selectionEnd - 1));
                }
                else if (isShift) select(selectionStart, selectionEnd - 1);
                else if (isControl) setCaretPosition(movePrevWord(selectionEnd - 1));
                else {
                    // Without Shift, an existing selection collapses to its left end, whichever
                    // direction it was made in. A bare caret moves one left; at the start,
                    // setCaretPosition beeps and keeps it at 0.
                    int pos = (selectionStart < selectionEnd)? selectionStart : 
                                (selectionStart > selectionEnd)? selectionEnd : 
                                selectionStart - 1;
                    setCaretPosition(pos);
                }
                break;
            case KeyEvent.VK_RIGHT:
                if (isShift && isControl) {
                    select(selectionStart, moveNextWord(selectionEnd + 1));
                }
                else if (isShift) select(selectionStart, selectionEnd + 1);
                else if (isControl) setCaretPosition(moveNextWord(selectionEnd + 1));
                else {
                    // Mirror of the Left case: collapse to the right end, or move one right, with
                    // a beep at the end of the text.
                    int pos = (selectionStart < selectionEnd)? selectionEnd : 
                                (selectionStart > selectionEnd)? selectionStart : 
                                selectionEnd + 1;
                    setCaretPosition(pos);
                }
                break;
            case KeyEvent.VK_INSERT:
                if (editable) setOvercast(!overcast);
                break;
            default:
                consume = false;
            }
        }
        // 99, 118, 120, 121 and 122 are the lower-case letter codes of c, v, x, y and z
        else if (Character.isISOControl(keyChar) && isControl && 
            (keyCode == KeyEvent.VK_C || keyCode == 99) && !isAlt && !isShift)
        {
            copy();
        }
        else if (editable && Character.isISOControl(keyChar)) {
            switch (keyCode) {
            case KeyEvent.VK_BACK_SPACE:
                // Alt+Backspace is a second undo shortcut.
                if (isAlt && !isShift && !isControl) undo();
                else if (isControl) delWord(true);
                else delChar(true);
                break;
            case KeyEvent.VK_DELETE:
                if (!isAlt && !isShift && isControl) delWord(false);
                else if (!isAlt && !isShift && !isControl) delChar(false);
                break;
            case KeyEvent.VK_ENTER:
                if (!isAlt && !isShift && !isControl) {
                    processEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, 
                                                  getActionCommand(), 
                                                  event.getModifiers()));
                }
                break;
            case KeyEvent.VK_V:
            case 118:
                if (!isAlt && !isShift && isControl) paste();
                break;
            case KeyEvent.VK_X:
            case 120:
                if (!isAlt && !isShift && isControl) cut();
                break;
            case KeyEvent.VK_Y:
            case 121:
                if (!isAlt && !isShift && isControl) redo();
                break;
            case KeyEvent.VK_Z:
            case 122:
                if (!isAlt && !isShift && isControl) undo();
                break;
            default:
                consume = false;
            }
        }
        caret.resume();
        if (consume) event.consume();
    }

    /**
     * Implements the KeyListener.keyReleased(KeyEvent) method.
     * @param event KeyEvent the key event
     */
    public void keyReleased(KeyEvent event) {
        if (!isEnabled()) return;
        if (!editable) return;
        caret.resume();
    }

    /**
     * Implements the KeyListener.keyTyped(KeyEvent) method.
     * @param event KeyEvent the key event
     */
    public void keyTyped(KeyEvent event) {
        if (!isEnabled()) return;
        char keyChar = event.getKeyChar();
        if (!editable) return;
        if (!Character.isISOControl(keyChar)) {
            insert(""+keyChar);
            processEvent(new TextEvent(this, 
                                       TextEvent.TEXT_VALUE_CHANGED));
        }
    }

    /**
     * Implements the FocusListener.focusGained(FocusEvent) method.
     * @param event FocusEvent the focus event
     */
    public void focusGained(FocusEvent event) {
        if (!isEnabled()) return;
        // Gaining focus enters editor mode, and losing it leaves editor mode.
        setEditor(event.getID() == FocusEvent.FOCUS_GAINED);
    }

    /**
     * Implements the FocusListener.focusLost(FocusEvent) method.
     * @param event FocusEvent the focus event
     */
    public void focusLost(FocusEvent event) {
        if (!isEnabled()) return;
        setEditor(event.getID() == FocusEvent.FOCUS_GAINED);
    }

    /**
     * Sets up the specified value as the enabled state for this component.
     * @param value boolean the enabled state
     */
    public void setEnabled(boolean value) {
        // Stopping the caret leaves editor mode. While disabled, the process methods return early,
        // so no listener gets events.
        if (!value) caret.stop();
        super.setEnabled(value);
        repaint();
    }
    
    /**
     * Sets up the specified font.
     * @param f Font the font
     */
    public synchronized void setFont(Font f) {
        super.setFont(f);
        // Font metrics are only taken once the component has its peer. Otherwise fm is null,
        // updateTextPos and updateCaretPos do nothing, and addNotify builds the metrics later.
        if (f != null && isDisplayable()) {
            if (f instanceof JFont) fm = ((JFont) f).getFontMetrics();
            else fm = getToolkit().getFontMetrics(f);
            updateTextPos();
        }
        else fm = null;
        if (!updateCaretPos()) repaint();
    }

    /**
     * Inserts the character(s).
     * @param str String the string to insert
     */
    protected void insert(String str) {
        // A selection is replaced by str. In overcast mode the following characters are
        // overwritten, but only while the caret is before the end; otherwise str is inserted. Each
        // path pushes one undo record and clears redo.
        if (selectionStart != selectionEnd) {
            int start = (selectionStart < selectionEnd)? 
                        selectionStart : selectionEnd;
            int end = (selectionStart > selectionEnd)? 
                      selectionStart : selectionEnd;
            pushUndo(replace(new TextDoAction(2, start, end, str)));
        }
        else if (overcast && selectionEnd < text.length()) {
            pushUndo(replace(new TextDoAction(2, 
                             selectionEnd, selectionEnd + str.length(), str)));
        }
        else {
            pushUndo(insert(new TextDoAction(0, 
                             selectionEnd, selectionEnd + str.length(), str)));
        }
    }

    /**
     * Inserts the character(s).
     * @param action TextDoAction the action data
     * @return TextDoAction the result action data
     */
    TextDoAction insert(TextDoAction action) {
        // The record is retagged as type 1 so that undo removes the inserted range with delete;
        // any type the caller passed is overwritten. The end is recomputed from the inserted
        // length.
        action.type = 1;
        text = text.substring(0, action.start) + action.str +
               text.substring(action.start, text.length());
        selectionStart = action.start + action.str.length();
        selectionEnd = selectionStart;
        action.end = selectionStart;
        if (!updateCaretPos()) repaint();
        return action;
    }

    /**
     * Deletes the character(s).
     * @param action TextDoAction the action data
     * @return TextDoAction the result action data
     */
    TextDoAction delete(TextDoAction action) {
        // Retagged as type 0 so that undo puts action.str back with insert. For that to restore
        // the text, str must hold exactly the characters in start..end.
        action.type = 0;
        text = text.substring(0, action.start) +
               text.substring(action.end, text.length());
        selectionStart = action.start;
        selectionEnd = selectionStart;
        if (!updateCaretPos()) repaint();
        return action;
    }

    /**
     * Replaces the character(s).
     * @param action TextDoAction the action data
     * @return TextDoAction the result action data
     */
    TextDoAction replace(TextDoAction action) {
        // The replaced text is read before the text changes, so the record can be turned into its
        // own inverse. On "hello", replace(1, 3, "X") gives "hXlo" and leaves start 1, end 2, str
        // "el"; replaying that record restores "hello". Type 2 is kept, so undo and redo both call
        // replace again.
        String str = text.substring(action.start, action.end);
        text = text.substring(0, action.start) + action.str +
               text.substring(action.end, text.length());
        selectionStart = action.start + action.str.length();
        selectionEnd = selectionStart;
        action.end = selectionStart;
        action.str = str;
        if (!updateCaretPos()) repaint();
        return action;
    }
 
    /**
     * Do undo.
     */
    public void undo() {
        if (!undo.isEmpty()) {
            TextDoAction action = (TextDoAction)undo.pop();
            // the action type tells which operation reverts it: 0 insert, 1 delete, 2 replace
            switch (action.type) {
            case 0:
                redo.push(insert(action));
                break;
            case 1:
                redo.push(delete(action));
                break;
            case 2:
                redo.push(replace(action));
                break;
            }
        }
        else Toolkit.getDefaultToolkit().beep();
    }
    
    /**
     * Do redo.
     */
    public void redo() {
        if (!redo.isEmpty()) {
            TextDoAction action = (TextDoAction)redo.pop();
            switch (action.type) {
            case 0:
                undo.push(insert(action));
                break;
            case 1:
                undo.push(delete(action));
                break;
            case 2:
                undo.push(replace(action));
                break;
            }
        }
        else Toolkit.getDefaultToolkit().beep();
    }
    
    /**
     * Pushes the action onto the internal stack.
     * @param action TextDoAction the action data to push
     */
    protected void pushUndo(TextDoAction action) {
        // A new edit invalidates the redo history. TEXT_VALUE_CHANGED goes out after the record is
        // pushed.
        undo.push(action);
        redo.removeAllElements();
        processEvent(new TextEvent(this, 
                                   TextEvent.TEXT_VALUE_CHANGED));
    }
    
    /**
     * Does cut.
     */
    public void cut() {
        if (selectionStart != selectionEnd) {
            int start = (selectionStart < selectionEnd)? 
                        selectionStart : selectionEnd;
            int end = (selectionStart > selectionEnd)? 
                      selectionStart : selectionEnd;
            String str = text.substring(start, end);
            if (clipBoard != null) {
                clipBoard.setContents(new StringSelection(str), null);
            }
            // The text is deleted even when no clipboard is available.
            pushUndo(delete(new TextDoAction(1, start, end, 
                             str)));
        }
        else Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Does copy.
     */
    public void copy() {
        if (selectionStart != selectionEnd && clipBoard != null) {
            clipBoard.setContents(new StringSelection(getSelectedText()), null);
        }
        else Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Does paste.
     */
    public void paste() {
        // Without a system clipboard, paste does nothing. Content that is not a string lands in
        // the catch and beeps.
        if (clipBoard != null) {
            Transferable tr = clipBoard.getContents(null); 
            if (tr != null) {
                try {
                    insert(Painter.adjustString( 
                        (String) tr.getTransferData(DataFlavor.stringFlavor)));
                }
                catch (Exception exc) {
                    JDebug.WARNING(exc);
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        }
    }

    /**
     * Deletes the selected character(s).
     * @param backspace boolean true if backspace, false if delete
     */
    protected void delChar(boolean backspace) {
        int start, end;
        if (selectionStart != selectionEnd) {
            start = (selectionStart < selectionEnd)? 
                        selectionStart : selectionEnd;
            end = (selectionStart > selectionEnd)? 
                      selectionStart : selectionEnd;
        }
        else {
            int len = text.length();
            if ((backspace && selectionStart == 0 && selectionEnd == 0)
                || (!backspace && selectionStart == len && selectionEnd == len))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            // Backspace removes the character before the caret and Delete the one after it, so
            // caret 3 gives 2..3 or 3..4. At the matching end of the text there is only a beep.
            start = selectionEnd - ((backspace)? 1 : 0);
            end = selectionEnd + ((backspace)? 0 : 1);
        }        
        pushUndo(delete(new TextDoAction(1, start, end,
                         text.substring(start, end))));
    }
    
    /**
     * Deletes the selected word(s).
     * @param backspace boolean true if backspace, false if delete
     */
    protected void delWord(boolean backspace) {
        int start, end;
        if (selectionStart != selectionEnd) {
            start = (selectionStart < selectionEnd)? 
                        selectionStart : selectionEnd;
            end = (selectionStart > selectionEnd)? 
                      selectionStart : selectionEnd;
        }
        else {
            int len = text.length();
            if ((backspace && selectionStart == 0 && selectionEnd == 0)
                || (!backspace && selectionStart == len && selectionEnd == len))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            start = selectionEnd - ((backspace)? 1 : 0);
            end = selectionEnd + ((backspace)? 0 : 1);
        }        
        // Backspace extends start back to the start of the word, and Delete extends end to the
        // word's end. On "ab cd" with the caret at 5, backspace deletes "cd"; with the caret at 2,
        // Delete removes " cd".
        int off1 = (backspace)? getPrevWord(start) : start;
        int off2 = (backspace)? end : getNextWord(end);
        pushUndo(delete(new TextDoAction(1, off1, off2,
                         text.substring(off1, off2))));
    }
    
    /**
     * Sets up the specified position of selection.
     * @param value int the specified position
     */
    public void setCaretPosition(int value) {
        // Nothing happens when the caret already sits alone at value. Out-of-range values are
        // clamped with a beep. echo() has the same length as text, so its length is the text
        // length.
        if (selectionStart != selectionEnd || selectionStart != value) {
            String str = echo();
            if (value < 0) {
                Toolkit.getDefaultToolkit().beep();
                value = 0;
            }
            boolean select = selectionStart != selectionEnd;
            int len = str.length();
            if (value > len) {
                Toolkit.getDefaultToolkit().beep();
                value = len;
            }
            selectionStart = value;
            selectionEnd = selectionStart;
            if (!updateCaretPos() && select) repaint();
        }
    }
    
    /**
     * Returns the current position of the caret.
     * @return int the caret position
     */
    public int getCaretPosition() {
        return selectionEnd;
    }
         
    /**
     * Returns next word.
     * @param index int the current caret's position
     * @return int
     */
    protected int getNextWord(int index) {
        int ndx = 0;
        int start = skipNextSpaceChar(index);
        if (start < text.length()) {
            char[] array = text.substring(start).toCharArray();
            int len = array.length;
            // Only a run of letters or digits is skipped; at punctuation the position after the
            // spaces is returned. On "ab  cd", index 2 skips to 4 and returns 6.
            if (Character.isLetterOrDigit(array[ndx])) {
                for (; ndx < len; ndx++) {
                    if (!Character.isLetterOrDigit(array[ndx])) break;
                }
            }
        }
        return ndx + start;
    }
        
    /**
     * Returns previous word.
     * @param index int the current caret's position
     * @return int
     */
    protected int getPrevWord(int index) {
        // After trailing spaces are skipped, returns the start of the letter-or-digit run ending
        // just before index; on "ab cd", index 4 gives 3. When the character before index is not a
        // letter or digit, index is returned unchanged. The precondition of skipPrevSpaceChar
        // applies.
        index = skipPrevSpaceChar(index);
        if (index > 0) {
            char[] array = text.substring(0, index).toCharArray();
            if (Character.isLetterOrDigit(array[--index])) {
                for (index--; index >= 0; index--) {
                    if (!Character.isLetterOrDigit(array[index])) {
                        return index + 1;
                    }
                }
            }
            index++;
        }
        return (index < 0)? 0 : index;
    }
    
    /**
     * Moves to position of the next word.
     * @param index int the current position
     * @return int
     */
    protected int moveNextWord(int index) {
        int ndx = 0;
        int start = skipNextSpaceChar(index);
        if (start < text.length()) {
            char[] array = text.substring(start).toCharArray();
            int len = array.length;
            if (Character.isLetterOrDigit(array[ndx])) {
                for (; ndx < len; ndx++) {
                    if (!Character.isLetterOrDigit(array[ndx])) break;
                }
            }
            else {
                // Unlike getNextWord, a run of punctuation also counts as a word; it ends at the
                // next letter, digit or space.
                for (; ndx < len; ndx++) {
                    if (Character.isLetterOrDigit(array[ndx]) ||
                        Character.isSpaceChar(array[ndx]))
                    {
                        break;
                    }
                }
            }
        }
        return ndx + start;
    }
    
    /**
     * Moves to position of the previous word.
     * @param index int the current position
     * @return int
     */
    protected int movePrevWord(int index) {
        index = skipPrevSpaceChar(index);
        if (index > 0) {
            char[] array = text.substring(0, index).toCharArray();
            if (Character.isLetterOrDigit(array[--index])) {
                for (index--; index >= 0; index--) {
                    if (!Character.isLetterOrDigit(array[index])) {
                        return index + 1;
                    }
                }
            }
            else {
                // As in getPrevWord, but a run of punctuation is also treated as one word.
                for (index--; index >= 0; index--) {
                    if (Character.isLetterOrDigit(array[index]) ||
                        Character.isSpaceChar(array[index]))
                    {
                        return index + 1;
                    }
                }
            }
            index++;
        }
        return (index < 0)? 0 : index;
    }
    
    /**
     * Skips the space characters forward from the current position.
     * @param index int the current position
     * @return int
     */
    protected int skipNextSpaceChar(int index) {
        int len = text.length();
        if (index < len && Character.isSpaceChar(text.charAt(index))) {
            for (; index < len; index++) {
                if (!Character.isSpaceChar(text.charAt(index))) return index;
            }
        }
        return index;
    }

    /**
     * Skips the space characters backward from the current position.
     * @param index int the current position
     * @return int
     */
    protected int skipPrevSpaceChar(int index) {
        // Reads charAt(index), so a positive index must be below the text length; callers in this
        // class pass positions already stepped back below it. On "ab  cd", index 3 walks back over
        // the spaces and returns 2, just after "b". If only spaces lie down to the start, the
        // result is 0.
        if (index > 0 && Character.isSpaceChar(text.charAt(index))) {
            for (index--; index >= 0; index--) {
                if (!Character.isSpaceChar(text.charAt(index))) {
                    index++;
                    break;
                }
            }
        }
        return (index < 0)? 0 : index;
    }
    
    /**
     * Returns the text position at the specified X coordinate.
     * @param x int the X coordinate
     * @return int
     */
    protected int getPos(int x) {
        int pos, from, sx, y;
        
        int max = getSize().width - 3;
        from = 0; 
        y = text.length();
        sx = fm.stringWidth(text);

        // Clicks left of the text map to 0 and clicks past its end map to its length. The local sx
        // shadows the field, which holds the left edge of the drawn text; fm must be set.
        if (x <= this.sx) return 0;
        else if (x <= this.sx + sx) pos = y;
        else return y;
        // binary search for the character under x
        do {
            // Binary search over the half-open range from..y of prefix lengths. pos stays below y,
            // which never exceeds the text length, so charAt(pos) below stays in range.
            pos = (from + y)/2;
            sx = this.sx + fm.stringWidth(text.substring(0, pos));
            if (sx == x) {
                break;
            }
            if (sx > x) {
                y = pos;
            }
            else if (sx < x) {
                from = pos + 1;
            }
        } while (from != y);
        // Without an exact hit, the last probe is moved to the nearer character boundary, using
        // half the width of the probed character. With 10-pixel characters, this.sx 4 and x 21,
        // the probes are 1 (at 14) and 2 (at 24). Since 24 - 21 = 3 is not over 5, position 2 is
        // returned.
        if (from == y) {
            int w1 = fm.charWidth(text.charAt(pos));
            if (sx < x) pos = (x - sx > w1/2)? pos+1 : pos;
            else if (sx > x) 
                pos = (sx - x > w1/2 && pos > 0)? pos-1 : pos;
        }
        return pos;
    }
    
    /**
     * Selects range.
     * @param start int the starting position
     * @param end int the last position
     */
    public synchronized void select(int start, int end) {
        // Both ends are clamped to 0..length and may arrive in either order; selectionEnd is the
        // caret. A repaint is needed only when a selection existed before or exists now, since a
        // bare caret is moved by updateCaretPos.
        int len = text.length();
        start = (start < 0)? 0 : (start > len)? len : start;
        end = (end < 0)? 0 : (end > len)? len : end;
        if (start != selectionStart || end != selectionEnd) {
            boolean select = selectionStart != selectionEnd;
            selectionStart = start;
            selectionEnd = end;
            if (!updateCaretPos()) {
                if (start != end || select) {
                    repaint();
                }
            }
        }
    }
    
    /**
     * Selects all.
     */
    public synchronized void selectAll() {
        selectionStart = 0;
        selectionEnd = text.length();
        if (!updateCaretPos()) {
            repaint();
        }
    }

    /**
     * Updates the text position.
     */
    protected void updateTextPos() {
        if (fm != null) {
            Dimension d = getSize();
            String str = echo();
            int sx = fm.stringWidth(str);
            int sy = fm.getMaxAscent() + fm.getMaxDescent();
            // hAlignment picks x and vAlignment picks y; TOP places the text at the left inset.
            // Centring 40 pixels of text in a width of 100 gives 30.
            if (hAlignment == TOP) tx = INSETS.left;
            else if (hAlignment == CENTER) tx = (d.width - sx)/2;
            else if (hAlignment == BOTTOM) tx = d.width - sx - INSETS.right;
            if (vAlignment == LEFT) ty = INSETS.top;
            else if (vAlignment == CENTER) ty = (d.height - sy)/2;
            else if (vAlignment == RIGHT) ty = d.height - sy - INSETS.bottom;
            this.sx = tx;
            this.sy = ty;
            // Once the positions are computed, paint() stops recomputing them; this only happens
            // when fm is set.
            isNew = false;
        }
    }

    /**
     * Updates the caret position.
     * @return boolean whether the text was scrolled and repainted
     */
    protected boolean updateCaretPos() {
        if (fm != null) {
            int prevSx = sx;
            Dimension d = getSize();
            String str = echo();
            int sx = fm.stringWidth(str);
            // Text that fits is realigned first, so a string that shrank back under the width
            // stops being scrolled.
            if (sx < d.width - 4) updateTextPos();
            int tx = (selectionEnd == 0)? 0 :
                     (selectionEnd == str.length()) ? sx :
                     fm.stringWidth(str.substring(0, selectionEnd));
            // Keeps the caret inside the box by scrolling the text. With the text starting at 4, a
            // prefix width of 120 and a component width of 100, x is 124 and is clamped to 97.
            // this.sx then becomes -23, so the text moves 27 pixels left.
            int x = this.sx + tx;
            x = (x < 2) ? 2 : (x > d.width - 3) ? d.width - 3 : x;
            this.sx = x - tx;
            caret.setBounds(x, sy, 2, fm.getHeight());
            // A changed offset means the whole text moved, so it repaints and returns true;
            // callers then skip their own repaint.
            if (prevSx != this.sx) {
                repaint();
                return true;
            }
        }
        return false;
    }

    /**
     * Repaints the specified rectangle area.
     * @param t long the maximum time
     * @param x int the X coordinate of the rectangle to repaint
     * @param y int the Y coordinate of the rectangle to repaint
     * @param w int the width of the rectangle to repaint
     * @param h int the height of the rectangle to repaint
     */
    public void repaint(long t, int x, int y, int w, int h) {
        // Component.repaint() and its other overloads all route here. In editor mode the component
        // paints into the off-screen img and copies the clipped area straight to the screen, with
        // the caret hidden meanwhile. The rectangle is first trimmed to the component: x 90 and w
        // 30 on a width of 100 gives a width of 10.
        if (caret.isAlive() && isVisible()) {
            caret.setVisible(false);
            int cw, ch;
            Dimension d = getSize();
            x = (x < 0)? 0 : x;
            y = (y < 0)? 0 : y;
            cw = w + x;
            ch = h + y;
            cw = (cw > d.width)? d.width - x : cw - x;
            ch = (ch > d.height)? d.height - y : ch - y;
            editorPaint(x, y, cw, ch);
            super.repaint(t, x, y, cw, ch);
            Graphics g = getGraphics();
            if (g != null) {
                try {
                    if (img != null) {                    
                        g.clipRect(x, y, cw, ch);
                        g.drawImage(img, 0, 0, this);
                    }
                }
                finally { g.dispose(); }
            }
            if (isEnabled()) caret.setVisible(true);
        }
        else {
            super.repaint(t, x, y, w, h);
        }
    }

    /**
     * Returns an echo string.
     * @return String
     */
    private String echo() {
        // Each character is replaced by echoChar and the length is kept, so indexes into the
        // result match indexes into text. A value of 0 means no masking.
        String str = text;
        if (echoChar != 0) {
            StringBuffer buff = new StringBuffer(str);
            for (int i = 0; i < str.length(); i++) {
                buff.setCharAt(i, echoChar);
            }
            str = buff.toString();
        }
        return str;
    }
    
    /**
     * Rebuilds the background and editor images and repaints the component.
     */
    public void updateBackImage() {
        Dimension d = getSize();
        // Does nothing outside editor mode or for an empty size.
        if (caret.isAlive() && d.width > 0 && d.height > 0) {
            caret.setVisible(false);
            if (!hasEraser()) {
                backImg = createImage(d.width, d.height);
                if (backImg != null) {
                    Graphics g = backImg.getGraphics();
                    try {
                        // nopaintText makes paint() draw the frame without the text, so the
                        // captured background holds no stale text. editorPaint draws the text
                        // afresh over it.
                        nopaintText = true;
                        tpb.drawArea(g, mapBoundsToBoard());
                        nopaintText = false;
                        g.setColor(getForeground());
                        g.drawRect(0, 0, d.width - 1, d.height - 1);
                    }
                    finally { g.dispose(); }
                }
            }
            // The editor image is reallocated only when the size changed; its content is redrawn
            // on every repaint.
            if (img == null || 
                img.getWidth(this) != d.width || img.getHeight(this) != d.height) 
            {
                img = createImage(d.width, d.height);
            }
            repaint();
            repaintImage();
            caret.setVisible(true);
        }
    }
        
    /**
     * Sets editor mode.
     * @param editor boolean true if editor, false otherwise
     */
    public void setEditor(boolean editor) {
        if (editor) {
            if (!caret.isAlive()) {
                caret.start();
                // The caret must be started first, because updateBackImage and repaint only take
                // the image path while the caret is alive. A live caret is what marks editor mode
                // throughout this class.
                updateBackImage();
                updateCaretPos();
            }
        }
        else {
            if (caret.isAlive()) {
                caret.stop();
                // Dropping the images sends later painting back to paint(), which draws the frame
                // and text directly.
                backImg = null;
                img = null;
                repaint();
            }
        }
    }
    
    /**
     * Returns 'true' when the TextComp is in editor mode.
     * @return boolean 'true' if the caret is running
     */
    public boolean isEditor() {
        return caret.isAlive();
    }

    /**
     * Processes events on the TextComp. 
     * @param event AWTEvent the called event
     */
    protected void processEvent(AWTEvent event) {
        // Text and action events go only to this class's listeners and never reach the superclass.
        if (event instanceof TextEvent) {
            processTextEvent((TextEvent)event);
            return;
        }
        else if (event instanceof ActionEvent) {
            processActionEvent((ActionEvent)event);
            return;
        }
        super.processEvent(event);
    }
    
    /**
     * Processes text events occurring on the TextComp.
     * @param event TextEvent the called event
     */
    protected void processTextEvent(TextEvent event) {
        if (!isEnabled()) return;
        if (textListener != null) {
            textListener.textValueChanged(event);
        }        
    }
    
    /**
     * Processes action events occurring on the TextComp.
     * @param event ActionEvent the called event
     */
    protected void processActionEvent(ActionEvent event) {
        if (!isEnabled()) return;
        if (actionListener != null) {
            actionListener.actionPerformed(event);
        }        
    }
    
    /**
     * Processes the key events on the TextComp.
     * @param event KeyEvent the called event
     */
    protected void processKeyEvent(KeyEvent event) {
        if (!isEnabled()) return;
        int id = event.getID();
        if (id == KeyEvent.KEY_TYPED) {
            keyTyped(event);
        }
        else if (id == KeyEvent.KEY_PRESSED) {
            keyPressed(event);
        }
        else if (id == KeyEvent.KEY_RELEASED) {
            keyReleased(event);
        }
        super.processKeyEvent(event);
    }
    
    /**
     * Processes mouse motion events occurring on the TextComp.
     * @param event MouseEvent the called event
     */
    protected void processMouseMotionEvent(MouseEvent event) {
        if (!isEnabled()) return;
        if (event.getID() == MouseEvent.MOUSE_DRAGGED) {
            mouseDragged(event);
        }
        super.processMouseMotionEvent(event);
    }
    
    /**
     * Processes mouse events occurring on the TextComp.
     * @param event MouseEvent the called event
     */
    protected void processMouseEvent(MouseEvent event) {
        // A disabled component returns before calling super, so registered mouse listeners see
        // nothing.
        if (!isEnabled()) return;
        switch (event.getID()) {
        case MouseEvent.MOUSE_ENTERED:
            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            break;
        case MouseEvent.MOUSE_PRESSED:
            // A press outside editor mode requests focus; focusGained then starts the caret.
            if (!caret.isAlive()) requestFocus();
            mousePressed(event);
            break;
        case MouseEvent.MOUSE_RELEASED:
            mouseReleased(event);
            break;
        case MouseEvent.MOUSE_EXITED:
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            break;
        }
        super.processMouseEvent(event);
    }

    boolean isNew = true;
    /**
     * Paints the component.
     * @param g Graphics the current graphics context
     */
    public void paint(Graphics g) {
        if (!isVisible()) return;
        if (isNew) updateTextPos();
        // Outside editor mode, or while the background is being captured, the frame is drawn
        // directly as a two-pixel bevel. In editor mode paint only copies img, which editorPaint
        // keeps current.
        if (!caret.isAlive() || nopaintText) {
            Dimension d = getSize();
            // Without an eraser the interior is not filled, so whatever lies behind shows through.
            if (hasEraser()) {
                if (editable && isEnabled()) { 
                    g.setColor(getBackground());
                }
                else g.setColor(SystemColor.control);
                g.fillRect(2, 2, d.width - 4, d.height - 4); 
            }
            g.setColor(SystemColor.controlShadow);
            g.drawLine(0, 0, d.width-1, 0);
            g.drawLine(0, 0, 0, d.height-1);
            g.setColor(SystemColor.controlDkShadow);
            g.drawLine(1, 1, d.width-2, 1);
            g.drawLine(1, 1, 1, d.height-2);
            g.setColor(SystemColor.controlHighlight);
            g.drawLine(1, d.height - 2, d.width - 2, d.height - 2);
            g.drawLine(d.width - 2, 1, d.width - 2, d.height - 2);
            g.setColor(SystemColor.controlLtHighlight);
            g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
            g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
            if (!nopaintText) {
                drawText(g, d.width, d.height);
            }
        }
        else if (img != null) g.drawImage(img, 0, 0, this);
    }
   
    /**
     * Makes editor painting.
     * @param x int the X coordinate
     * @param y int the Y coordinate
     * @param w int the width
     * @param h int the height
     */
    protected void editorPaint(int x, int y, int w, int h) {
        if (img != null) {
            int width = img.getWidth(this);
            int height = img.getHeight(this);
            Graphics g = img.getGraphics();
            try {
                if (hasEraser()) {
                    if (editable && isEnabled()) {
                        g.setColor(getBackground());
                    }
                    else g.setColor(SystemColor.control);
                    g.fillRect(0, 0, width, height); 
                    g.setColor(SystemColor.controlShadow);
                    g.drawLine(0, 0, width - 1, 0);
                    g.drawLine(0, 0, 0, height - 1);
                    g.setColor(SystemColor.controlDkShadow);
                    g.drawLine(1, 1, width - 2, 1);
                    g.drawLine(1, 1, 1, height - 2);
                    g.setColor(SystemColor.controlHighlight);
                    g.drawLine(1, height - 2, width - 2, height - 2);
                    g.drawLine(width - 2, 1, width - 2, height - 2);
                    g.setColor(SystemColor.controlLtHighlight);
                    g.drawLine(0, height - 1, width - 1, height - 1);
                    g.drawLine(width - 1, 0, width - 1, height - 1);
                }
                else if (backImg != null) g.drawImage(backImg, 0, 0, this);
                drawText(g, width, height);
            }
            finally { g.dispose(); }
        }
    }
    
    /**
     * Draws the current string.
     * @param g Graphics the current graphics context
     * @param width int the width to draw the string
     * @param height int the height to draw the string
     */
    protected void drawText(Graphics g, int width, int height) {
        String text = echo();
        int len = text.length();
        int ascent = fm.getMaxAscent();
        // Editor mode uses the scrolled position sx, sy; otherwise the aligned position tx, ty is
        // used.
        int sx = caret.isAlive() ? this.sx : this.tx;
        int sy = caret.isAlive() ? this.sy : this.ty;
        int sw = fm.stringWidth(text);
        int sh = ascent + fm.getMaxDescent();
            
        // The text is clipped to the insets, so scrolled text never covers the frame.
        g.clipRect(INSETS.left, INSETS.top, 
                   width - INSETS.left - INSETS.right,
                   height  - INSETS.top - INSETS.bottom);
        g.setColor(getForeground());
        g.setFont(getFont());
        g.drawString(text, sx, sy + ascent);
        if (underline) {
            g.drawLine(sx, sy + sh, sx + sw, sy + sh);
        }
        if (strikeout) {
            // The strikeout sits two thirds of the ascent below the top of the line, e.g. 8 pixels
            // down for an ascent of 12.
            g.drawLine(sx, sy + ascent*2/3, sx + sw, sy + ascent*2/3);
        }
        if (caret.isAlive()) {
            int start = (selectionStart == 0) ? sx :
                        (selectionStart == len) ? sx + sw :
                         sx + fm.stringWidth(text.substring(0, selectionStart));
            int end = (selectionEnd == selectionStart) ? start :
                      (selectionEnd == 0) ? sx :
                      (selectionEnd == len) ? sx + sw :
                      sx + fm.stringWidth(text.substring(0, selectionEnd));
            if (start != end) {
                // The selection is inverted in XOR mode, swapping foreground and background
                // colours over its span. The span runs between the two ends, in either order.
                g.setXORMode(new Color(getBackground().getRGB()));
                g.setColor(getForeground());
                g.fillRect((start < end)? start : end, sy, 
                           ((start < end)? end - start : start - end), sh);
                g.setPaintMode();
            }
        }
    }
    
    /**
     * Stops the caret and removes the component from its container.
     */
    public void removeNotify() {
        // Stopping the caret also leaves editor mode.
        caret.stop();
        super.removeNotify();
    }

    /**
     * Creates the font metrics if needed and registers the component
     * as a repaint image listener.
     */
    public void addNotify() {
        super.addNotify();
        if (fm == null) {
            Font f = getFont();
            if (f instanceof JFont) fm = ((JFont) f).getFontMetrics();
            else fm = getToolkit().getFontMetrics(f);
        }
        // Registers for the before and after image-draw calls, which pause and resume the caret.
        if (tpb != null) tpb.addRepaintImageListener(this);
    }

    /**
     * Moves and resizes the component; the text, caret and images are updated
     * when both the width and the height change.
     * @param x int the new x-position of the component
     * @param y int the new y-position of the component
     * @param width int the new width of the component
     * @param height int the new height of the component
     */
    public void reshape(int x, int y, int width, int height) {
        Dimension d = getSize();
        super.reshape(x, y, width, height);
        if (width != d.width && d.height != height) {
            updateTextPos();
            updateCaretPos();
            updateBackImage();
        }
    }
        
}
