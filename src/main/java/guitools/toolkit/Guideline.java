package guitools.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * 表示一条窗口中的可视辅助线，有画线的功能。<br>
 * Guideline还用来维护与辅助线对齐的对象集合。<br>
 * 该类不是一个组件，它不能直接在窗口中添加。它是随着RulerCursor自行移动而自行绘制的。
 */
public class Guideline{
	/**
	 * 水平横向辅助线
	 */
	public final static int HORIZONTAL = 0;
	/**
	 * 垂直纵向辅助线
	 */
	public final static int VERTICAL = 1;
	
	GlContainerPeer parent;
	/**
	 * 当前Guideline的位置 Note:the coordinate is component position
	 */
	private int position;
	/**
	 * 维护了于当前Guideline对齐的对象列表<br>
	 */
	private Vector attachObjs;
	
	/**
	 * 控制当前Guideline移动的游标
	 */
	private RulerCursor cursor;
	
	/**
	 * 表示当前Guideline是否可见<br>
	 * whether this guideline is visible
	 */
	private boolean visible;
	
	private Object owner;
	
	protected EditablePaintBoard epb;
	
	public Object getOwner(){
		return owner;
	}
	
	/**
	 * 隐藏当前对象
	 */
	public void hide(){
		if(visible){
			// Showing must be read before visible is cleared, because isShowing depends on it. The
			// old strip is repainted to erase the line.
			boolean show = isShowing();
			visible = false;
			this.cursor.setVisible(visible);
			if(show){
				Rectangle rect = getBounds();
				epb.repaint(rect.x, rect.y, rect.width, rect.height);
			}
		}
	}
	
	/**
	 * 将当前Guideline映射到EditablePaintBoard坐标上
	 * @return 相对于EditablePaintBoard的坐标
	 */
	public Point mapPositionToBoard(){
		int orient = ((Ruler)cursor.getParent()).getOrientation();
		int x, y; 
		if(orient == HORIZONTAL){
			x = position;
			y = 0;
		}else{
			x = 0;
			y = position;
		}
		return parent.mapToBoard(x, y);
	}
	/**
	 * 从绑定对象列表中删除一个绑定对象<br>
	 * 如果该对象不在绑定列表中，不操作
	 * @param ap 被绑定对象
	 */
	void removeAttachObj(AttachPeer ap){
		if(containsObj(ap)){
			attachObjs.removeElement(ap);
			repaint();
		}
	}
	/**
	 * 添加一个新的绑定对象<br>
	 * 如果该绑定对象已经在绑定对象列表中，不操作
	 * @param ap 被绑定对象
	 */
	void addAttachObj(AttachPeer ap){
		if(!containsObj(ap)){
			attachObjs.addElement(ap);
			repaint();
		}
	}
	
