package guitools.toolkit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * 在GuideLine Container的基础上，完成了绘制Grid和根据Grid对齐
 */

public class GridContainer extends GuidelineContainer implements Grid {
	/**
	 * 根据网格对容器中的组件大小和位置进行校准
	 *
	 */
	public void alignChildrenBounds(){
		// Does nothing when no board is attached or snapping is off. Both position and size of
		// every child are snapped.
		EditablePaintBoard epb = (EditablePaintBoard)tpb;
		if(epb == null || !epb.gridSnap)
			return;
		Component[] children = getComponents();
		Rectangle rect;
		Component comp;		
		int lc = getComponentCount();
		while(--lc >= 0){
			comp = children[lc];
			rect = comp.getBounds();
			alignRect(rect);
			comp.setBounds(rect);
		}
	}
	public boolean isVisibleGrid(){
		if(tpb == null)
			return false;
		return ((EditablePaintBoard)tpb).visibleGrid;
	}
	/**
	 * 校准给定的坐标x和y，结果存放在Point中
	 * @param x 更新前的x
	 * @param y 更新前的y
	 * @return 校准后新的坐标值
	 */
	public Point alignPoint(int x, int y){
		Point p = new Point(x, y);
		alignPoint(p);
		return p;
	}
	/**
	 * 在Graphics上绘制网格
	 */
	public void paintGrid(Graphics g){
		EditablePaintBoard epb = (EditablePaintBoard)tpb;
		int grid, gridLine;
		if(epb == null || !epb.visibleGrid)
			return;
		grid = epb.grid;
		Rectangle rect = g.getClipBounds();
		rect.width += rect.x;
		rect.height += rect.y;
		// Converts the clip to edges and moves the start to the next grid line minus one, matching
		// alignPoint. With grid 10 and clip 0..100, dots land at 9, 19 … 99.
		rect.x += (grid - rect.x % grid) - 1;
		rect.y += (grid - rect.y % grid) - 1;
		rect.width -= rect.width % grid;
		rect.height -= rect.height % grid;
		
		g.setColor(new Color(180));
		// 在每个网格交点上画一个点
		for(; rect.y <= rect.height; rect.y += grid)
			for(gridLine = rect.x; gridLine <= rect.width; gridLine += grid)
			       	g.drawLine(gridLine, rect.y, gridLine, rect.y);
	}
	public boolean isSnapGrid(){
		if(tpb == null)
			return false;
		return ((EditablePaintBoard)tpb).gridSnap;
	}
	/**
	 * 根据网格来校准一个点的坐标，结果存放在Point中
	 * @param p 计算前的坐标，计算后存放新的坐标
	 */
	public void alignPoint(Point p){
		// Rounds to the nearest grid multiple, with a remainder of exactly half rounding up, then
		// subtracts 1 when positive. With grid 10, 14 becomes 9, 16 becomes 19 and 0 stays 0.
		EditablePaintBoard epb = (EditablePaintBoard)tpb;
		if(epb == null || !epb.gridSnap)
			return;
		int grid, half, mod;
		grid = epb.grid;
		half = grid >> 1;
		mod = p.x % grid;
		p.x += (p.x == 0) ? 0 : ((mod < half) ? -mod : grid - mod);
		mod = p.y % grid;
		p.y += (p.y == 0) ? 0 : ((mod < half) ? -mod : grid - mod);
		
		p.x -= (p.x > 0 ? 1 : 0);
		p.y -= (p.y > 0 ? 1 : 0);
	}
	public void addNotify(){
		super.addNotify();
		EditablePaintBoard epb = (EditablePaintBoard)tpb;
		// tpb must already be a non-null EditablePaintBoard here.
		epb.addGridContainer(this);
	}
	/**
	 * 根据网格校准大小
	 * @param w width尺寸
	 * @param h height尺寸
	 * @return Dimension 校准后的尺寸
	 */
	public Dimension alignSize(int w, int h){
		Dimension d = new Dimension(w, h);
		alignSize(d);
		return d;
	}
	/**
	 * 根据网格校准大小
	 * @param d 原始的大小
	 */
	public void alignSize(Dimension d){
		EditablePaintBoard epb = (EditablePaintBoard)tpb;
		if(epb == null || !epb.gridSnap)
			return;
		int temp, grid, half, mod;		
		grid = epb.grid;
		half = grid >> 1;
		mod = d.width % grid;
		// With grid 10, a width of 14 becomes 11 and 16 becomes 21, so an object that starts on a
		// grid dot (see alignPoint) also has its last pixel on one.
		temp = d.width + (mod < half ? -(mod - 1) : grid - mod + 1);
		d.width = temp;
		mod = d.height % grid;
		temp = d.height + (mod < half ? -(mod - 1) : grid - mod + 1);
		d.height = temp;
	}
	/**
	 * 根据网格校准矩形区域
	 * @param x x起点
	 * @param y y起点
	 * @param w width尺寸
	 * @param h height尺寸
	 * @return Rectangle 校准后的矩形区域
	 */
	public Rectangle alignRect(int x, int y, int w, int h){
		Rectangle rect = new Rectangle(x, y, w, h);
		alignRect(rect);
		return rect;
	}
	/**
	 * 根据网格校准矩形区域
	 * @param rect 原始的矩形区域
	 */
	public void alignRect(Rectangle rect){
		// Origin and size are snapped independently.
		Point p = alignPoint(rect.x, rect.y);
		Dimension d = alignSize(rect.width, rect.height);
		rect.setBounds(p.x, p.y, d.width, d.height);
	}
	public void removeNotify(){
		EditablePaintBoard epb = (EditablePaintBoard)tpb;
		// Unregisters from the board before the peer is released.
		epb.removeGridContainer(this);
		super.removeNotify();
	}
}
