package jet.report.html;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Stack;

import jet.datastream.Communicator;
import jet.datastream.DSLeafGroup;
import jet.web.toolkit.Execute;
import jet.web.toolkit.Label;
import jet.web.toolkit.Tree;
import jet.web.toolkit.TreeNode;

/**
 * ExportToDhtml will generate DHTML report.
 * It will include 2 frames:
 * the left frame holds the title "Table of Contents" and a tree component,
 * the right frame holds the exported html.
 * The JavaScript and gif files are copied from the report home dir.
 * publish() returns the java.util.Stack which includes the names of the generated files.
 * @see jet.web.toolkit.Tree
 * @see jet.report.html.ExportToHtml
 */

public class ExportToDhtml extends ExportToHtml{

 // the name suffix of the content file
 public static final String CONTENTFILESUFFIX="_12";
 // the name suffix of the toc file
 public static final String TABLEFILESUFFIX="_11";

 // the name suffix of the master file
 public static final String INDEXFILESUFFIX="_1";

 // the pos of the content frame in master file
 public static final int CONTENTFRAMEPOS=1;

 public static final int INDEXFRAMELEVEL=1;

 // the title label in table of content
 public static final String TABLELABEL="Table of Contents";


 /**the report home dir, holding the JavaScript and image sub dirs */
 private String reportHome;

 // the relative path of the sub dir of JavaScript
 private String jsSubPath="javascripts";


 // the relative path of the sub dir of images
 private String iconSubPath="images"+File.separatorChar+"en";

 // the file handle
 private String handle;

 // the icon names
 private String[] iconFiles={"collapsed_nt.gif",
                                                                          "expanded_nt.gif"};

 /**
  * Replaces the characters "< >-" by their html entities.
  */
 private String filter(String str){
  String filterlist="< >-";
  String replacelist[]={"&lt;","&nbsp;","&gt;","&minus;"};
  StringBuffer strBuf=new StringBuffer(str.length());
  for(int i=0;i<str.length();i++){
   char aChar=str.charAt(i);
   // The position in filterlist picks the replacement, so both lists must stay in the same order.
   // "a<b c" becomes "a&lt;b&nbsp;c".
   int index=filterlist.indexOf(aChar);
   if(index>-1)
    strBuf.append(replacelist[index]);
   else
    strBuf.append(aChar);
  }
  return strBuf.toString();
 }

