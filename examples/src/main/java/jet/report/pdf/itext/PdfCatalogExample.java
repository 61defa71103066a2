/*
 * Writes a two-page PDF through PDFWriter and then builds a report catalog over an in-memory H2
 * database. writePdf draws text, shapes, an image and links on page one, starts page two with
 * initPdfPage, draws a file link there and then passes a bookmark Tree before dispose. makeCatalog
 * creates two tables and writes a SQL file into the work directory. It fills a new JRCatalog with
 * the connection, the tables, a where portion and a file query, then saves and closes it. It loads
 * the catalog again and prints what was read back from it.
 */
package jet.report.pdf.itext;

import com.jinfonet.awt.JFont;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Vector;

import jet.bean.JRCatalog;
import jet.universe.ConnectionDesc;
import jet.universe.JetUTable;
import jet.universe.JetUUniverse;
import jet.util.Tree;

/**
 * Writes a two-page PDF with PDFWriter, then makes, saves, reloads and prints a catalog with
 * JRCatalog. Lives in the writer's package, which starts pages and writes bookmarks.
 * Arguments: [pdf file] [work directory].
 */
public class PdfCatalogExample {

    public static void main(String[] args) throws Exception {
        String pdfFile = args.length > 0 ? args[0] : "example.pdf";
        writePdf(pdfFile);
        System.out.println("wrote " + pdfFile);
        makeCatalog(new File(args.length > 1 ? args[1] : ".").getCanonicalPath());
    }

    static void writePdf(String fileName) throws Exception {
        // 612 by 792 points is letter size at 72 points an inch.
        PDFWriter w = new PDFWriter(fileName, new Dimension(612, 792), -1, false, new Color(255, 250, 235));
        w.setEncoding("Cp1252");
        w.setFont(new Font("Serif", Font.BOLD, 24), false);
        w.drawString("Page one: shapes", 72, 72, Color.black);
        w.setFont(new JFont("DejaVu Sans", Font.PLAIN, 14), true);
        w.drawString("Embedded DejaVu Sans: Grüße, € 5 – ok", 72, 100, Color.darkGray);
        w.drawLine(72, 120, 540, 120, 2, 1, Color.blue);
        // The three shapes in this row are 120 wide with 20-point gaps: 72 + 120 + 20 = 212, and
        // 212 + 140 = 352.
        w.drawRect(72, 140, 120, 80, 1, 2, Color.red);
        w.fillRect(212, 140, 120, 80, new Color(120, 200, 120));
        w.drawOval(352, 140, 120, 80, 2, 3, Color.magenta);
        w.setSolid();
        w.fillOval(72, 240, 80, 80, Color.orange);
        w.drawArc(172, 240, 80, 80, 0, 270, 2, 1, Color.black);
        w.fillArc(272, 240, 80, 80, 45, 270, Color.cyan);
        w.drawRoundRect(372, 240, 120, 80, 30, 30, 2, 1, Color.gray);
        w.fillRoundRect(72, 340, 120, 60, 20, 20, Color.pink);

        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.yellow);
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.blue);
        g.fillOval(8, 8, 48, 48);
        g.dispose();
        // The 64-pixel image is scaled to 96 points here (1.5 times); on page two it is drawn at
        // 64.
        w.drawImage(img, 212, 340, 96, 96);

        w.setFont(new Font("SansSerif", Font.PLAIN, 12), false);
        w.drawString("A web link", 72, 480, Color.blue);
        // Each link rectangle starts 12 points above the text's y and is 16 high (468 to 484
        // around 480), so it covers the drawn words.
        w.drawURLLink("http://localhost/", 72, 468, 80, 16);
        w.drawString("Go to page 2", 72, 500, Color.blue);
        // The link targets page 2, which initPdfPage only starts below.
        w.drawLocalLink(2, 72, 488, 80, 16);

        w.initPdfPage();
        w.setFont(new Font("Monospaced", Font.ITALIC, 18), false);
        w.drawString("Page two: a file link", 72, 72, Color.black);
        w.drawImage(img, 72, 100, 64, 64);
        w.drawString("other.pdf", 72, 200, Color.blue);
        w.drawFileLink("other.pdf", 72, 186, 100, 18);

        // The root holds no data. Each child holds a title and a page number, and "Image" is
        // nested under "Shapes".
        Tree toc = new Tree(null);
        Tree first = new Tree(new String[] {"Shapes", "1"});
        first.addChild(new Tree(new String[] {"Image", "1"}));
        toc.addChild(first);
        toc.addChild(new Tree(new String[] {"Links", "2"}));
        w.drawToc(toc);
        w.dispose();
    }

    static void makeCatalog(String dir) throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database for the life of the JVM, so other
        // connections to the same URL, such as the catalog's, see these tables even after one
        // connection closes.
        String url = "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1";
        Connection db = DriverManager.getConnection(url, "sa", "");
        Statement st = db.createStatement();
        st.execute("CREATE TABLE CUSTOMER(ID INT PRIMARY KEY, NAME VARCHAR(40), CITY VARCHAR(40))");
        st.execute("CREATE TABLE ORDERS(ID INT PRIMARY KEY, CUSTOMER_ID INT, TOTAL DECIMAL(10,2))");
        File sql = new File(dir, "example-orders.sql");
        // try-with-resources closes the writer, so the SQL is on disk before addFileQuery reads
        // the file.
        try (FileWriter out = new FileWriter(sql)) {
            out.write("-- orders with their customers\nSELECT c.NAME, o.TOTAL\nFROM CUSTOMER c JOIN ORDERS o ON o.CUSTOMER_ID = c.ID;\n");
        }

        JRCatalog cat = new JRCatalog();
        cat.setReportHome(dir);
        cat.setCatName(dir + File.separator + "example");
        cat.newCatalog();
        // The connection description repeats the URL, user and driver of the H2 connection opened
        // above.
        ConnectionDesc desc = new ConnectionDesc();
        desc.strName = "exampleDB";
        desc.strURL = url;
        desc.strUser = "sa";
        desc.strPassword = "";
        desc.strDriver = "org.h2.Driver";
        cat.addConnection(desc);
        // "%" is the SQL wildcard for names, so every table in PUBLIC, H2's default schema, is
        // added: CUSTOMER and ORDERS.
        cat.addTableViews("PUBLIC", "%", "example table", JRCatalog.TYPE_TABLE);
        cat.addWherePortion("bigOrders", "orders", "o.TOTAL > 100");
        cat.addFileQuery("orders", sql);
        cat.saveCatalog();
        cat.closeCatalog();

        // Reloading after saveCatalog and closeCatalog means the lines below print what was
        // stored, not what is held in memory.
        cat.loadCatalog();
        System.out.println("catalog " + cat.getCatName());
        ConnectionDesc conn = cat.getConnectionDesc();
        System.out.println("connection " + conn.strName + " " + conn.strURL + " user " + conn.strUser + " driver " + conn.strDriver);
        Vector tables = JetUUniverse.LoadUniverse(cat.getCatName()).getDatabase().getTables();
        for (int i = 0; i < tables.size(); i++) {
            JetUTable t = (JetUTable) tables.elementAt(i);
            // Each table was created with three columns.
            System.out.println("table " + t.getSchema() + "." + t.getName() + " (" + t.getColumns().size() + " columns)");
        }
        System.out.println("where portion bigOrders: " + cat.getWherePortionsSQL("bigOrders"));
        System.out.println("file query orders: " + cat.getFileQuerySQL("orders"));
        cat.closeCatalog();
        db.close();
    }
}
