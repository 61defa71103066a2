/*
 * Exports a report's pages to HTML, with CSS rules written to a .css file through csswriter and
 * body markup written to a .tmp file through pagewriter. When a page is finished, writeHead starts
 * the final page file, and readwrite is then called for the .css and the .tmp file with that
 * file's stream. publish() walks all pages in one pass and writes either one file per page or one
 * combined file. run() renders pages one at a time through writePipePage and links them by the
 * numbers kept in allpages and drilldownIndex, and refreshAll() later rewrites pages queued by
 * refresh(int). Each page goes through writePage and then writeSection, which hand each child to a
 * subreport, crosstab, chart, picture, field or drill-down writer. Every writer adds its own
 * position to the shared offsets stack before drawing its children and pops it afterwards.
 */
package jet.report.html;

import com.jinfonet.image.encoder.ImageEncoder;

import guitools.Painter;
import guitools.PainterConstants;
import guitools.toolkit.IntStack;
import guitools.toolkit.JDebug;
import guitools.toolkit.Offset;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;

import jet.Env;
import jet.bean.Filenames;
import jet.chart.graphBorderLayout;
import jet.datastream.CommEnumeration;
import jet.datastream.Communicator;
import jet.datastream.DSChartPlatform;
import jet.datastream.DSColumn;
import jet.datastream.DSCrossTab;
import jet.datastream.DSDBField;
import jet.datastream.DSField;
import jet.datastream.DSPage;
import jet.datastream.DSPicture;
import jet.datastream.DSReference;
import jet.datastream.DSSection;
import jet.datastream.DSShape;
import jet.datastream.DSSubReport;
import jet.datastream.DSTable;
import jet.datastream.DSTemplatible;
import jet.datastream.DSTextObj;
import jet.datastream.DataStream;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.rptengine.JCommunicator;
import jet.thinviewer.JReportChartPlatform;
import jet.util.Containable;
import jet.util.FontSets;
import jet.util.Propertiable;

public class ExportToHtml extends ExportPageToHtml {
	/**
	 * Lowest bottom edge of the type 514 sections on the page and highest top edge of the type 517
	 * sections. writePage recomputes both, and getBoxBound uses them as a shape's vertical limits
	 * when the shape has no top or bottom anchor.
	 */
	int contenttop;
	int contentbottom;
	/**
	 * Engine resolution saved at the start of publish() and run(). It is put back on commu when
	 * the export ends, because both methods switch the engine to Unit's resolution while drawing.
	 */
	int resolution;
	String chartLabelForeground;
	boolean noMargin=false;
	boolean isWebDesign = false;
	/**
	 * Set by run() once the engine reports the last page or a stop was requested. After that the
	 * page's "next" link number is stored and written as -1, so no NEXT link is produced.
	 */
	boolean finish = false;
	/**
	 * True only while run() writes a page whose isIgnore() is set. writePipePageIndex then adds a
	 * REFRESH link that points back to the current page number.
	 */
	boolean dirty = false;
	/**
	 * Switched on only by run(). It makes writePage assign pipe page numbers and export pending
	 * drill-down pages, and it makes writeSection track which pages contain charts.
	 */
	boolean isPipe = false;
	
	/**
	 * Printable area of the first data stream, shifted down by INDEXHEIGHT when a navigation bar
	 * is drawn. Top-level page content is offset by its origin.
	 */
	Rectangle validArea;
	Rectangle area;		//Current Page Body Area
    
	/**
	 * Page currently being rendered. writeSection and writeDrillDownField read its page number to
	 * build drill-down keys and to look up allpages.
	 */
	DSPage dp;
	int currentPgNum = 0;
	/**
	 * Maps each full group value to the page on which it was first seen. In multi-file mode the
	 * value is stored as "_n"; otherwise it is stored as filename + "_n".
	 */
	Properties contents = new Properties();

	/**
	 * Rewrites the pages queued by refresh(int). Queued pages that have no chart are done first.
	 * Then every page in chartPages is rewritten, because its chart image map can now take the
	 * drill-down numbers gathered since. ind[2] is the pipe page number stored for that page,
	 * which fn.update selects before the rewrite.
	 */
	public void refreshAll(){
		
        for(int i = 0;i<refreshPages.size();i++){
        	
        	Integer inte = (Integer)refreshPages.elementAt(i);
        	
        	if(! chartPages.contains(inte)){
        		
        		int pgNum = inte.intValue();
        		int[] ind = (int[]) allpages.get(String.valueOf(pgNum));
				// Only pages already written (with an allpages entry) are rewritten, and only
				// while no stop has been requested.
				if (ind != null && stop == Filenames.GOON) {
				  DSPage dp = commu.getPage(pgNum);
				  fn.update(ind[2]);
				  writePipePage(dp);
				  fn.refresh();
				}
		  }
        }
                
        for(int i = 0;i<chartPages.size();i++){
        	
        	int pgNum = ((Integer)chartPages.elementAt(i)).intValue();
       		int[] ind = (int[]) allpages.get(String.valueOf(pgNum));
			if (ind != null && stop == Filenames.GOON) {
			  DSPage dp = commu.getPage(pgNum);
			  fn.update(ind[2]);
			  writePipePage(dp);
			  fn.refresh();
			}
        }
	
       // The queue is emptied so that the next refreshAll call does not rewrite the same pages
       // again.
       refreshPages.removeAllElements();

	}
	
	/**
	 * Writes one page in pipe mode and returns its file name, pgname + exp. The per-page pools,
	 * stacks and chart-jar flag are reset first, so styles and images from the previous page are
	 * never reused. It is synchronized because run() and refreshAll() both call it, and they share
	 * the writers and stacks.
	 */
	synchronized String writePipePage(DSPage dp) {
		int pageno = dp.getPageNum();
		offsets = new Stack<>();
		chartjar = false;
		subtemp = new Vector<>();
		files = new Stack<>();
		stylepool = new Hashtable<>();
		subrptcount = new IntStack();
		this.dp = dp;
		try {
			csswriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream( 
					new File(path, filename + ".css")), commu.getEncoding()));
			createIndexID(area);
			