 /**
  * To create whole table of content.
  */
 private Tree loadContents(int level){

  Hashtable groupTable=new Hashtable();
  Hashtable trnFileTable=new Hashtable();
  DSLeafGroup[][] groups=commu.getAllGroupBranch(level);

  // use to expand the nested group in tree
  TreeNode flagNode=null;
  // Requires at least one branch; only the last branch of groups is walked.
  int p=groups.length-1;
  int[] d={1};
  DSLeafGroup tmpG=null;
  Label title=null;
  {
   title=new Label(TABLELABEL);
  }
  Tree treelstr=new Tree(title);
{
  treelstr.setX(20);treelstr.setY(20);
  treelstr.setNodeInterval(25);
  treelstr.setTitleInterval(28);
  title.setHeight(30);
  title.setWidth(200);
  title.setFontWeight(1);
  title.setFontSize(16);
}
  for(int i=0;i<groups[p].length;i++){
  tmpG=groups[p][i];
  //we need two reference to a same object;
  //one is used to get TOC information
  //another one is used to get file name
  DSLeafGroup compG=tmpG;
  TreeNode tmpNode=new TreeNode("",getNodeValue(tmpG));
  setNodeParams(tmpNode,tmpG.getGroupModel().getUnderline());
  String trnFileName="";
    boolean isNew=false;
    DSLeafGroup parentG=null;
    //if generate from sub parent node
    //we need to know the file name of the parent node
    while((parentG=tmpG.getParent())!=null){
    // Builds this leaf's key by prefixing each group name on the way up until a group whose parent
    // already has a node, then prepends that node's stored key. With leaf C under B under A and no
    // nodes yet, the key becomes "_A_B_C".
    trnFileName="_"+tmpG.getGroupName()+trnFileName;
    if((flagNode=((TreeNode)(groupTable.get(parentG))))!=null){
    trnFileName=((String)(trnFileTable.get(flagNode)))+trnFileName;
    break;
    }
    tmpG=parentG;
  }
   DSLeafGroup tmpG1=compG;
  while((parentG=tmpG1.getParent())!=null){
    if((flagNode=((TreeNode)(groupTable.get(parentG))))==null){
    flagNode=new TreeNode("",getNodeValue(parentG));
    setNodeParams(flagNode,parentG.getGroupModel().getUnderline());
    groupTable.put(parentG,flagNode);
    isNew=true;
    //create the Execute object first
    Execute tmpExec=new Execute();
    // With no content entry for this key, falls back to the first content page ("_1") when
    // multifile, or to an empty anchor in a single file.
    String contentFileName=(String)(contents.get(filename+CONTENTFILESUFFIX+"_group"+trnFileName));
    if(contentFileName==null){
    contentFileName=multifile?INDEXFILESUFFIX:"";
    }
    // Drops this group's own "_name" so the stored key belongs to the parent node: "_A_B_C"
    // becomes "_A_B" for B's node.
    trnFileName=trnFileName.substring(0,trnFileName.lastIndexOf("_"+tmpG1.getGroupName()));
    trnFileTable.put(flagNode,trnFileName);
    if(multifile)
    tmpExec.add("document.URL=\\\""+filename+CONTENTFILESUFFIX+contentFileName+exp+"\\\"",CONTENTFRAMEPOS,d);
    else
    tmpExec.add("document.URL=\\\""+filename+CONTENTFILESUFFIX+exp+"#"+contentFileName+"\\\"",CONTENTFRAMEPOS,d);
    tmpNode.collapse(false);
    tmpNode.setExecute(tmpExec);
    //the default action of double-click is the same with single-click
    tmpNode.setDblExec(tmpExec);
    flagNode.add(tmpNode);
    tmpNode=flagNode;
    tmpG1=parentG;
    }
    else
    //if it is not new,it should also have been expanded
    //so we just put the Execute into TreeNode
    {

  // The parent already has a node, so only the child is attached and the climb stops; isNew is
  // reset so this chain is not added to the tree again.
  Execute tmpExec=new Execute();
     String contentFileName=(String)(contents.get(filename+CONTENTFILESUFFIX+"_group"+trnFileName));
    if(contentFileName==null)
    contentFileName=multifile?INDEXFILESUFFIX:"";
    if(multifile)
    tmpExec.add("document.URL=\\\""+filename+CONTENTFILESUFFIX+contentFileName+exp+"\\\"",CONTENTFRAMEPOS,d);
    else
    tmpExec.add("document.URL=\\\""+filename+CONTENTFILESUFFIX+exp+"#"+contentFileName+"\\\"",CONTENTFRAMEPOS,d);
    tmpNode.collapse(false);
    tmpNode.setExecute(tmpExec);
    tmpNode.setDblExec(tmpExec);
    flagNode.add(tmpNode); 
     isNew=false;
     break;

    }
  }
    //only a newly created top node is added to the tree
    if(isNew){
    flagNode.collapse(false);
    treelstr.add(flagNode);
    flagNode.activate(true);
    }
  }
   treelstr.updateSize();
   return treelstr;
 }

 /**
  * generate a DHTML report
  */
 public ExportToDhtml(Communicator commu,String p,String f,boolean c,boolean s,boolean m){
  // The name is URL-encoded because it becomes part of file names and frame URLs, e.g. "my report"
  // becomes "my+report".
  super(commu,p,URLEncoder.encode(f),c,s,m);
 }

 /**
  * generate a DHTML report
  */
 public ExportToDhtml(Communicator commu,String p,String f,boolean c,boolean s,boolean m,boolean isDB){
  super(commu,p,URLEncoder.encode(f),c,s,m,isDB);
 }

 /**
  * generate a DHTML report
  */
 public ExportToDhtml(Communicator commu,String p,String f,boolean c,boolean s){
  super(commu,p,URLEncoder.encode(f),c,s);
 }

 /**
  * generate a DHTML report
  */
 public ExportToDhtml(Communicator commu,String p,String f,boolean c,boolean s,String fc){
  super(commu,p,URLEncoder.encode(f),c,s,fc);
 }

 private void setNodeParams(TreeNode node,boolean underline){
 node.setWidth(400);
 node.setFontSize(12);
  node.setUnderline(underline);
  node.setLabelCursor(3);
  // These names must match the copies made by generateIconFiles and the rewrites done by
  // updateLine.
  node.setCollapsedImg(handle+"_"+iconFiles[0]);
  node.setExpandedImg(handle+"_"+iconFiles[1]);
 }