	/**
	 * 测试给定对象是否与当前Guideline绑定
	 * @return true 当前Guideline与给定对象绑定，false 无绑定
	 */
	public boolean containsObj(AttachPeer ap){
		if(attachObjs.indexOf(ap) == -1)
			return false;
		return true;
	}
	/**
	 * 按照当前Guideline的position重新计算cursor的位置
	 */
	public void updateCursor(){		
		updateCursor((Ruler)cursor.getParent(), cursor, position);
	}
	/**
	 * 重新计算游标的位置
	 * @param ruler 游标所在的Ruler
	 * @param cur 需要重新计算的游标
	 * @param pos 游标的新位置
	 */
	public void updateCursor(Ruler ruler, RulerCursor cur, int pos){		
		int orientation = ruler.getOrientation();
		// Both axes receive pos, and only the coordinate matching the ruler's orientation is used.
		Point p = parent.mapToBoard(pos, pos);
		ruler.mapToComp(p);
		if(orientation == HORIZONTAL)
			ruler.updatePosition(cur, p.x);
		else if(orientation == VERTICAL)
			ruler.updatePosition(cur, p.y);
	}
	/**
	 * 测试该Guideline是否由给定的游标控制
	 * @param cursor 控制参数
	 * @return 该Guideline由给定的游标控制
	 */
	public boolean cursorIn(RulerCursor cursor){
		if(this.cursor != cursor)
			return false;
		return true;
	}
	/**
	 * 测试当前对象是否可见
	 * @return true 当前对象可见，false对象不可见
	 */
	public boolean isVisible(){
		return visible;
	}
	/**
	 * 得到当前Guideline所在的Ruler对象
	 * @return 当前Guideline所在的Ruler对象
	 */
	public Ruler getRuler(){
		return (Ruler)cursor.getParent();
	}
	/**
	 * 得到当前Guideline在EditablePainBoard所覆盖的矩形区域<br>
	 * 水平时线宽为3，垂直时高为3
	 * @return Rectangle 当前Guideline的矩形区域
	 */
	public Rectangle getBounds(){
		// A 3-pixel strip centred on the mapped position. The other dimension is taken from the
		// board's bounds.
		int orientation = getOrientation();
		Point p = mapPositionToBoard();
		Rectangle rect = epb.getBounds();
		if(orientation == HORIZONTAL){
			rect.x = p.x - 1;
			rect.width = 3;
			rect.y = 0;
		}else if(orientation == VERTICAL){
			rect.x = 0;
			rect.y = p.y - 1;
			rect.height = 3;
		}
		
		return rect;
	}
	
	
	public int canBeAttached(AttachPeer peer){
		return canBeAttached(peer, peer.mapBoundsToBoard());
	}
	/**
	 * 检测当前Guideline与给定的对象是否可以绑定<br>
	 * 参照Ruler线，检测对象本身的三个点
	 * @param peer 要绑定的对象
	 * @param rect 对象在EditablePaintBoard上的区域
	 * @return 返回可以绑定的点<br>
	 * 0、1、2表示domain为HORIZONTAL对象中三个点；<b>
	 * 3、4、5表示domain为VETICAL对象中三个点；<br>
	 * -1表示不能绑定<br>
	 * 三个点中有一个能与Guideline对齐就可以绑定
	 */
	public int canBeAttached(AttachPeer peer, Rectangle rect){
		// Returns -1 when not added to a board. Leading edge, centre and trailing edge are tested
		// in that order, each within 2 pixels, and the first match wins. With the guideline at
		// x=100 and a rect with x=50, width=100, the result is 1.
		int canAttached = -1;
		if(epb == null)
			return -1;
		int orientation = getOrientation();
		Point p = mapPositionToBoard();
		if(orientation == HORIZONTAL){
			int x1 = rect.x;
			int x2 = rect.x + rect.width/2;
			int x3 = rect.x + rect.width;
			if(x1 > p.x - 3 && x1 < p.x + 3){
				canAttached = 0;
			}else if(x2 > p.x - 3 && x2 < p.x + 3){
				canAttached = 1;
			}else if(x3 > p.x - 3 && x3 < p.x + 3){
				canAttached = 2;
			}
		}else if(orientation == VERTICAL){
			int y1 = rect.y;
			int y2 = rect.y + rect.height/2;
			int y3 = rect.y + rect.height;
			if(y1 > p.y - 3 && y1 < p.y + 3){
				canAttached = 3;
			}else if(y2 > p.y - 3 && y2 < p.y + 3){
				canAttached = 4;
			}else if(y3 > p.y - 3 && y3 < p.y + 3){
				canAttached = 5;
			}
		}
		return canAttached;
	}
	
	/**
	 * 移除指定的Guideline
	 */
	public void removeNotify(){
		// Unregisters from the board, drops the board reference and removes the cursor from its
		// ruler.
		epb.removeGuideline(this);
		epb = null;
		cursor.getParent().remove(cursor);
	}
	/**
	 * 得到当前Guideline的游标对象
	 * @return 当前Guideline的游标对象
	 */
	public RulerCursor getCursor(){
		return cursor;
	}
	/**
	 * 给当前Guideline设置游标
	 * @param cursor 当前Guideline的游标对象
	 */
	public void setCursor(RulerCursor cursor){
		this.cursor = cursor;
		cursor.guideline = this;
	}
	void removeAllAttachObjs(){
		if(attachObjs.size() != 0){
			attachObjs.removeAllElements();
			repaint();
		}
	}
	/**
	 * 得到与当前Guideline对齐的控件对象
	 * @param index 索引
	 * @return 对齐的控件对象
	 */
	public AttachPeer getAttachObjs(int index){
		return (AttachPeer)attachObjs.elementAt(index);
	}
	/**
	 * 得到整个辅助线与对齐对象关系
	 * @return 整个辅助线与对齐对象关系
	 */
	public Vector getAttachObjs(){
		// Returns the internal vector itself. Edits through it do not trigger repaint.
		return attachObjs;
	}
	public boolean isShowing(){
		// True only while visible and both the parent component and the cursor are on screen.
		return visible && parent != null && ((Component)parent).isShowing() && cursor != null && cursor.isShowing();
	}
	public Guideline(){
		visible = true;
		attachObjs = new Vector();
	}
	/**
	 * Constructs a Guideline object with initial of cursor 
	 * and position.
	 * Note: the coordinate of position is component coordinate
	 * @param cur Cursor
	 * @param pos Position
	 */
	public Guideline(GlContainerPeer parent, RulerCursor cur, int pos){
		this();
		this.parent = parent;
		this.cursor = cur;
		cur.guideline = this;
		position = pos;
	}
	
	/**
	 * Constructs a Guideline object with initial of cursor 
	 * and position and owner of this object.
	 * Note: the coordinate of position is component coordinate
	 * @param cur Cursor
	 * @param pos Position
	 * @param owner owner of this guideline object
	 */
	public Guideline(GlContainerPeer parent, RulerCursor cur, int pos, Object owner){
		this();
		this.parent = parent;
		this.cursor = cur;
		cur.guideline = this;
		position = pos;
		this.owner = owner;
	}
	