			// Base offset (0,0); the second pop near the end removes it. The offset pushed just
			// below moves page content to the printable area's origin.
			offsets.push(new Offset(0, 0));
			pagewriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(
					path, filename+".tmp")), commu.getEncoding()));
            pagewriter.print("\n\t</style>\n</head>\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0");
            
		    Color bg = commu.getHeaderInfo(0).background;
			if (bg != null) {
			  pagewriter.print(" bgcolor=#"+ExportToHtml0.getColor(bg));
			}
			pagewriter.print('>');

			String pgname = filename+'_'+pageno;
			anchors.push(pgname);
			offsets.push(new Offset((Offset)offsets.peek(), validArea.x,validArea.y));
			writePage(dp);

			// A page already in allpages is being refreshed, so its stored prev/next numbers are
			// reused. A new page records {prev, next or -1 when finished, curPage} so that later
			// refreshes and links agree with this first write.
			int[] ind = (int[])allpages.get(String.valueOf(dp.getPageNum()));
		    if(ind != null){
		    	writePipePageIndex(ind[0], ind[1], true, dp.getPageNum());
		    	writePipePageIndex(ind[0], ind[1], false, dp.getPageNum());
		    }else{
		    	lastPage = curPage;
			    allpages.put(String.valueOf(dp.getPageNum()), new int[]{prev,finish ? -1 : nextPage ,curPage} );
			    writePipePageIndex(prev, finish ? -1:nextPage, true, dp.getPageNum());
			    writePipePageIndex(prev, finish ? -1:nextPage, false, dp.getPageNum());
			    // The last page is announced to fn only when the export has finished and this page
			    // is the engine's last physical page.
			    if(finish && (commu.getPhysicalTotalPageNum() == dp.getPageNum())){
			         fn.setLastPage(lastPage);
			    }
		    }
			offsets.pop();
			writeTail(isWebDesign);
			pagewriter.close();

			// The head is written last, into the final file, because its content goes in front of
			// the .css and .tmp data. multifile is cleared only while writeHead runs and is set to
			// true afterwards.
			offsets.pop();
			csswriter.close();
			FileOutputStream out = new FileOutputStream(new File(path, pgname+exp));
			pagewriter = new PrintWriter(new OutputStreamWriter(out, commu.getEncoding()));
		    title = getTitle(filename);
		    multifile = false;
			writeHead(title);
			multifile = true;
			pagewriter.flush();
			readwrite(filename+".css", out);
			readwrite(filename+".tmp", out);
			pagewriter.close();
			return pgname+exp;

		} catch(IOException ioe){
			// On failure null is returned. run() then adds
			// no file name for this page.
			if (pagewriter != null) {
			  pagewriter.close();
			}
			if (csswriter != null) {
			  csswriter.close();
			}
			return null;
		}
	}
	
	/**
	 * Renders one page in two passes. The first pass collects the sections, background boxes (type
	 * 23) and table, and computes contenttop and contentbottom. Backgrounds, columns and the table
	 * border are then written before any content, so that absolutely positioned content that comes
	 * later in the markup appears on top. The second pass writes sections and queues shapes, which
	 * are written last.
	 */
	void writePage(DSPage dp) throws IOException{
		int pagewidth = 0;
        DSTable table = null;
        Vector columns = null;
        Vector sections = new Vector();
        Vector shapes = new Vector();
        Vector bgshapes = new Vector();
        contenttop = 0;
        Rectangle pageArea = dataStream.getPrintableArea();
        contentbottom = pageArea.height;
        
		// The first time a pipe page is rendered, the drill-down files collected while rendering
		// the previous page are registered in fn, each name once. The previous pipe number becomes
		// prev, and this page takes findex as its own number.
		if ( isPipe && (allpages.get(String.valueOf(dp.getPageNum())) == null)) {
			
			for (int i=0; i<drillPages.size(); i++) {
				if(fn.indexOf(escapeFileName((String) drillPages.elementAt(i)) + exp) == -1)
				  fn.add(escapeFileName((String) drillPages.elementAt(i)) + exp);
			}
			prev = curPage;
			curPage = findex;
			drillPages.removeAllElements();
		}
		// Drill-down pages gathered for the previous page are dropped. writeSection refills this
		// map for the current page.
		pages.clear();
		int i = dp.size();

		// Iterating backwards while inserting at index 0 keeps the sections in the page's own
		// order.
		while (--i >= 0) {
			JRObjectResult obj = dp.getObject(i);
			int type = obj.getObjectType();
          	// Type 8192 objects are DSReference wrappers. They are unwrapped, possibly through
          	// several levels, until the object they point to is reached.
          	while (type == 8192) {
          		obj = ((DSReference) obj).getRefData();
          		type = obj.getObjectType();
          	}
          	
          	Propertiable inv = obj.getPropertyByName("Invisible");
          	if ((inv == null) ? false : ((Boolean) inv.getObject()).booleanValue()){
				continue;
			}
          	
          	if((type & 0x200) == 0x200){
          		sections.insertElementAt(obj, 0);
          		if(type == 514){
          			int bottom = ((DSSection)obj).getY()+((DSSection)obj).getHeight();
          			if(bottom > contenttop) contenttop = bottom;
          		}else if(type == 517){
          			int y = ((DSSection)obj).getY();
          			if(y < contentbottom) contentbottom = y;
          		}
          	} else if (type == 23) {
          		bgshapes.addElement(obj);
          	} else if (type == 16385) {
          		table = (DSTable)obj;
          		pagewidth = table.getWidth();
          	}
		}
		Rectangle rect = null;
		if (table != null) {
	      // offsets.elementAt(0) is the base (0,0) offset, so fillTableBackground adds validArea
	      // itself.
	      rect = fillTableBackground(table, 0, (Offset)offsets.elementAt(0),false);
	      columns = table.getChildren();
		}
		i = sections.size();
		
		while (--i >= 0) {
			DSSection section = (DSSection) sections.elementAt(i);
			fillBackground(section,0,512,'s'+"ection"+section.getWidth()
					+'x'+section.getHeight()+section.getTemplateIndex()
					+subtempIndex(),0);
		}
		if (columns != null) {
		  writeColumns(columns, 0, rect, (Offset)offsets.elementAt(0),false,0);
		}
		for (i = 0; i < bgshapes.size(); i++){
			DSShape shape = (DSShape)bgshapes.elementAt(i);
			writeBoxBackground(shape, 0, 23);
		}
		if (rect != null && table != null &&
			((Boolean)table.getPropertyByName("ShowBorder").getObject()).booleanValue()){
			writeBox(rect, 0, false);
		}
		for (i = 0; i < dp.size(); i++) {
			
			JRObjectResult obj = dp.getObject(i);
			int type = obj.getObjectType();
			if(type == 519){
			    Propertiable inv = obj.getPropertyByName("Invisible");
			    boolean isInvisible = (inv == null) ? false : ((Boolean) inv.getObject()).booleanValue();
			}
		}
		for (i = 0; i < dp.size(); i++) {
			JRObjectResult obj = dp.getObject(i);
			int type = obj.getObjectType();
          	while (type == 8192) {
          		obj = ((DSReference) obj).getRefData();
          		type = obj.getObjectType();
          	}

          	String groupDatas = null;
          	// Group values are recorded before the visibility check, so that hidden sections still
          	// map their group to this page in contents.
          	if((type & 0x200) == 0x200){
          		groupDatas = getFullGroupValue((DSSection)obj, filename+"_group");
          		if(groupDatas != null){
          			if(!contents.containsKey(groupDatas)) {
          				if(multifile){
          					contents.put(groupDatas, "_"+currentPgNum);
          				}else{
          				   contents.put(groupDatas, filename+"_"+currentPgNum);
          				}
          			}
          		}
          	}
          	
          	Propertiable inv = obj.getPropertyByName("Invisible");
          	if ((inv == null) ? false : ((Boolean) inv
          			.getObject()).booleanValue()){
				continue;
			}
          	
			if ((type & 0x200) == 0x200) {
				writeSection((DSSection) obj, 0, 0, pagewidth);
			} else if((type & 0x10) == 0x10){
            	shapes.addElement(obj);
            }
		}
		
		for (i = 0; i < shapes.size(); i++) {
			writeShape((DSShape)shapes.elementAt(i), 0);
		}
		if (dataStream.ie() == 1) {
		  writeEvaluation(0, pageArea, 0);
		  writeEvaluation(0, pageArea, 1);
		  writeEvaluation(0, pageArea, 2);
		}
		// Exports the drill-down pages that this page's fields asked for, but only on the first
		// render of the page and only while not stopped. findex then moves past the numbers handed
		// to those drill-down fields, which gives the next page's number. For example, if curPage
		// is 3 and two drill-down fields took 4 and 5, nextPage becomes 6.
		if (isPipe) {
			for (int j=0; (j<drillPages.size()) && (stop == Filenames.GOON)&& (allpages.get(String.valueOf(dp.getPageNum())) == null); j++) {
				String pgID = (String) drillPages.elementAt(j);
				DSPage nextDp = (DSPage) pages.get(pgID);
				if (nextDp != null) {
					ExportPageToHtml epth = new ExportPageToHtml(commu,nextDp,path,pgID,false,multifile,false,noMargin);
					epth.setSeparator(hyperlink, pageno);
					epth.setURL(url);
					epth.setCurPage(curPage);
					Stack stack = epth.publish();
					if (!stack.empty()) {
						while (!stack.empty()) {
							files.push(stack.pop());
						}
					}
				}
			}
			if(allpages.get(String.valueOf(dp.getPageNum())) == null){
		          findex ++;
		          nextPage = findex;			
			}
		}
	}
	
	/**
	 * Closes the body and the document. The web-design variant first adds a script that sets the
	 * browser status text to Ready.
	 */
	void writeTail(boolean isWebDesign) {
		if(isWebDesign){
    		pagewriter.print("<script language=\"JavaScript\">window.status='Ready'</script>");
    	}
		pagewriter.print("\n</body>\n</html>");
	}
	
	public ExportToHtml(Communicator engine, String path, String filename,
			boolean hyperlink, boolean pageno,boolean incdrilldownfile) {
		super(engine,path,filename,hyperlink,pageno);
        this.incdrilldownfile = incdrilldownfile;
	}
	
	public ExportToHtml(Communicator engine, String path, String filename,
			boolean hyperlink, boolean pageno,boolean incdrilldownfile,boolean noMargin) {
		super(engine,path,filename,hyperlink,pageno);
        this.incdrilldownfile = incdrilldownfile;
        this.noMargin = noMargin;
	}

	public ExportToHtml(Communicator engine, String path, String filename,
			boolean hyperlink, boolean pageno) {
		super(engine,path,filename,hyperlink,pageno);
	}
	
	/**
	 * The extra string goes to the parent constructor. Only this constructor turns on isWebDesign,
	 * which changes what writeTail emits.
	 */
	public ExportToHtml(Communicator engine, String path, String filename,
			boolean hyperlink, boolean pageno,String str) {
		super(engine, path, filename, hyperlink, pageno, str);
		this.isWebDesign = true;
	}
	
	
	public ExportToHtml(Communicator engine, String path, String filename,
			boolean hyperlink, boolean pageno, boolean incdrilldownfile,boolean noMargin,boolean isHtmlMail) {
		super(engine,path,filename,hyperlink,pageno);
        this.incdrilldownfile = incdrilldownfile;
        this.noMargin = noMargin;
        this.isHtmlMail = isHtmlMail;
    }

	/**
	 * Writes the page number and FIRST/PREV/NEXT/LAST navigation for page i. flag true selects the
	 * top bar ids (index2/index1), and false selects the bottom ones (index4/index3). In
	 * multi-file mode the links go to separate files; in single-file mode they go to in-document
	 * anchors, placed at the current offset's y. For example, with i=1 and pageNumbers=3 only NEXT
	 * (to _2) and LAST (to _3) are written.
	 */
	void writePageIndex(int i, boolean flag) {
		StringBuffer sb = new StringBuffer(512);
		// With no number and no links, single-file output still needs the anchor that other pages'
		// links point to.
		if (!hyperlink && !pageno) {
			if (!multifile) {
				sb.append("<a name=\"").append(anchors.peek()).append("\"></a>");
			}
		} else if (multifile) {
			sb.append('\n');
			if (pageno) {
				sb.append("\n<div id=index").append(flag ? '2' : '4').append('>').append(i).append("&nbsp;").append("of").append("&nbsp;")
                	.append(pageNumbers).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>");
			}
			if (hyperlink) {
				sb.append("\n<div id=index").append(flag ? '1' : '3').append('>');
				if (i != 1) {
					sb.append("\n\t<a href=\"").append(filename).append("_1").append(exp)
						.append("\">").append(ExportToHtml0.FIRST).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
						.append("\n\t<a href=\"").append(filename).append('_').append(i-1)
						.append(exp).append("\">").append(ExportToHtml0.PREV).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				}
				if (i < pageNumbers) {
					sb.append("\n\t<a href=\"").append(filename).append('_').append(i+1)
						.append(exp).append("\">").append(ExportToHtml0.NEXT).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
						.append("\n\t<a href=\"").append(filename).append('_')
						.append(pageNumbers).append(exp).append("\">").append(ExportToHtml0.LAST).append("</a>");
				}
				if(pageNumbers == 1){
					sb.append("&nbsp;");
				}
				sb.append("\n</div>\n");
			}
		} else {
			int y0 = Unit.convertUnitToPixel(((Offset)offsets.peek()).dy);
			sb.append('\n');
			if (pageno) {
				sb.append("\n<div id=index2 style=\"top:").append(y0).append("px;\">")
					.append("<a name=\"").append(anchors.peek()).append("\">").append(i).append("&nbsp;")
					.append("of").append("&nbsp;").append(pageNumbers).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>");
			}
			if (hyperlink) {
	            sb.append("\n<div id=index1 style=\"top:").append(y0).append("px;\">");
	            // Without the page number div, the anchor must be placed in the hyperlink div
	            // instead, so that in-page links still have a target.
	            if(!pageno){
	            	sb.append("<a name=\"").append(anchors.peek()).append("\">");
	            }
		        if (i != 1) {
					sb.append("\n\t<a href=\"#").append(filename).append("_1")
						.append("\">").append(ExportToHtml0.FIRST).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
						.append("\n\t<a href=\"#").append(filename).append('_').append(i-1)
						.append("\">").append(ExportToHtml0.PREV).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
				}
				if (i < pageNumbers) {
					sb.append("\n\t<a href=\"#").append(filename).append('_').append(i+1)
						.append("\">").append(ExportToHtml0.NEXT).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
						.append("\n\t<a href=\"#").append(filename).append('_')
						.append(pageNumbers).append("\">").append(ExportToHtml0.LAST).append("</a>");
				}
				if(pageNumbers == 1){
					sb.append("&nbsp;");
				}
				if(!pageno){
	            	sb.append("</a>");
	            }
				sb.append("\n</div>\n");
			}
		}
		if (sb.length() > 0) {
			pagewriter.print(sb.toString());
		}
	}
	
	/**
	 * Navigation bar for pipe mode. Every link is url followed by a pipe page number, and the
	 * FIRST link uses 0. pre and next are the stored neighbour numbers, and -1 means that
	 * neighbour does not exist. For example, with pageNum 1 only NEXT can appear, even when pre is
	 * set.
	 */
	void writePipePageIndex(int pre,int next, boolean flag,int pageNum) {
		StringBuffer sb = new StringBuffer(512);
		sb.append('\n');
		sb.append("\n<div id=index").append(flag ? '2' : '4').append('>').append("page").append("&nbsp;").append(pageNum)
		.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</div>");
		sb.append("\n<div id=index").append(flag ? '1' : '3').append('>');
		if(dirty){
			sb.append("\n\t<a href=\"").append(url).append(curPage)
				.append("\">").append(ExportToHtml0.REFRESH).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		}

		if(pageNum > 1){
			sb.append("\n\t<a href=\"").append(url).append("0")
				.append("\">").append(ExportToHtml0.FIRST).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		    if(pre != -1){
		    	sb.append("\n\t<a href=\"").append(url).append(pre)
				   	.append("\">").append(ExportToHtml0.PREV).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			}
		}
		if(next != -1){
			sb.append("\n\t<a href=\"").append(url).append(next)
		   		.append("\">").append(ExportToHtml0.NEXT).append("</a>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");	
			if(lastPageURL != null){
				sb.append("\n\t\t<td align=\"left\" valign=\"middle\" width=10%><a href=\"")
					.append(lastPageURL).append("\">")
					.append(ExportToHtml0.LAST)
					.append("</a></td>");
			}
		}
		sb.append("\n</div>\n");
		pagewriter.print(sb.toString());
		
	}
	
	/**
	 * Writes a field as a link to its drill-down page. The shared look goes into a CSS rule keyed
	 * by size, template and subreport index, and that rule is written only once per key through
	 * stylepool. Any property whose isChangeByOther() is true cannot be shared. Its name is
	 * collected in bydesingerswhich and written inline for each instance by style(). The text is
	 * then split into lines, and the line height is derived from the line count.
	 */
	void writeDrillDownField(DSField field, int level, int y0,String drillDownfieldKey) {
		
		boolean flag = false;	
		int cp = -1;			
		
		Offset offset = (Offset)offsets.peek();
		int x = field.getX() + offset.dx;
		int y = getY(field,y0)+offset.dy;
		int oldwidth = field.getWidth();
		int oldheight = field.getHeight();
		int x1 = x;
		int y1 = y;
		int width1 = oldwidth;
		int height1 = oldheight;
		Hashtable obj = field.getTemplate().getProperties();

		int[] bilines = new int[ExportToHtml0.BORDERLINECOUNT];
		Propertiable[] bprops = new Propertiable[ExportToHtml0.BORDERLINECOUNT];
		for (int i = 0; i < ExportToHtml0.BORDERLINECOUNT; i++) {
			bprops[i] = (Propertiable) obj.get(ExportToHtml0.BORDERLINENAME[i]);
			bilines[i] = ((Integer) field.getPropertyByName(ExportToHtml0.BORDERLINENAME[i]).getObject()).intValue();
		}
		Propertiable bwprop = (Propertiable) obj.get("BorderWidth");
		int bw = ((Integer) field.getPropertyByName("BorderWidth").getObject()).intValue();

		Propertiable shdprop = (Propertiable) obj.get("Shadow");
		boolean sdw = ((Boolean)field.getPropertyByName("Shadow").getObject()).booleanValue();
		// The shadow takes DEFAULT_SHADOW_WIDTH from the box on each axis. writeShadow later draws
		// it using the unreduced geometry kept in x1, y1, width1 and height1.
		if(sdw) {oldwidth -= PainterConstants.DEFAULT_SHADOW_WIDTH; oldheight -= PainterConstants.DEFAULT_SHADOW_WIDTH;}
			
		String fieldindex = 'f'+"ield"+field.getWidth()
			+'x'+field.getHeight()+field.getTemplateIndex()
			+subtempIndex();
		
		Vector bydesingerswhich = (Vector) stylepool.get(fieldindex);
		if(bydesingerswhich == null){
			bydesingerswhich = new Vector<Object>();
			StringBuffer sb = new StringBuffer(256);
		    sb.append("\n#").append(fieldindex).append('{').append("\n\tposition:absolute;");
		    Number nbr = (Number)field.getPropertyByName("Alignment").getObject();
		    int alignment = nbr.intValue();
			// Alignments 1, 4 and 7 give (alignment - 1) % 3 == 0, so the text is clipped instead
			// of overflowing. flag passes this choice on to writeString.
			if (alignment < 10 && (alignment - 1) % 3 == 0) {
				sb.append("\n\toverflow:hidden;");
				flag = true;
			}
			// When the shadow depends on data, size and background go inline for each instance
			// instead of into the shared rule.
			if(!shdprop.isChangeByOther()){
				sb.append("\n\twidth:").append(Unit.convertUnitToPixel(oldwidth))
			             .append("px;\n\theight:").append(Unit.convertUnitToPixel(oldheight))
			             .append("px;\n\tmargin:0px 0px 0px 0px;\n\tpadding:0px 0px 0px 0px;");
			    Propertiable bgprop = (Propertiable) obj.get("Background");
				if (!bgprop.isChangeByOther()) {
					Color color = (Color) bgprop.getObject();
					putColorStyle(sb, "\n\t", "background-color", color);
				}
			}
			// Border styles can be shared only when all four border lines are fixed by the
			// template. Otherwise they are written inline further down.
			if (!bprops[0].isChangeByOther()
					&& !bprops[2].isChangeByOther()
					&& !bprops[1].isChangeByOther()
					&& !bprops[3].isChangeByOther()) {
				if (!bwprop.isChangeByOther()) {
					putBorderWidth(sb, "\n\t", bilines, bw);
				}
				putBorderStyle(sb, "\n\t", bilines);
			}
			putBorderColor(sb,bydesingerswhich,obj,"BorderColor");
			Propertiable fgprop = (Propertiable) obj.get("Foreground");
			if (!fgprop.isChangeByOther()) {
				Color color = (Color) fgprop.getObject();
				putColorStyle(sb, "\n\t", "color", color);
			} else {
				bydesingerswhich.addElement("Foreground");
			}
			Propertiable fontprop = (Propertiable) obj.get("FontFace");
			int fontStyle =0;
			if (!fontprop.isChangeByOther()) {
				String fontname = ExportToHtml0.getFontName((String) fontprop.getObject());
				sb.append("\n\tfont-family:").append(fontname).append(';');
				fontStyle = ExportToHtml0.getFontStyle((String) fontprop.getObject());
				if (fontStyle != -1) {
					if ((fontStyle & 1) == 1) {
						sb.append("\n\tfont-weight:bold;");
					}
					if ((fontStyle & 2) == 2) {
						sb.append("\n\tfont-style:italic;");
					}
				}
			} else {
				bydesingerswhich.addElement("FontFace");
			}

			fontprop = (Propertiable) obj.get("FontSize");
			if (!fontprop.isChangeByOther()) {
				sb.append("\n\tfont-size:").append(getFontSize(((Integer) fontprop.getObject()).intValue()));
			} else {
				bydesingerswhich.addElement("FontSize");
			}

			// -1 means the font face name gave no style. In that case the separate Bold and Italic
			// properties decide weight and slant.
			if (fontStyle == -1) {
				fontprop = (Propertiable) obj.get("Bold");
				if (!fontprop.isChangeByOther()) {
					if (((Boolean) fontprop.getObject()).booleanValue()) {
						sb.append("\n\tfont-weight:bold;");
					}
				} else {
					bydesingerswhich.addElement("Bold");
				}
				fontprop = (Propertiable) obj.get("Italic");
				if (!fontprop.isChangeByOther()) {
					if (((Boolean) fontprop.getObject()).booleanValue()) {
						sb.append("\n\tfont-style:italic;");
					}
				} else {
					bydesingerswhich.addElement("Italic");
				}
			}

			boolean isStrike = false;
			fontprop = (Propertiable) obj.get("StrikeOut");
			if (!fontprop.isChangeByOther()) {
				if (((Boolean) fontprop.getObject()).booleanValue()) {
					sb.append("\n\ttext-decoration:line-through");
					sb.append(';');
					isStrike = true;
				}
			} else {
				bydesingerswhich.addElement("StrikeOut");
			}

			fontprop = (Propertiable) obj.get("Underline");
			if (!fontprop.isChangeByOther()) {
				if (((Boolean) fontprop.getObject()).booleanValue()) {
					// The ';' after line-through is replaced by a space, so that both decorations
					// end up in one declaration: "line-through underline;".
					if(isStrike){
						sb.setCharAt(sb.length()-1, ' ');
						sb.append("underline;");
					}else{
					    sb.append("\n\ttext-decoration:underline;");
					}
				}
			} else {
				bydesingerswhich.addElement("Underline");
			}

			Propertiable prop = (Propertiable) obj.get("Alignment");
			if (!prop.isChangeByOther()) {
				alignment = ((Integer) prop.getObject()).intValue();
				int aln = 3;
				// For alignment below 10, aln is 0, 1 or 2. For example, alignment 6 gives (6 - 1)
				// % 3 = 2. Values of 10 and above keep aln 3, and only aln > 0 emits a text-align
				// entry.
				if (alignment < 10) {
					aln = (alignment - 1) % 3;
				}
				if (aln > 0) {
					sb.append("\n\ttext-align:").append(ExportToHtml0.alignments[aln]).append(';');
				}
				sb.append("\n\tvertical-align:");
				if ((alignment >= 1 && alignment <= 3) || alignment == 10)
					sb.append("text-top;");
				else if ((alignment >= 4 && alignment <= 6) || alignment == 11)
					sb.append("middle;");
				else
					sb.append("text-bottom;");
			} else {
				bydesingerswhich.addElement("Alignment");
			}
		    sb.append("\n}");
		    csswriter.print(sb.toString());
		    stylepool.put(fieldindex,bydesingerswhich);
		}
		
		StringBuffer sb = new StringBuffer(512);
        indent(sb,level);
        sb.append("<div id=").append(fieldindex).append(" style=\"left:").append(Unit.convertUnitToPixel(x))
              .append("px; top:").append(Unit.convertUnitToPixel(y)).append("px;");
		
		if(shdprop.isChangeByOther()){
		    sb.append(" width:").append(Unit.convertUnitToPixel(oldwidth)).append("px; height:")
			    .append(Unit.convertUnitToPixel(oldheight)).append("px;");
		}
		Propertiable bgprop = (Propertiable) obj.get("Background");
		Color color = (Color) field.getPropertyByName("Background").getObject();
		if ((color != null) && (bgprop.isChangeByOther()||shdprop.isChangeByOther())) {
			putColorStyle(sb, " ", "background-color", color);
		}
		if (bprops[0].isChangeByOther()
				||bprops[2].isChangeByOther()
				||bprops[1].isChangeByOther()
				||bprops[3].isChangeByOther() ) {
			putBorderWidth(sb, " ", bilines, bw);
			putBorderStyle(sb, " ", bilines);
		} 
		else
		{
			if(bwprop.isChangeByOther()){
		      putBorderWidth(sb, " ", bilines, bw);
			}
		}
		style(sb, field, bydesingerswhich);

		StringBuffer sds = new StringBuffer(128);
		
		// the inner area excludes the drawn borders
		if (bilines[1]!=0) {
			x += bw;
			oldwidth -= bw;
		}
		if (bilines[0]!=0) {
			y += bw;
			oldheight -= bw;
		}
		if (bilines[3]!=0) {
			oldwidth -= bw;
		}
		if (bilines[2]!=0) {
			oldheight -= bw;
		}
		x = Unit.convertUnitToPixel(x);
		y = Unit.convertUnitToPixel(y);
		oldwidth = Unit.convertUnitToPixel(oldwidth);
		oldheight = Unit.convertUnitToPixel(oldheight);
		String target = field.toString();
		int ftype = 3;
		boolean b = ((Boolean) field.getPropertyByName("Bold").getObject()).booleanValue();
		boolean i = ((Boolean) field.getPropertyByName("Italic").getObject()).booleanValue();
		byte style = 0;
		if (b) {
			style |= Font.BOLD;
		}
		if (i) {
			style |= Font.ITALIC;
		}
		Font font = FontSets.getFont((String)field.getPropertyByName("FontFace").getObject(),
						style, Unit.convertUnitToPixel(((Integer) field.getPropertyByName("FontSize").getObject()).intValue()));
		int alignment = ((Integer) field.getPropertyByName("Alignment").getObject()).intValue();
		if (alignment < 10) {
			ftype = (alignment - 1) % 3;
		}
		int width = Unit.convertUnitToPixel(field.getWidth());
		boolean isTransWhileToHtml = ((Boolean) field.getPropertyByName("TransWhileToHtml").getObject()).booleanValue();
		int lines = 0;
		if (field.isTextobjFieldable()) {
			writeString(flag, level, sds, target, font, ftype, width,isTransWhileToHtml);
			lines ++;
		} else {
			// Line break positions are {start, length} pairs. Lines startLine..endLine, capped at
			// the last range, are emitted with <br> between them. For example, ranges
			// {{0,5},{5,3}} give substring(0,5) and substring(5,8).
			int[][] ranges = field.getLineBreakPos();
			if(ranges != null){
				int startLine = field.getStartLine();
				if(startLine >= 0){
					target = Painter.adjustString(target);
					int endLine = field.getEndLine();
					for(int l=startLine;l<=Math.min(ranges.length-1,endLine);l++){
						int d = ranges[l][0];
						int e = d + ranges[l][1];
						String tempstr = target.substring(d, e);
						writeString(flag, level, sds, tempstr, font, ftype, width,isTransWhileToHtml);
						lines ++;
						if(l != Math.min(ranges.length-1,endLine)){
							sds.append("<br>");
						}
					}
				}
			}else if((field.getObjectType() == 260)&&
					(((Integer)field.getPropertyByName("FieldType").getObject()).intValue() == 14)){
				int pos =-1;
				boolean isFirst = true;
				while((pos=target.indexOf(',')) != -1){
					if(!isFirst){
						sds.append("<br>");
					}else{
						isFirst = false;
					}
					String s = target.substring(0,pos+1);
					target = target.substring(pos+1);
					writeString(flag, level, sds, s, font, ftype, width,isTransWhileToHtml);
					lines ++;
				}
				if(target.length() > 0){
					if(isFirst == false){
						sds.append("<br>");
					}
					writeString(flag, level, sds, target, font, ftype, width,isTransWhileToHtml);
					lines ++;
				}
			}else{
					writeString(flag, level, sds, target, font, ftype, width, isTransWhileToHtml);
					lines ++;
			}
		}
		// The inner pixel height is divided evenly among the lines. For example, 40px with 2 lines
		// gives a line-height of 20px.
		sb.append(" line-height:").append(oldheight / lines).append("px;\">");
		sb.append("<a href=").append("\"");
		
        // In pipe mode, the first time a key appears on a page not yet written it takes the next
        // findex number, which is stored in drilldownIndex. Otherwise the number already stored
        // for the key is used. Without a url, the link points to the drill-down file named after
        // the key.
        if ((this.url != null) && (this.url.length() > 0)) {		  
		  int pgNum = 0;
		  if (allpages.get(String.valueOf(dp.getPageNum())) == null && null == drilldownIndex.get(drillDownfieldKey)) {
		      findex++;
		      pgNum = findex;
		      String totalKey = drillDownfieldKey;
		      drilldownIndex.put(totalKey, new Integer(pgNum));
		  } else {
		      try{
		      pgNum = ((Integer)drilldownIndex.get(drillDownfieldKey)).intValue();
		      }catch(Exception ex){
		          ex.printStackTrace();
		      }
		  }
		  sb.append(url).append(pgNum);
		}
		else
		{
		  sb.append(escapeFileName(drillDownfieldKey)).append(exp);
		}
		sb.append("\">");
		sb.append(sds.toString());
		sb.append("</a>");
		endDiv(sb,level);
		pagewriter.print(sb.toString());
		if(sdw) writeShadow(field, obj, level, x1, y1, width1, height1, shdprop);
	}
	
	/**
	 * Copies chart.jar from Env.libPath into the output directory in 4096-byte blocks, and
	 * registers the copy in files. If the library copy is missing but the output directory already
	 * holds one, that copy is only registered. Both streams are closed before any IOException is
	 * rethrown.
	 */
	void moveJar() throws IOException {
		String jarPath = new StringBuffer().append(Env.libPath).append("chart.jar").toString();
		File src = new File(jarPath);
		File oper = new File(path, "chart.jar");
		if (!src.exists() && oper.exists()) {
			files.push(new StringBuffer().append(path).append(File.separatorChar).append("chart.jar").toString());
			return;
		}
		FileInputStream is = new FileInputStream(src);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(oper);
		} catch (IOException ex) {
			is.close();
			throw ex;
		}
		try{
			byte buff[] = new byte[4096];
			int n;
			while ((n = is.read(buff)) != -1) {
				fos.write(buff, 0, n);
			}
			is.close();
			fos.close();
		} catch(IOException e){
			is.close();
			fos.close();
			throw e;
		}
		files.push(new StringBuffer().append(path).append(File.separatorChar).append("chart.jar").toString());
	}
	
	/**
	 * Paints each column of a table within the table's pixel rectangle. The background fills the
	 * full column, and the border is a 1px-wide box at the column's right edge (x + w - 1).
	 * Top-level tables add validArea.x, because their offset is the base (0,0); subreport offsets
	 * already include it.
	 */
	void writeColumns(Vector columns, int level, 
			          Rectangle rect,Offset off,boolean incsubrpt,int y0) {
		
		Color bc = null;
		Color oldC = null;
		Propertiable prop;
		DSColumn column;

		int y = rect.y;
		int h = rect.height;
		
		for (int i = 0; i < columns.size(); i++) {
			column = (DSColumn) columns.elementAt(i);
			int x = Unit.convertUnitToPixel(column.getX()+off.dx+(incsubrpt?0:validArea.x));
			int w = Unit.convertUnitToPixel(column.getWidth());
			prop = column.getPropertyByName("Background");
			Color bg = (Color) prop.getObject();
			Rectangle r = new Rectangle(x, y, w, h);
			if (bg != null) {
				writeBox(r, 0, bg);
			}
			
			r = new Rectangle(x+w - 1, y, 1, h);

			prop = column.getPropertyByName("ShowBorder");
			if (((Boolean)prop.getObject()).booleanValue()) {
				writeBox(r, 0, true);
			}
		}
	}
	
	/**
	 * Writes one section's children inside an offset holding the section's position, and pops that
	 * offset at the end. level is raised by one, which only deepens the indentation of the
	 * children's markup. Children are dispatched by type bits: 0x20 for subreport, crosstab or
	 * text; 0x40 for chart; 0x80 for picture or media; 0x100 for fields; 4096 for user objects.
	 */
	void writeSection(DSSection section, int level, int yy,int pagewidth) throws IOException {
		
		Object destlvl = null;
		offsets.push(new Offset((Offset) offsets.peek(), section.getX(), getY(section,yy)));
		int y0 = section.getStartYPos();
		
		//here add drawn line
		Propertiable prop = section.getPropertyByName("ShowBottomLine");
		// The optional bottom line is a 1px box spanning pagewidth at the section's lower edge.
		if(prop != null && ((Boolean) prop.getObject()).booleanValue()){
		Offset off = (Offset)offsets.peek();
		int x = Unit.convertUnitToPixel(off.dx);
		int y = Unit.convertUnitToPixel(off.dy + section.getHeight());
		int width = Unit.convertUnitToPixel(pagewidth);
		int height = 1;
		Rectangle rec = new Rectangle(x, y, width, height);
		writeBox(rec, 0, true);
		}
		
		level ++;
		Vector v = section.getChildren();
		int i = v.size();

		while (--i >= 0) {
			JRObjectResult obj = (JRObjectResult)v.elementAt(i);
			int type = obj.getObjectType();
			while (type == 8192) {
				obj = ((DSReference) obj).getRefData(); 
				type = obj.getObjectType();
			}
			Propertiable inv = obj.getPropertyByName("Invisible");
          	boolean isInvisible = (inv == null) ? false : ((Boolean) inv.getObject()).booleanValue();
			if(!isInvisible){
				if ((type & 0x20) == 0x20) {
					switch (type) {
					case 33:
					case 37:
						DSTemplatible temp = obj.getTemplate();
						// Each distinct subreport template gets a stable index in subtemp. While
						// the subreport is written, that index sits on subrptcount, so its style
						// keys carry the suffix "sr<n>" and do not clash with page-level keys.
						int tempindex = subtemp.indexOf(temp);
						if (tempindex == -1) {
							subtemp.addElement(temp);
							tempindex = subtemp.size() - 1;
						}
						subrptcount.push(tempindex);
						fillBackground((DSSubReport)obj, 0, 33,
								's'+"ubreport"+((DSSubReport)obj).getWidth()+'x'+((DSSubReport)obj).getHeight()
								+(obj).getTemplateIndex()+subtempIndex(),0);
						writeSubReport((DSSubReport)obj, level, y0);
						subrptcount.pop();
						break;
					case 34:
						writeCrosstab((DSCrossTab) obj, level, y0);
						break;
					case 36:
						writeTextObject((DSTextObj) obj, level, y0);
						break;
					default:
						break;
					}
				} else if ((type & 0x40) == 0x40) {
					if (type == 71) {
						// In pipe mode, the first render of a page draws its charts with no drill
						// index and records the page in chartPages. A later render through
						// refreshAll passes drilldownIndex, so that map areas can link to numbered
						// drill-down pages.
						if (isPipe) {
							int pgNum = dp.getPageNum();
							Integer inte = new Integer(pgNum);
							if(chartPages.contains(inte)){
						          writeChart((DSChartPlatform) obj, level, y0, drilldownIndex);
							}
							else{ 
								  writeChart((DSChartPlatform) obj, level, y0, null);
								  chartPages.addElement(inte);
							}
						} else {
							writeChart((DSChartPlatform) obj, level, y0, new Hashtable<>());
						}
					}
				} else if ((type & 0x80) == 0x80) {
					if (type == 128) {
						writePicture((DSPicture) obj, level, y0);
					} else if (type == 129) {
						writeMediaField((DSPicture)obj, level, y0);
					}
				} else if ((type & 0x100) == 0x100) {
					if(!incdrilldownfile){
					    writeField((DSField) obj, level, y0);
					}else{
						String fieldKey = null;
						DSSection tempSection = ((DSField) obj).getSection();
					    // Drill-down links are made only for fields in sections of type 515 or
					    // 518, only for groupable database fields, and only in the main data
					    // stream (sub index 0). The key has the form
					    // subIndex_page_record_template, for example "0_3_12_2". It caches the
					    // group file name in groupValues, so the group value is computed once.
					    if( tempSection.getObjectType()== 515
							|| tempSection.getObjectType()== 518 ){
							String groupColumnName = (String)tempSection.getPropertyByName("Group").getObject();
							String gv = tempSection.groupValue != null ? tempSection.groupValue.toString():"null" ;
							if( canBeDrillDown((DSField) obj)&& 0 == tempSection.getDataStream().getSubIndex()){
						        String key = new StringBuffer().append(tempSection.getDataStream().getSubIndex()).append("_").
								append(dp.getPageNum()).append("_")
								.append(tempSection.getRecordIndex()).append("_").append(tempSection.getTemplateIndex()).toString( );
						    	if(groupValues.get(key) == null){
						    		fieldKey = getFullGroupValue(tempSection, filename);
						    		groupValues.put(key, fieldKey);
						    	}else{
						    		fieldKey = groupValues.get(key).toString();
						    	}
							    
							    DSPage drilldowpage = commu.getDrillDownPage(tempSection.getDataStream().getSubIndex(), dp.getPageNum(),
							    		tempSection.getRecordIndex(),tempSection.getTemplateIndex()) ;
							    drillPages.addElement(fieldKey);
							    pages.put(fieldKey, drilldowpage);
							    
							    // Outside pipe mode the drill-down page is exported right away. In
							    // pipe mode, writePage exports it after the page from drillPages
							    // and pages.
							    if(!isPipe){
								    ExportPageToHtml epth = new ExportPageToHtml(commu,drilldowpage,path,fieldKey,false,multifile,false,noMargin);
								    epth.setSeparator(hyperlink, pageno);
								    epth.setExp(exp);
								    epth.setPageNum(dp.getPageNum());
								    epth.setBackname(filename);
								    Stack stack = epth.publish();
								    if(!stack.empty()){
								    	while(!stack.empty()){
								    		files.push(stack.pop());
								    	}
								    }
							    }
						   }			    
					    }					    
					    if(fieldKey != null){
					    	writeDrillDownField((DSField) obj, level, y0,fieldKey);
					    }else{
					    	writeField((DSField) obj, level, y0);
					    }
					}
				} else if (type == 4096) {
					writeUDO((JRVisiableResult)obj, level, y0);								
				}
			}
		}

		offsets.pop();
	}
	
	/**
	 * Writes the whole report in one pass after waiting for the engine, which is polled every 500
	 * ms. It returns the stack of file paths produced. In multi-file mode each page gets its own
	 * file with head, navigation and tail. Otherwise all pages go into one body, stacked one below
	 * another, and are joined with the head and CSS at the end. The engine resolution is restored
	 * on success and on failure.
	 */
	public Stack publish() throws IOException {
    synchronized (commu) {
      while (!commu.isEngineFinished()) {
        try {
          commu.wait(500);
        }
        catch (InterruptedException e) {
          JDebug.WARNING(e);
        }
      }
    }
		resolution = commu.getResolution();
		commu.setResolution(Unit.getResolution());
		try {
			chartjar = false;
			subtemp = new Vector<>();
			anchors = new Stack<>();
			files = new Stack<>();
			offsets = new Stack<>();
			filenames = new Stack<>();
			stylepool = new Hashtable<>();
			imagepool = new Hashtable<>();
			subrptcount = new IntStack();
			pageNumbers = commu.getPhysicalTotalPageNum();
			dataStream = (DataStream) commu.getDataStream(0);
			validArea = dataStream.getPrintableArea();		

			// Without margins, content starts at x 0 and at y INDEXHEIGHT, or at y 0 when no bar
			// is drawn. area is then the same object as validArea. Otherwise area is the full page
			// grown by INDEXHEIGHT, and the printable origin is moved down below the bar.
			if(noMargin){
				if(multifile || hyperlink || pageno){
					validArea.y = ExportToHtml0.INDEXHEIGHT;
					validArea.height += ExportToHtml0.INDEXHEIGHT;
				}else{
					validArea.y = 0;
				}
				validArea.x = 0;
				area = validArea;
			}else{
				area = dataStream.getPageArea();
				if(multifile || hyperlink || pageno){
					area.height += ExportToHtml0.INDEXHEIGHT;
					validArea.y += ExportToHtml0.INDEXHEIGHT;
				}
			}
			csswriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream( 
					new File(path, filename + ".css")), commu.getEncoding()));
				
			createIndexID(area);

			offsets.push(new Offset(0, 0));
			if (multifile) {
                files.push(new StringBuffer().append(path).append(File.separatorChar).append(filename).append(".css").toString());
			} else {
				pagewriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(
						path, filename+".tmp")), commu.getEncoding()));
	            pagewriter.print("\n\t</style>\n</head>\n<body topmargin=0 leftmargin=0 marginwidth=0 marginheight=0");

			    Color bg = commu.getHeaderInfo(0).background;
				if (bg != null) {
				  pagewriter.print(" bgcolor=#"+ExportToHtml0.getColor(bg));
				}
				pagewriter.print('>');
			}
			DSPage page;

			int i = 1;
			currentPgNum = i;
			countnames = 1;
			ce = new CommEnumeration(commu);
			// A report with no pages still produces output: an empty first page file in multi-file
			// mode, or a body holding only the tail.
			if (!ce.hasMoreElements()) {
				if (multifile) {
					pagewriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
							new File(path, filename+'_'+i+exp)), commu.getEncoding()));
					pagewriter.close();
				} else {
					writeTail(isWebDesign);
					pagewriter.close();
				}
			}
			while (ce.hasMoreElements()) {
				String pgname = filename+'_'+i;
				anchors.push(pgname);
				page = (DSPage)ce.nextElement();
				dp = page;
				if (multifile) {
					pagewriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(
							new File(path, pgname+exp)), commu.getEncoding()));
					title = getTitle(filename)+'_'+i;
					writeHead(title);
				}
				writePageIndex(i,true);
				offsets.push(new Offset((Offset)offsets.peek(), validArea.x,validArea.y));
				writePage(page);
				offsets.pop();
				if (multifile) {
					offsets.push(new Offset((Offset)offsets.peek(), 0, area.height));
					writePageIndex(i,false);
					offsets.pop();
					writeTail();
					pagewriter.close();
				} else {
					// In single-file mode the base offset is replaced by one moved down by
					// area.height, so pages stack. For example, with a height of 1000 units, page
					// 2 starts at dy 1000 and page 3 at dy 2000.
					offsets.push(new Offset((Offset)offsets.pop(), 0, area.height));
				}
				i++;
				currentPgNum = i;
			}
			if (!multifile) {
				// Single-file output has only one bottom bar, which carries the last page number.
				if (!anchors.empty()) {
				  writePageIndex(pageNumbers,false);
				}
				writeTail(isWebDesign);
				pagewriter.close();
			}

			offsets.pop();
			csswriter.close();
			if (!multifile) {
				FileOutputStream out = new FileOutputStream(new File(path, filename+exp));
				pagewriter = new PrintWriter(new OutputStreamWriter(out, commu.getEncoding()));
			    title = getTitle(filename);
				writeHead(title);
				pagewriter.flush();
				readwrite(filename+".css", out);
				readwrite(filename+".tmp", out);
				pagewriter.close();
			}
		} catch(IOException | RuntimeException ioe) {
			commu.setResolution(resolution);
			if (pagewriter != null) {
			  pagewriter.close();
			}
			if (csswriter != null) {
			  csswriter.close();
			}
			throw ioe;
		}
		if (multifile) {
			for (int i=0; i<anchors.size(); i++) {
                files.push(new StringBuffer().append(path).append(File.separatorChar).append(anchors.elementAt(i)).append(exp).toString());
			}
		} else {
            files.push(new StringBuffer().append(path).append(File.separatorChar).append(filename).append(exp).toString());
		}
		commu.setResolution(resolution);
		if(!this.isPJAToolkit()){
           frame.dispose(); 
		}
		return files;
	}
	
	/**
	 * Returns bounds only for type 22 shapes lying on an axis (x0 == x1 or y0 == y1) and for type
	 * 23 boxes. Other shapes get null, and any exception while reading properties gives an empty
	 * rectangle.
	 */
	Rectangle getShapeBound(DSShape shape) {
		int objtype = shape.getObjectType();
		try {
			if (objtype == 22) {
				int x0 = ((Integer) shape.getPropertyByName("TopAttachPosX").getObject()).intValue();
				int y0 = ((Integer) shape.getPropertyByName("TopAttachPosY").getObject()).intValue();
				int x1 = ((Integer) shape.getPropertyByName("BottomAttachPosX").getObject()).intValue();
				int y1 = ((Integer) shape.getPropertyByName("BottomAttachPosY").getObject()).intValue();
				return (x0 == x1 || y0 == y1) ? getBoxBound(shape) : null;
			}
			return (objtype == 23) ? getBoxBound(shape): null;
		} catch (Exception e) {
		}
		return new Rectangle(0, 0, 0, 0);
	}
	
	/**
	 * Resolves a shape's rectangle from its two attach points. Each point is relative to an anchor
	 * object, found by index in the current subreport's sections or else in the owning page. When
	 * an anchor is missing, the edge falls back to contenttop or contentbottom, and an invisible
	 * anchor gives null. For lines, the width is at least 0.01 inch and is spread across the line.
	 * For example, w=5 gives half=2, so x0 -= 2 and x1 += 3.
	 */
	Rectangle getBoxBound(DSShape shape) {
		int y0 = 0;
		int y1 = 0;
		int x0 = 0;
		int x1 = 0;
		boolean isLine;
		int tindex;
		int bindex;
		JRVisiableResult top;
		JRVisiableResult bottom;
		Vector eles = null;
		x0 = ((Integer) shape.getPropertyByName("TopAttachPosX").getObject()).intValue();
		y0 = ((Integer) shape.getPropertyByName("TopAttachPosY").getObject()).intValue();
		x1 = ((Integer) shape.getPropertyByName("BottomAttachPosX").getObject()).intValue();
		y1 = ((Integer) shape.getPropertyByName("BottomAttachPosY").getObject()).intValue();
		isLine = shape.getObjectType() == 22;
		tindex = shape.getTopAttachIndex();
		bindex = shape.getBottomAttachIndex();
		
		if (subrptsecs != null && (!subrptsecs.empty())) {
			eles = (Vector) subrptsecs.peek();
		}
		if ((eles == null) || eles.isEmpty()) {
			Containable parent;

			if ((tindex != -1) || (bindex != -1)) {
				parent = shape.getParent();
				while (!(parent instanceof DSPage)) {
					parent = ((JRObjectResult)parent).getParent();
				}
				top = (tindex == -1) ? null : (JRVisiableResult)((DSPage)parent).getObject(tindex);
				bottom = (bindex == -1) ? null : (JRVisiableResult)((DSPage)parent).getObject(bindex);
			} else {
				top = null;
				bottom = null;
			}
		} else {
			top = (tindex == -1) ? null : (JRVisiableResult) eles.elementAt(tindex);
			bottom =(bindex == -1) ? null : (JRVisiableResult) eles.elementAt(bindex);

		}
		if (top != null) {  
			if (((Boolean)top.getPropertyByName("Invisible").getObject()).booleanValue()) {
				return null;
			}
			// A section that continues from an earlier part has a positive start position, and
			// that amount is taken off the anchor offset so that the point lines up with the
			// visible part.
			if (top instanceof DSSection&&((DSSection)top).getStartYPos() > 0) {
				int sytp = ((DSSection)top).getStartYPos();
				y0 -= sytp;
			}
			Point pt = mapLocToPage(top);
			x0 += pt.x;
			y0 += pt.y;
		} else {
			y0 = contenttop;
		}
		if (bottom != null) {
			if (((Boolean)bottom.getPropertyByName("Invisible").getObject()).booleanValue()) {
				return null;
			}
			if (bottom instanceof DSSection&&((DSSection)bottom).getStartYPos() > 0) {
				y1 -= ((DSSection)bottom).getStartYPos();
			}
			Point pt = mapLocToPage(bottom);
			y1 += pt.y;
			x1 += pt.x;
		} else {
			y1 = contentbottom;
		}
		if (isLine) 		{
			int w = ((Integer) shape.getPropertyByName("LineWidth").getObject()).intValue();
			int wmin = Unit.convertInchToUnit(0.01);
			if (w < wmin) {
				w = wmin;
			}
			int half = w / 2;
			if (x0 == x1) {
				x0 -= half;
				x1 += w - half;
			}  else {
				y0 -= half;
				y1 += w - half;
			}
		}
		return new Rectangle(x0, y0, x1-x0, y1-y0);
	}
	
	/**
	 * Writes a subreport like writePage writes a page, but inside the subreport's offset:
	 * backgrounds, columns and border first, then sections, then shapes. Its section list is
	 * pushed on subrptsecs while the subreport is written, so getBoxBound resolves anchor indices
	 * against it, and it is popped at the end.
	 */
	void writeSubReport(DSSubReport subReport, int level, int y0) throws IOException {
		
		int pagewidth = 0;
        DSTable table = null;
        Vector columns = null;
        
		Propertiable prop = subReport.getPropertyByName("Invisible");
		if ((prop == null) ? false : ((Boolean) prop.getObject()).booleanValue())
			return;
		offsets.push(new Offset((Offset) offsets.peek(), subReport.getX(),
				getY(subReport, y0)));
		
		int y00 = subReport.getStartYPos();
		if (subrptsecs == null)
			subrptsecs = new Stack<>();
		Vector secs = new Vector();
		subrptsecs.push(secs);

		Vector shapes = new Vector();
		Vector bgshapes = new Vector();
		Vector v = subReport.getChildren();
		
		int i = v.size();
		while (--i >= 0) {
			JRObjectResult obj = (JRObjectResult) v.elementAt(i);
			int type = obj.getObjectType();
			while (type == 8192) {
				obj = ((DSReference) obj).getRefData();
				type = obj.getObjectType();
			}
			Propertiable inv = obj.getPropertyByName("Invisible");
          	boolean isInvisible = (inv == null) ? false : ((Boolean) inv.getObject()).booleanValue();
			if(!isInvisible){
				if ((type & 0x200) == 0x200) {
					secs.insertElementAt(obj, 0);
				} else if (type == 23) {
					bgshapes.addElement(obj);
				} else if (type == 16385) {
					table = (DSTable)obj;
					pagewidth = table.getWidth();
				}
				
			}else if ((type & 0x200) == 0x200){
				secs.insertElementAt(obj, 0);
			}		
		}
		Rectangle rect = null;
		if (table != null) {
		  rect = fillTableBackground(table, 0, (Offset)offsets.peek(),true);
	      columns = table.getChildren();
		}
		i = secs.size();
		while (--i >= 0) {
			DSSection section = (DSSection) secs.elementAt(i);
			fillBackground(section,0,512,'s'+"ection"+section.getWidth()
					+'x'+section.getHeight()+section.getTemplateIndex()
					+subtempIndex(),0);
		}
		if (columns != null) {
		  writeColumns(columns, 0, rect, (Offset)offsets.peek(),true,y00);
		}
		for (i = 0; i < bgshapes.size(); i++){
			DSShape shape = (DSShape)bgshapes.elementAt(i);
			writeBoxBackground(shape, level, 23);
		}
		if (rect != null && table != null &&
			((Boolean)table.getPropertyByName("ShowBorder").getObject()).booleanValue()){
			writeBox(rect, 0, false);
		}
		
		i = v.size();
		while (--i >= 0) {
			JRObjectResult obj = (JRObjectResult) v.elementAt(i);
			int type = obj.getObjectType();
			while (type == 8192) {
				obj = ((DSReference) obj).getRefData();
				type = obj.getObjectType();
			}
			Propertiable inv = obj.getPropertyByName("Invisible");
          	boolean isInvisible = (inv == null) ? false : ((Boolean) inv.getObject()).booleanValue();
			if(!isInvisible){
				if ((type & 0x200) == 0x200) {
					writeSection((DSSection) obj, level, y00, pagewidth);
				} else if((type & 0x10) == 0x10){
					shapes.addElement(obj);
				}
			}
		}
		
		for (i = 0; i < shapes.size(); i++) {
			writeShape((DSShape)shapes.elementAt(i), level);
		}
		secs.removeAllElements();
		subrptsecs.pop();
		offsets.pop();

	}

	String subtempIndex() {
		return !subrptcount.empty() ? ('s'+"r" + subrptcount.peek()) : "";
	}

	private boolean canBeDrillDown(DSField f) {
		boolean b = false;
		if(f.getObjectType()==258){
			DSDBField field = (DSDBField) f;
			b = field.getValue().getColDesc().isGroupable();
		} 
		return b;
	}
	
	/**
	 * Encodes an image to the given name and returns the encoder's type bits (1 when image is
	 * null). Bit 1 renames the file to .gif, and otherwise bit 2 renames it to .jpg. Only a
	 * renamed file is added to files. An existing file is deleted first, so old output is never
	 * mixed in.
	 */
	int outputImage(String filename, Image image) throws IOException {
		int type = 1;
		if (image != null) {
			File f = new File(path, filename);
			if(f.exists()) f.delete();
			DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
			try{
			  type= new ImageEncoder().encode(image, out);
			  out.close();
			} catch(IOException e) {
				 out.close();
				 throw e;
			} 
			if ((type & 1) == 1 || (type & 2) == 2) {
                String imagename = new StringBuffer().append(filename).append((type & 1) == 1 ? ".gif" : ".jpg").toString();
				files.push(new StringBuffer().append(path).append(File.separatorChar).append(imagename).toString());
				File f1 = new File(path, imagename);
				if(f1.exists()) f1.delete();
				f.renameTo(f1);
			}
		}
		return type;
	}

	void outputImage(String filename, byte[] image) throws IOException {
		File f = new File(path, filename);
		if(f.exists()) f.delete();
		FileOutputStream out = new FileOutputStream(f);
		try{
		  out.write(image);
		  out.close();
		} catch(IOException e) {
			out.close();
			throw e;
		}
        files.push(new StringBuffer().append(path).append(File.separatorChar).append(filename).toString());
	}
	
	/**
	 * Writes the CSS rules for the navigation divs. index1 holds the links and index2 the page
	 * number, at the top. index3 and index4 repeat them at the page height, for multi-file output
	 * only. Single-file bars get top and bottom borders, because they sit between stacked pages.
	 * Nothing is written when both links and page numbers are off.
	 */
	void createIndexID(Rectangle rec) {
        //Create relation style for index
        StringBuffer  sb = new StringBuffer(512);
        if(hyperlink || pageno){
        int width = Unit.convertUnitToPixel(rec.width);
        int height = Unit.convertUnitToPixel(rec.height);
        int indexheight = Unit.convertUnitToPixel(ExportToHtml0.INDEXHEIGHT);
        if(hyperlink){
		  sb.append("#index1{\n\tposition:absolute;\n\tleft:0px;");
		  if (multifile) sb.append("\n\ttop:0px;");
		  sb.append("\n\twidth:").append(width)
		    .append("px;\n\theight:").append(indexheight)
		    .append("px;\n\ttext-align:center;");
			if(!pageno){
	    		sb.append("\n\tborder-width:").append((multifile)?"0px":"1px").append(" 0px 1px 0px;")
                .append("\n\tborder-style:solid;");
	    	}
		  sb.append("\n}");
		  if (multifile) {
		    sb.append("\n#index3{\n\tposition:absolute;\n\tleft:0px;\n\ttop:").append(height)
			  .append("px;\n\twidth:").append(width)
			  .append("px;\n\theight:").append(indexheight)
			  .append("px;\n\ttext-align:center;");
			  if(!pageno){
    			sb.append("\n\tborder-width:1px 0px 0px 0px;")
                .append("\n\tborder-style:solid;");
			  }
			  sb.append("\n}");
		  }
        }
        if(pageno){
		  if(sb.length()>0){
			sb.append('\n');
		  }
		  sb.append("#index2{\n\tposition:absolute;\n\tleft:0px;");
		  if (multifile) sb.append("\n\ttop:0px;");
		  sb.append("\n\twidth:").append(width)
			.append("px;\n\ttext-align:right;")
			.append("\n\tborder-width:").append((multifile)?"0px":"1px").append(" 0px 1px 0px;")
            .append("\n\tborder-style:solid;")
            .append("\n}");
		  if (multifile) {
		    sb.append("\n#index4{\n\tposition:absolute;\n\tleft:0px;\n\ttop:").append(height)
			  .append("px;\n\twidth:").append(width)
			  .append("px;\n\ttext-align:right;")
			  .append("\n\tborder-width:1px 0px 0px 0px;")
              .append("\n\tborder-style:solid;")
			  .append("\n}");
		  }
        }
        csswriter.print(sb.toString());
        }
	}
	
	/**
	 * Queues a page for rewriting by refreshAll, only while not stopped and only for pages up to
	 * the one most recently rendered.
	 */
	public void refresh(int pgnum) {
		if(dp!=null && stop == Filenames.GOON &&(pgnum <= dp.getPageNum())){		        
		refreshPages.addElement(new Integer(pgnum));
		}

	}
	
	public void refresh(){
	      
	}
	
	/**
	 * Pipe-mode export: pages are fetched from the engine one by one until getPage returns null or
	 * a stop is requested, and each is written as its own file and registered in fn. Page numbers
	 * and the index bar are always on. Dirty pages are recorded, and an ignored dirty page shows a
	 * REFRESH link. Queued refreshes run after the loop, then the resolution is restored and
	 * allpages cleared.
	 */
	public void run() {
		resolution = commu.getResolution();
		commu.setResolution(Unit.getResolution());

		imagepool = new Hashtable<>();
		anchors = new Stack<>();
		filenames = new Stack<>();
		dataStream = (DataStream) commu.getDataStream(0);
		validArea = dataStream.getPrintableArea();
		pageno = true;
		isPipe = true;
		// Same margin shift as in publish(). Here area always stays the full page plus the index
		// bar height.
		if (noMargin) {
			validArea.y = ExportToHtml0.INDEXHEIGHT;
			validArea.x = 0;
		} else {
			validArea.y +=ExportToHtml0.INDEXHEIGHT;
		}
		area = dataStream.getPageArea();
		area.height += ExportToHtml0.INDEXHEIGHT;
		int i = 1;
		
		countnames = 1;

		DSPage page;
		while ((page = commu.getPage(i)) != null) {
			if(((JCommunicator)commu).isLastPage(i) || stop != Filenames.GOON){
				finish = true;				
			}else if(page.isDirty()) {
				if(page.isIgnore()){
					dirty = true;
				}
				dirtyPages.addElement(page);			
			}
			String filename = writePipePage(page);
				
            this.refresh();
			dirty = false;
			if(filename != null){
			  fn.add(escapeFileName(filename));
			}
			if (stop != Filenames.GOON){
				break;
			}
			
			i++;
		}
		// Drill-down files of the final page are never registered by a following page, so they are
		// added here, each name once.
		for (int j=0; j<drillPages.size(); j++) {
			if(fn.indexOf(escapeFileName((String) drillPages.elementAt(j)) + exp) == -1)
			  fn.add(escapeFileName((String) drillPages.elementAt(j)) + exp );
		}
		
        this.refreshAll();
		commu.setResolution(resolution);
		this.exit();
        allpages.clear();
        if(!this.isPJAToolkit()){
		 frame.dispose();  
        }

	}
	
	/**
	 * Returns the table's pixel rectangle even when it has no background, because columns and the
	 * border are drawn against it. Top-level tables add validArea to the base offset, as in
	 * writeColumns.
	 */
	Rectangle fillTableBackground(DSTable table, int level, Offset off,boolean incsubrpt) {
		Rectangle rect;
		int x = Unit.convertUnitToPixel(table.getX() + off.dx+(incsubrpt?0:validArea.x));
		int y = Unit.convertUnitToPixel(getY(table,0)+ off.dy+(incsubrpt?0:validArea.y));
		int w = Unit.convertUnitToPixel(table.getWidth());
		int h = Unit.convertUnitToPixel(table.getHeight());
		Color c = (Color) table.getPropertyByName("Background").getObject();
		rect = new Rectangle(x, y, w, h);
		if (c != null) {
			writeBox(rect, 0, c);
		}		
		return rect;
	}
	
	void writeChart(DSChartPlatform ch, int level, int y0, Hashtable drillIndex) throws IOException { 		
		Offset offset = (Offset)offsets.peek();

		short type = ch.getTemplateIndex();
		int w = ch.getWidth();
		int h = ch.getHeight();
		
		// chartID is increased on each call, so every chart gets its own style key, and the
		// stylepool lookup below never finds an existing entry.
		String chartstyle = 'c'+"hart"+w+'x'+h+type+subtempIndex() + new Integer(chartID++).toString();
		
		Vector bydesingerswhich = (Vector) stylepool.get(chartstyle);
		if(bydesingerswhich == null){
			bydesingerswhich = new Vector<Object>();
			StringBuffer sb = new StringBuffer(512);
		    sb.append("\n#").append(chartstyle).append('{');
		    putSizeStyle(sb,ch);
	    	sb.append("\n}");
	    	csswriter.print(sb.toString());
		
		    stylepool.put(chartstyle,bydesingerswhich);
		}
		StringBuffer sb = new StringBuffer(512);
		startDiv(sb,chartstyle,level,ch,offset,bydesingerswhich,y0);
		// In applet mode the chart is embedded with its data as PARAMs, and chart.jar is copied
		// only once per export or pipe page, as chartjar guards it. Otherwise the chart is laid
		// out and painted off-screen, and saved as an image with an image map.
		if(applet){
            indent(sb,level+1);
            sb.append(new StringBuffer().append("<OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\" WIDTH=\"")
                .append(Unit.convertUnitToPixel(w)).append("\" HEIGHT=\"").append(Unit.convertUnitToPixel(h))
                .append("\" codebase=\"http://java.sun.com/products/plugin/1.3/jinstall-13-win32.cab#Version=1,3,0,0\"")
                .append('>').toString());
		    
            indent(sb,level+2);
		    sb.append( "<PARAM NAME=\"CODE\" VALUE=\"chartapplet.viewchart.appletChart\">");
		    indent(sb,level+2);
		    sb.append( "<PARAM NAME=\"ARCHIVE\" VALUE=\"chart.jar\" >");
		    exportDataSets(sb,ch,level+2);
		    exportPlatform(sb,ch,level+2);
		    indent(sb,level+2);
		    sb.append( "<PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=1.3\">");
            indent(sb,level+1);
            sb.append( "</OBJECT>");
		    if (!chartjar) {
		      chartjar = true;
		      moveJar();
		    }
		} else {
			Rectangle area = ch.getBounds();
			JReportChartPlatform br = new JReportChartPlatform();
			br.setBounds(area);
			br.setProperty(ch);
			br.createChildren(ch);
		    ((graphBorderLayout) br.getLayout()).layoutContainer(br);
		    frame.addNotify();
		    Image chartimage = frame.createImage(area.width, area.height);
			
			Graphics g = chartimage.getGraphics();
			br.paint(g);
			g.dispose();
			ImageInfo ii = new ImageInfo((String)anchors.peek() + '_' + chartstyle, true);
		    	  ii.type =  outputImage(ii.getNextImageFilename(),chartimage);

			String imagename = ii.getFullImageFilename();
            indent(sb,level+1);
            if(!isHtmlMail)
            {
			  sb.append( "<img width=").append(Unit.convertUnitToPixel(w)).append(" height=").append(Unit.convertUnitToPixel(h)).append(" border=0 src=\"").append(imagename)
              	.append("\" alt=\"").append(imagename).append("\"");
            }
            else
            {
              sb.append( "<img width=").append(Unit.convertUnitToPixel(w)).append(" height=").append(Unit.convertUnitToPixel(h))
                .append(" border=0 src=\"cid:").append(imagename).append(".mail@htmlmail.example\" alt=\"").append(imagename).append("\"");
            }
            sb.append(" usemap=\"#").append(imagename).append("\">");
            try{
                indent(sb,level+2);
                sb.append("<MAP name=\"").append(imagename).append("\">");
                String drillUrl = getChartDrilldownPrefix(ch);
                Object hl = ch.getPropertyByName("HyperLink").getObject();
                String select = hl == null ? null : hl.toString();
                String[] rects = null;
			    String addHref = "<AREA href=\"";
			    String addEqual = ".html\" alt=\"";
			    String key = null;
			    
                // With a HyperLink property the map areas come straight from toHtml. Otherwise, in
                // drill-down mode, each area whose href key has an entry in drillIndex is relinked
                // to url followed by its page number. For example, href "East.html" with East→7
                // becomes url + "7", and endIndex + 5 skips ".html" but keeps the closing quote
                // and the alt text.
                if(select != null && select.length() != 0){
                    rects = br.toHtml(drillUrl);
                }else if(incdrilldownfile && drillIndex != null ){
                	StringBuffer strBuf = new StringBuffer();
                	rects = br.toHtml(drillUrl);
                	if(drillIndex.size() > 0){
	                	for(int k = 0;k < rects.length;k++){
	                		String s = rects[k];
	                		int index = s.indexOf(addHref);
	                		if(index == -1){
	                			continue;
	                		}
	                		index = index + addHref.length();
	                		int startIndex = index;
	                		int endIndex = s.indexOf(addEqual,index);
	                		if(endIndex == -1){
	                			continue;
	                		}
	                		key = s.substring(startIndex,endIndex);
	                		Integer i = (Integer)drillIndex.get(key);
	                		if(i!=null){
	                			// replace the "<key>.html" target, keep the rest of the tag
	                			strBuf.append(s.substring(0,startIndex)).append(url)
	                			.append(i.toString()).append(s.substring(endIndex + 5));
	                			rects[k] = strBuf.toString();
	                			strBuf.setLength(0);
	                		}
	                	}
                	}
                }
                
                for (int k=0; rects != null && k<rects.length; k++) {
                	indent(sb,level+3);
                  	sb.append(rects[k]);
                }
                indent(sb,level+2);
                sb.append("</MAP>");
            } catch(Exception ex){}
		    
		}
		endDiv(sb,level);
		pagewriter.print(sb.toString());
	}	
	

}