 /**
  * Create the master file of DHTML file
  */
 private void exportIndexFile(String path)throws IOException{

  //file name
    String fn=multifile?filename+INDEXFILESUFFIX+exp:filename+exp;
  PrintWriter out=new PrintWriter(new OutputStreamWriter(
                  new FileOutputStream(
                  new File(path,fn))));

    files.push(path+File.separatorChar+fn);

  // the head part of the master file
  out.println("<html>"+"\n\t<head>");
  out.println("\t\t<meta http-equiv=\"Pragma\" content=\"no-cache\">");
  out.println("\t\t<meta name=\"copyright\" content=\"&copy; 2001, Sample Vendor Corp.\">");
  out.println("\t\t<title> DHTML --"+filename+"</title>");
  out.println("\t</head>");
  out.println("\t<FRAMESET cols=\"20%,80%\">");
  out.println("<FRAME src=\""+filename+TABLEFILESUFFIX+exp+"\" name=\"index\">");

  if(multifile)
  out.println("<FRAME src=\""+filename+CONTENTFILESUFFIX+INDEXFILESUFFIX+exp+"\" name=\"content\">");
  else
  out.println("<FRAME src=\""+filename+CONTENTFILESUFFIX+exp+"\" name=\"content\">");

  // the foot part
  out.println("</FRAMESET>\n<NOFRAMES>");
  out.println("<H2> frame Alert </H2>");
  out.println("<P>\nThis document is designed to be viewed using the frames feature. If you see this message, you are using a non-frame-capable web client.");
  out.println("<BR>Link to <A HREF=\""+filename+CONTENTFILESUFFIX+exp+"\">Non-frame version.</A></NOFRAMES>\n</HTML>");
  out.close();
 }

 /**
  * to publish the DHTML report
  * It also writes the table of contents file and the master file.
  */
 public Stack publish()throws IOException{
  //change the filename to create contents html files
  handle=filename;
  filename=handle+CONTENTFILESUFFIX;
  super.publish();

  //recover the filename to create tree table
  filename=handle;
  // The TOC is built only after the content files are exported.
  exportTOCFile(path,filename+TABLEFILESUFFIX+exp,loadContents(0));
  // the file of the master file
  exportIndexFile(path);
  return files;
  }
 
 private String getNodeValue(DSLeafGroup g){
 String gofString=g.getGroupModel().getGroupMask();
  gofString=gofString==null?"":gofString;
  StringBuffer retValue=new StringBuffer(gofString.length());
 int begPos=0;
 if(gofString.length()>0){
     begPos=gofString.indexOf("%");
    while(begPos>-1){
            // A "%" preceded by a backslash stays a literal "%"; any other "%" becomes the encoded
            // group name. Mask "50\% of %" for group "East" gives "50% of East".
            if(begPos>0&&gofString.charAt(begPos-1)=='\\')
                    retValue=retValue.append(gofString.substring(0,begPos-1)+'%');
    else
                    retValue=retValue.append(gofString.substring(0,begPos)+g.getEncodedGroupName(commu.getEncoding()));
                                gofString=gofString.substring(begPos+1);
                                begPos=gofString.indexOf("%");
    }
                   retValue.append(gofString);
    return filter(retValue.toString());
  }

    else{
                   // With no mask, the label is "groupBy: name", or just the name when groupBy is
                   // null; any exception gives "NULL".
                   try{
                                   String groupby=g.getGroupBy()==null?
                                                  g.getEncodedGroupName(commu.getEncoding())
                                                  :g.getGroupBy()+": "+g.getEncodedGroupName(commu.getEncoding());
                                   return filter(groupby);
                    }
                    catch(Exception e){
                    return filter("NULL");
                }
        }
 }

 private String updateLine(String line){
  StringBuffer out=new StringBuffer(line.length());
  String str;
  // Prefixes icon file names with handle + "_" so the script refers to the copied icons. With
  // handle "r", "collapsed_nt.gif" becomes "r_collapsed_nt.gif".
  while(line.length()>0){
   str=iconFiles[0];
   int index=line.indexOf(str);
   int index1=line.indexOf(iconFiles[1]);
   if(index==-1||(index1>-1&&index1<index)){
    str=iconFiles[1];
    index=index1;
   }
   if(index>-1){
    out.append(line.substring(0,index));
    out.append(handle+'_');
    out.append(str);
    line=line.substring(index+str.length());
   }
   else{
    out.append(line);
    line="";
    }
  }
  // readLine strips line ends, so one is added back.
  out.append("\n");

  return out.toString();
 }