	public void addNotify(EditablePaintBoard epb){
		this.epb = epb;
		epb.addGuideline(this);
	}
	public GlContainerPeer getParent(){
		return parent;
	}
	/**
	 * 将Board坐标值根据GlContainerPeer映射到组件坐标上
	 * @param x board x坐标
	 * @param y board y坐标
	 * @return 映射到组件的新坐标
	 */
	public Point mapBoardPointToParent(int x, int y){
		return parent.mapToComp(x, y);
	}
	
	public void setVisible(boolean visible){
		if(visible)
			show();
		else
			hide();
	}
	
	public void paint(Graphics g){
		if(!isShowing()){
			return;
		}
		Rectangle clip = g.getClipBounds();
		int sy, sx;
		int start, end, size;
		// The line is drawn as 3-pixel dashes every 6 pixels, with start snapped down to a
		// multiple of 6 (clip 14 gives start 12). Spans of attached objects are then overdrawn in
		// red.
		final int DANCE = 6;
		if(getOrientation() == HORIZONTAL){
			g.setColor(Color.black);
			start = DANCE*(clip.y/DANCE);
			
			end = clip.y + clip.height;
			for(sy = start; sy <= end; sy+=DANCE){
				sx = 1;
				g.drawLine(sx, sy , sx, sy + 2);
			}
			
			AttachPeer ap;
			Rectangle rect;
			int attached;		
			g.setColor(Color.red);
			for(attached = attachObjs.size()-1; attached >= 0; attached--){
				ap = (AttachPeer)attachObjs.elementAt(attached);
				rect = ap.mapBoundsToBoard();
				if(!((Component)ap).isShowing())
					continue;
				// Objects that do not overlap the range from start to end get no red
				// dashes.
				if(rect.y + rect.height <= start || rect.y >= end)
					continue;
				// Converts height to the object's last pixel row. A dash that ends at or before
				// the top edge is skipped, and dashes are clipped to the object's span.
				rect.height += rect.y - 1;
				sy = DANCE*(rect.y/DANCE);
				sy += sy + 2 <= rect.y ? DANCE : 0;
				size = rect.height < end ? rect.height : end;
				for(; sy <= size; sy+=DANCE){
					sx = 1;				
					g.drawLine(sx, sy >= rect.y ? sy : rect.y, sx, sy + 2 >= size ? size : (sy + 2));
				}
			}
		}else{
			g.setColor(Color.black);
			start = DANCE*(clip.x/DANCE);
			
			end = clip.x + clip.width;
			for(sx = start; sx <= end; sx+=DANCE){
				sy = 1;
				g.drawLine(sx, sy , sx + 2, sy);
			}
			AttachPeer ap;
			Rectangle rect;
			int attached;		
			g.setColor(Color.red);
			for(attached = attachObjs.size()-1; attached >= 0; attached--){
				ap = (AttachPeer)attachObjs.elementAt(attached);
				rect = ap.mapBoundsToBoard();
				if(!((Component)ap).isShowing())
					continue;
				if(rect.x + rect.width <= start || rect.x >= end)
					continue;
				rect.width += rect.x - 1;
				sx = DANCE*(rect.x/DANCE);
				sx += sx + 2 <= rect.x ? DANCE : 0;
				size = rect.width < end ? rect.width : end;
				for(; sx <= size; sx+=DANCE){
					sy = 1;				
					g.drawLine(sx >= rect.x ? sx : rect.x, sy, sx + 2 >= size ? size : (sx + 2), sy);
				}
			}
		}
	}
	
	public void repaint(){
		if(isShowing()){
			Rectangle rect = getBounds();
			epb.repaint(rect.x, rect.y, rect.width, rect.height);
		}
	}
	
	public void show(boolean visible){
		if(visible)
			show();
		else
			hide();
	}
	public void show(){
		if(!visible){
			visible = true;
			cursor.setVisible(visible);
			repaint();
		}	
	}
	public int getPosition(){
		return position;
	}
	/**
	 * 
	 * @param pos x / y
	 */
	public void setPosition(int pos){
		if(position != pos){
			// The old strip is repainted before the move and the new one after, so both are
			// refreshed.
			Rectangle rect = getBounds();
			position = pos;
			epb.repaint(rect.x, rect.y, rect.width, rect.height);
			repaint();
		}
	}
	
	public int attachedObjects(){
		return attachObjs.size();
	}
	/**
	 * 得到当前Guideline的方向
	 * @return HORIZONTAL 水平， VERTICAL 垂直
	 */
	public int getOrientation(){
		return ((Ruler)cursor.getParent()).getOrientation();
	}
}
