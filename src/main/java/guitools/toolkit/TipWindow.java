/*
 * An owned, disabled Window that shows one tip string in the system info colours and the "Tip
 * Font" resource. getPreferredSize sizes it to the text width and font height plus iMargin on each
 * side.
 */
package guitools.toolkit;

import guitools.UIResource;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Window;

class TipWindow extends Window {
	int iMargin=3;    //顯示位置與視窗邊緣的邊界
	String tipHelp;

	TipWindow(Frame f, String tipText) {
		super(f);
		tipHelp=tipText;
		setEnabled(false);
		//設定視窗的顏色、字型等
		setBackground(SystemColor.info);
		setForeground(SystemColor.infoText);
		setFont(UIResource.getFont("Tip Font"));
		setSize(getPreferredSize());
	}

	public void paint(Graphics g) {
		Dimension dim=getSize();
		g.drawRect(0, 0, dim.width-1, dim.height-1);
		// The baseline sits iMargin plus 3 above the bottom edge, inside a one-pixel border.
		g.drawString(tipHelp, iMargin, dim.height-iMargin-3);
	}

	//設定提示窗顯示的說明文字
	void setTip(String tipText) {
		tipHelp=tipText;
		setSize(getPreferredSize());
	}

	//依顯示的文字決定視窗的大小
	public Dimension getPreferredSize() {
		FontMetrics fm=getFontMetrics(getFont());
		// A null tip yields a 0x0 size.
		if (tipHelp==null) return new Dimension();
		else return new Dimension(fm.stringWidth(tipHelp)+iMargin*2,fm.getHeight()+iMargin*2);
	}
}