 /**
  * Copy the file.
  */
 void copy(File src,File dst)throws IOException{
  FileInputStream  in = new FileInputStream(src);
  try{
  FileOutputStream out = new FileOutputStream(dst);
  try{
  // 8192 + 2048 = 10240-byte buffer.
  int bufSize=(1<<13)+(1<<11);
  byte[] buf=new byte[bufSize];
  int c;
  while ((c = in.read(buf)) != -1) {
   out.write(buf, 0, c);
  }
  }finally{
  out.close();
  }
  }finally{
  in.close();
  }
 }

 /**
  * set the report home dir for .JS files
  */
 public void setReportHome(String s){
 // A null or blank argument falls back to the "reporthome" system property.
 this.reportHome=s==null||s.trim().length()==0?System.getProperty("reporthome"):s;
 }

 private void generateIconFiles()throws IOException{

  for(int i=0;i<iconFiles.length;i++){
   File fileIcon=new File(reportHome+File.separatorChar+iconSubPath,iconFiles[i]);

   if(fileIcon.exists()&&fileIcon.isFile()){
    File fileNewIcon=new File(path,handle+'_'+iconFiles[i]);
    copy(fileIcon,fileNewIcon);

   }
   // The path is recorded even when the source icon is missing and nothing was copied.
   files.push(path+File.separatorChar+handle+'_'+iconFiles[i]);
  }
 }

 private void updateJS(File file,File newFile)throws FileNotFoundException,IOException{
  FileReader fileR=new FileReader(file);
  BufferedReader in=new BufferedReader(fileR);
  try{
  FileWriter fileW=new FileWriter(newFile);
  try{
  String line;
  while((line=in.readLine())!=null){
   line=updateLine(line);
   fileW.write(line);
   fileW.flush();
  }

  }finally{
  fileW.close();
  }
  }finally{
  in.close();
  }
 }

 private void exportTOCFile(String path,String file,Tree tree)throws IOException{
     // The writer uses the Java charset name, while the meta tags carry the name mapped for HTML.
     String encoding=mapEncoding(commu.getEncoding());
        PrintWriter out=new PrintWriter(new OutputStreamWriter(
                                                                                                        new FileOutputStream(
                                                                                                        new File(path,file)),commu.getEncoding()));
        try{
        String StyleContentType="text/css";
  String ContentType="text/html";
  //HTML head
  out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD html 4.0 Transitional//en\">");
  out.println("\n<html>\n<head>\n\t<meta name=\"GENERATOR\" Content=\"JReport\">");
  out.println("\n\t<meta http-equiv=\"Content-Style-Type\" content=\""+StyleContentType+"\" charset=\""+encoding+"\">");
  out.println("\n\t<meta http-equiv=\"Content-Type\" content=\""+ContentType+"\" charset=\""+encoding+"\">");
  out.println("\n\t<meta http-equiv=\"Pragma\" content=\"no-cache\">");
  out.println("\n\t<meta name=\"copyright\" content=\"&copy; 2001, Sample Vendor Corp.\">");
        String treejsname=handle+"_tree.js";
        String utiljsname=handle+"_util.js";
        // util.js is loaded before tree.js.
        out.println("\t\t<script src=\""+utiljsname+"\" type=text/javascript></script>");
        out.println("\t\t<script src=\""+treejsname+"\" type=text/javascript></script>");
        // The script files are generated before the icons because generateJSFile fills in
        // reportHome, which generateIconFiles needs.
        generateJSFile("tree.js",treejsname);
        generateJSFile("util.js",utiljsname);
        generateIconFiles();
        out.println("\t</head>");
        out.print("\t<body leftmargin=0px topmargin=0px marginwidth=0 marginheight=0>");
  tree.export("\n\t\t",out);
  out.println("\n\t</body>\n</html>");
  }finally{
  out.close();
  }
        files.push(path+File.separatorChar+file);
 }

 private void generateJSFile(String file,String newFile)throws IOException{

  if(reportHome==null)
   setReportHome(null);
  File fullFile=new File(reportHome+File.separatorChar+jsSubPath,file);

  // A missing source script is skipped silently and not added to the file list.
  if(fullFile.exists()&&fullFile.isFile())
   {
    updateJS(fullFile,new File(path,newFile));
    files.push(path+File.separatorChar+newFile);
   }
 }


}
