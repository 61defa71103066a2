package jet.bean;

/**
 * This class encapsulates the mail info data. 
 */
public class MailInfo{
   /**
    * Package-private fields with no accessors. Both constructors store values as given, without
    * range or null checks.
    */
   String rcpt, cc, bcc, subject, comments;
   boolean compress;
   boolean noMargin;
   boolean isSimPrintMode;
   boolean isSingleXML; 				// support single xml
   boolean isDataOnlyXML; 				// support dataonly xml
   int rptformat;
   int uWidth;
   int uHeight;
   /**
    * Holds a compression level despite its name. -1 means no compression, and a value above 0 is
    * the level.
    */
   int isCompressImage;
   
   /**
    * Constructor: compressImage is an integer.
    * -1: no compression
    * >0: compression level.
    */
   public  MailInfo(
       String rcpt, String cc, String bcc,
       String subject, String comments, boolean compress,
       int rptformat, boolean noMargin, int uWidth,int uHeight,
       boolean isSimPrintMode, int compressLevel, 
       boolean isSingleXML, boolean isDataOnlyXML){
       
           this.rcpt=rcpt;
           this.cc=cc;
           this.bcc=bcc;
           this.comments=comments;
           this.subject=subject;
           this.compress=compress;
           this.rptformat=rptformat;
           this.noMargin=noMargin;
           this.uWidth=uWidth;
           this.uHeight=uHeight;
           this.isSimPrintMode=isSimPrintMode;
           // Stored unchanged, so 0 or other negative values pass through as given.
           this.isCompressImage=compressLevel;
           this.isSingleXML=isSingleXML;				// support single xml
           this.isDataOnlyXML=isDataOnlyXML;			// support dataonly xml
       }
       /**
        * Constructor: compressImage is a boolean.
        * false: no compression
        * true: uses a default compression value
        */
       public  MailInfo(
               String rcpt, String cc, String bcc,
               String subject, String comments, boolean compress,
               int rptformat, boolean noMargin, int uWidth,int uHeight,
               boolean isSimPrintMode, boolean compressImage, 
               boolean isSingleXML, boolean isDataOnlyXML){
               
                   this.rcpt=rcpt;
                   this.cc=cc;
                   this.bcc=bcc;
                   this.comments=comments;
                   this.subject=subject;
                   this.compress=compress;
                   this.rptformat=rptformat;
                   this.noMargin=noMargin;
                   this.uWidth=uWidth;
                   this.uHeight=uHeight;
                   this.isSimPrintMode=isSimPrintMode;
                   // true maps to level 20 and false to -1. This keeps -1 as "no compression"
                   // across both constructors.
                   this.isCompressImage=compressImage ? 20 : -1;
                   this.isSingleXML=isSingleXML;				// support single xml
                   this.isDataOnlyXML=isDataOnlyXML;			// support dataonly xml
               }
}
