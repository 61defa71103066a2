package guitools.toolkit;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import jet.JViewResource;

/**
 * class Unit is a toolkit to convert unit. All units used in this system are inch centimeter, position, size and pixel.
 * 5760 position = 1 inch = 2.54 centimeter = resolution * pixel.
 */
public class Unit
{
    /**
     * Positions per inch, so 1 inch = 5760 positions and 1 cm = 5760 / 2.54 ≈ 2268 positions.
     */
    public final static int UNIT = 1440 * 4;
    public final static int INCH = 0;
    public final static int CENTIMETER = 1;
    public final static int UNITCOUNT = 2;
    /**
     * 1/14.4 inch rounds to 400 positions.
     */
    public final static int GRID = convertInchToUnit(1.0/14.4);
    /**
     * Order must match INCH (0) and CENTIMETER (1), since the type constants index this array.
     */
    private final static String[] UNITNAMES = { JViewResource.getMenuLabel("Inch"), JViewResource.getMenuLabel("cm")};

    public final static double ICMFACTOR = 2.54;

    public final static int SCREEN = 0;
    public final static int PRINT = 1;

    public final static int PORTRAIT = 0;
    public final static int LANDSCAPE = 1;
    public final static int ORIENTCOUNT = 2;

    private final static String[] ORIENTNAMES = { "Portrait", "Landscape" };

    public final static int PAPERTYPECOUNT = 53;


    /**
     * Parallel to PAPERSIZES: index i names row i, and both must hold PAPERTYPECOUNT entries.
     */
    private final static String[] PAPERTYPES =
    {
        "Letter", "Legal", "Executive", "4A0", "2A0", "A0", "A1", "A2", "A3",
        "A4", "A5", "A6", "A7", "A8", "A9", "A10", "B0", "B1", "B2", "B3",
        "B4", "B5", "B6", "B7", "B8", "B9", "B10", "C0", "C1", "C2", "C3",
        "C4", "C5", "C6", "C7", "C8", "RA0", "RA1", "RA2", "SRA0", "SRA1",
        "SRA2", "Envelope C3", "Envelope B4", "Envelope C4", "Envelope B5",
        "Envelope C5", "Envelope B6/C4", "Envelope B6", "Envelope C6",
        "Envelope DL", "Envelop C7/6", "Envelop C7"
    };

    /**
     * Each row is {portrait width, portrait height} in 1/10000 cm; for example, 216000 is 21.6 cm.
     */
    private final static int[][] PAPERSIZES =
    {
        {216000, 279400}, {216000, 355600}, {184150, 266700}, {1682000, 2378000},
        {1189000, 1682000}, {841000, 1189000}, {594000, 841000}, {420000, 594000},
        {297000, 420000}, {210000, 297000}, {148000, 210000}, {105000, 148000},
        {74000, 105000}, {52000, 74000}, {37000, 52000}, {26000, 37000}, {1000000, 1414000},
        {707000, 1000000}, {500000, 707000}, {353000, 500000}, {250000, 353000},
        {176000, 250000}, {125000, 176000}, {88000, 125000}, {62000, 88000}, {44000, 62000},
        {31000, 44000}, {917000, 1297000}, {648000, 917000}, {458000, 648000}, {324000, 458000}, {229000, 324000},
        {162000, 229000}, {114000, 162000}, {81000, 114000}, {57000, 81000}, {860000, 1220000},
        {610000, 860000}, {430000, 610000}, {900000, 1280000}, {640000, 900000}, {450000, 640000},
        {324000, 458000}, {250000, 353000}, {229000, 324000}, {176000, 250000}, {162000, 229000},
        {125000, 324000}, {125000, 176000}, {114000, 162000}, {110000, 220000}, {81000, 162000},
        {81000, 114000}
    };

    /**
     * Divides table values into centimeters.
     */
    private static final double precision = 10000;
    /**
     * Match tolerance indexed by unit type: 0.05 for INCH and 0.005 for CENTIMETER.
     */
    private static final double[] dprecision = {0.05, 0.005};

    private static int resolution;
    private static int defRes = -1;
    private static Dimension screenSize;
    private static int barWidth, barHeight;


    static
    {
        // If the toolkit throws, for example when no display is available, fall back to 72 dpi and
        // a 1280x1024 screen.
        try
        {
            resolution = java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
            screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        }
        catch(Throwable e)
        {
            resolution = 72;
            screenSize = new Dimension(1280, 1024);
        }
        // 0.141664759 inch rounds to 816 positions; at 96 dpi, 816 * 96 / 5760 truncates to 13
        // pixels.
        barWidth = convertInchToUnit(0.141664759) * resolution / Unit.UNIT;
        barHeight = barWidth;
    }

    /**
     * Starts equal to SCREEN, so the first connectToScreen() does nothing.
     */
    private static int connect = 0;

    /**
     * @param orient the orientation name ORIENTNAMES[i].
     * @return parameter i.
     */
    public static int getOrientType(String orient)
    {
        // An unknown name gives PORTRAIT; a null name throws.
        for(int i = ORIENTCOUNT - 1;i >= 0;i--)
        {
            if(orient.equals(ORIENTNAMES[i]))
                return i;
        }
        return PORTRAIT;
    }
    /**
     * @return the paper name PAPERTYPES[i].
     */
    public static String getPaperName(int i)
    {
        // PAPERTYPECOUNT itself, or any other out-of-range index, maps to "Custom size".
        if(i >= 0 && i < PAPERTYPECOUNT)
            return PAPERTYPES[i];
        return "Custom size";
    }
    /**
     * @param paper the paper name PAPERTYPES[i].
     * @return parameter i.
     */
    public static int getPaperType(String paper)
    {
        // A null or unknown name gives PAPERTYPECOUNT, the custom-size index.
        for(int i = PAPERTYPECOUNT - 1;i >= 0;i--)
        {
            if(PAPERTYPES[i].equals(paper))
                return i;
        }
        return PAPERTYPECOUNT;
    }

    public static int getPaperType(Dimension dim, int type)
    {
        if(dim != null)
        {
            return getPaperType(dim.width, dim.height, type);
        }
        return PAPERTYPECOUNT;
    }

    public static Dimension screenSize()
    {
        return new Dimension(screenSize);
    }
    /**
     * get the paper type from the size according to the orientation.
     * @return the paper type in this toolkit.
     */
    public static int getPaperType(int w, int h, int type)
    {
        // Pixels are read at the current resolution.
        return getPaperType(convertPixelToInch(w), convertPixelToInch(h), type, INCH);
    }
    /**
     * get the paper type from the size according to the orientation.
     * @param w the width.
     * @param h the height.
     * @param type the orientation.
     * @param unittype define the unit of the input width and height.
     * @return the paper type in this toolkit.
     */
    public static int getPaperType(double w, double h, int type, int unittype)
    {
        int w1, h1;
        double xd, yd;
        double dxd, dyd;
        // The first row in table order wins, so sizes shared by two rows, such as C4 and Envelope
        // C4, always return the earlier row.
        for(int i = 0;i < PAPERTYPECOUNT;i++)
        {
            // Landscape swaps the columns.
            w1 = PAPERSIZES[i][type == PORTRAIT ? 0 : 1];
            h1 = PAPERSIZES[i][type == PORTRAIT ? 1 : 0];
            // A unittype outside 0..1 throws here.
            dxd = dprecision[unittype];
            // the table holds centimeters, so inches need the factor
            xd = unittype == INCH ? w1 / precision / ICMFACTOR : w1 / precision;
            // Letter width 21.6 cm is 8.504 inch, so an input from 8.455 to 8.553 inch matches.
            if(Math.abs(w - xd) < dxd)
                if(Math.abs(h - (unittype == INCH ? h1 / precision / ICMFACTOR : h1 / precision)) < dxd)
                    return i;
        }
        return PAPERTYPECOUNT;
    }
    /**
     * get the paper size in 1/10000 centimeter.
     * @param paper the paper type.
     * @param type the orientation.
     * @return the paper size.
     */
    public static Dimension getPaperSize(int paper, int type)
    {
        // Returns raw table units, not pixels or positions; null means custom.
        if(paper >= 0 && paper < PAPERTYPECOUNT)
            return new Dimension(PAPERSIZES[paper][type == PORTRAIT ? 0 : 1], PAPERSIZES[paper][type == PORTRAIT ? 1 : 0]);
        return null;
    }
    /**
     * lock the resolution to this printer and prepare the convertion.
     * @param res the printer's resolution.
     * @see #connectToScreen()
     */
    public static void connectToPrinter(int res)
    {
        // Only switching modes changes the resolution, so a second call with another res while
        // printing is ignored.
        if(connect != PRINT)
        {
            connect = PRINT;
            resolution = res;
        }
    }
    /**
     * lock the resolution to current screen's resolution and prepare the convertion.
     * @see #connectToPrinter(int)
     */
    public static void connectToScreen()
    {
        if(connect != SCREEN)
        {
            connect = SCREEN;
            // Uses the value from setResolution when one was given.
            resolution = defRes == -1 ? java.awt.Toolkit.getDefaultToolkit().getScreenResolution() : defRes;
        }
    }
    /**
     * convert one pixel in the current resolution to position.
     * @see #convertPixelToInch(int)
     * @see #convertPixelToInch(int, int)
     * @see #convertPixelToUnit(int, int)
     */
    public static int convertPixelToUnit(int p)
    {
        // 96 pixels at 96 dpi gives 5760 positions.
        return (int)Math.round(p * (double)UNIT / resolution);
    }
    /**
     * convert one pixel in the res resolution to position.
     * @param p the pixel number.
     * @param res the pixel resolution.
     */
    public static int convertPixelToUnit(int p, int res)
    {
        return (int)Math.round(p * (double)UNIT / res);
    }
    /**
     * convert one pixel in the current resolution to position.
     * @param p the pixel number.
     */
    public static long convertPixelToUnit(long p)
    {
        return Math.round(p * (double)UNIT / resolution);
    }
    /**
     * convert one pixel in the res resolution to position.
     * @param p the pixel number.
     * @param res the pixel resolution.
     */
    public static long convertPixelToUnit(long p, int res)
    {
        return Math.round(p * (double)UNIT / res);
    }
    /**
     * convert one pixel in the current resolution to position.
     * @param p the pixel number.
     */
    public static float convertPixelToUnit(float p)
    {
        // The float and double variants keep fractions instead of rounding.
        return (float)(p * (double)UNIT / resolution);
    }
    /**
     * convert one pixel in the res resolution to position.
     * @param p the pixel number.
     * @param res the pixel resolution.
     */
    public static float convertPixelToUnit(float p, int res)
    {
        return (float)(p * (double)UNIT / res);
    }
    /**
     * convert one pixel in the current resolution to position.
     * @param p the pixel number.
     */
    public static double convertPixelToUnit(double p)
    {
        return p * UNIT / resolution;
    }
    /**
     * convert one pixel in the res resolution to position.
     * @param p the pixel number.
     * @param res the pixel resolution.
     * @return the position size.
     */
    public static double convertPixelToUnit(double p, int res)
    {
        return p * UNIT / res;
    }

    public static double convertPixelToInch(int p)
    {
        return p / (double)resolution;
    }

    public static double convertPixelToInch(int p, int res)
    {
        return p / (double)res;
    }

    public static double convertPixelToCentimeter(int p)
    {
        return p * ICMFACTOR / resolution;
    }

    public static double convertPixelToCentimeter(int p, int res)
    {
        return p * ICMFACTOR / res;
    }

    /**
     * The parameter hides the static resolution field.
     */
    public static double convertUnitToPixel(double d, int resolution)
    {
        return d * resolution / Unit.UNIT;
    }

    public static int convertInchToPixel(double d)
    {
        return (int)Math.round(d * resolution);
    }

    public static int convertInchToPixel(double d, int resolution)
    {
        return (int)Math.round(d * resolution);
    }

    public static int convertCentimeterToPixel(double d)
    {
        // 2.54 cm at 96 dpi gives 96 pixels.
        return (int)Math.round(d * resolution / ICMFACTOR);
    }

    public static int convertCentimeterToPixel(double d, int resolution)
    {
        return (int)Math.round(d * resolution / ICMFACTOR);
    }

    public static int convertUnitToPixel(int p)
    {
        return (int)Math.round(p * (double)resolution / Unit.UNIT);
    }

    public static int convertUnitToPixel(int p, int resolution)
    {
        return (int)Math.round(p * (double)resolution / Unit.UNIT);
    }

    /**
     * Changes r in place; each field is rounded separately, so x + width can differ by one from
     * converting the right edge.
     */
    public static void convertUnitToPixel(Rectangle r)
    {
        r.x = convertUnitToPixel(r.x);
        r.y = convertUnitToPixel(r.y);
        r.width = convertUnitToPixel(r.width);
        r.height = convertUnitToPixel(r.height);
    }

    public static long convertUnitToPixel(long p)
    {
        return Math.round(p * (double)resolution / Unit.UNIT);
    }

    public static long convertUnitToPixel(long p, int resolution)
    {
        return Math.round(p * (double)resolution / Unit.UNIT);
    }

    public static float convertUnitToPixel(float p)
    {
        return (float)(p * (double)resolution / Unit.UNIT);
    }

    public static float convertUnitToPixel(float p, int resolution)
    {
        return (float)(p * (double)resolution / Unit.UNIT);
    }

    public static double convertUnitToPixel(double p)
    {
        return p * resolution / Unit.UNIT;
    }
    /**
     * convert one inch to position.
     * @param i the inch number.
     */
    public static int convertInchToUnit(double i)
    {
        return (int)Math.round(i * UNIT);
    }
    /**
     * convert one centimeter to position.
     * @param i the centimeter number.
     */
    public static int convertCentimeterToUnit(double i)
    {
        // 2.54 cm gives 5760 positions.
        return (int)Math.round(i * UNIT / ICMFACTOR);
    }

    public static double convertUnitToCentimeter(int i)
    {
        return i * ICMFACTOR / UNIT;
    }

    public static double convertUnitToInch(int i)
    {
        return i / (double)UNIT;
    }
    /**
     * @return the current resolution.
     */
    public static int getResolution()
    {
        return resolution;
    }
    /**
     * @param unit the unit name UNITNAMES[i].
     * @return parameter i.
     */
    public static int getUnitType(String unit)
    {
        // An unknown name gives INCH; a null name throws.
        for(int i = UNITCOUNT - 1;i >= 0;i--)
        {
            if(unit.equals(UNITNAMES[i]))
                return i;
        }
        return INCH;
    }
    /**
     * reset the resolution.
     * @param r the new resolution, -1 for the screen resolution.
     */
    public static void setResolution(int r)
    {
        // Replaces the current resolution even while connected to a printer; the connect mode
        // stays as it was.
        defRes = r;
        resolution = defRes == -1 ? java.awt.Toolkit.getDefaultToolkit().getScreenResolution() : defRes;
    }

    public static String[] getUnitNames()
    {
        // Returns a copy, so callers cannot change the stored names.
        String[] names = new String[UNITCOUNT];
        for(int i = UNITCOUNT - 1;i >= 0;i--)
            names[i] = UNITNAMES[i];
        return names;
    }

    public static String getUnitName(int unittype)
    {
        if(unittype >= 0 && unittype < UNITCOUNT)
            return UNITNAMES[unittype];
        return null;
    }

    public static String[] getOrientNames()
    {
        String[] names = new String[ORIENTCOUNT];
        for(int i = ORIENTCOUNT - 1;i >= 0;i--)
            names[i] = ORIENTNAMES[i];
        return names;
    }

    public static String getOrientName(int orient)
    {
        if(orient >= 0 && orient < ORIENTCOUNT)
            return ORIENTNAMES[orient];
        return null;
    }

    public static String[] getPaperNames()
    {
        // The extra last slot holds "Custom size" at index PAPERTYPECOUNT, matching what
        // getPaperType returns when nothing matches.
        String[] names = new String[PAPERTYPECOUNT + 1];
        for(int i = PAPERTYPECOUNT - 1;i >= 0;i--)
            names[i] = PAPERTYPES[i];
        names[PAPERTYPECOUNT] = "Custom size";
        return names;
    }

    public static Dimension getPixelPaperSize(int paper, int type)
    {
        // Letter width 21.6 cm at 96 dpi gives round(816.3) = 816 pixels.
        if(paper >= 0 && paper < PAPERTYPECOUNT)
            return new Dimension(convertCentimeterToPixel(PAPERSIZES[paper][type == PORTRAIT ? 0 : 1] / precision),
                                 convertCentimeterToPixel(PAPERSIZES[paper][type == PORTRAIT ? 1 : 0] / precision));
        return null;
    }

    public static Dimension getUnitPaperSize(int paper, int type)
    {
        // Letter width 21.6 cm gives round(48982.7) = 48983 positions.
        if(paper >= 0 && paper < PAPERTYPECOUNT)
            return new Dimension(convertCentimeterToUnit(PAPERSIZES[paper][type == PORTRAIT ? 0 : 1] / precision),
                                 convertCentimeterToUnit(PAPERSIZES[paper][type == PORTRAIT ? 1 : 0] / precision));
        return null;
    }

    public static int barHeight()
    {
        return barHeight;
    }

    public static int barWidth()
    {
        return barWidth;
    }

    public static int convertTwoRes(int value, int res1, int res2)
    {
        // 100 pixels at 72 dpi is 1.389 inch, which is 133 pixels at 96 dpi.
        return Unit.convertInchToPixel(Unit.convertPixelToInch(value, res1), res2);
    }

    public static int convertToScreen(int value, int res)
    {
        // The target is whichever resolution is current, screen or printer.
        return Unit.convertInchToPixel(Unit.convertPixelToInch(value, res), Unit.resolution);
    }

    public static int currentConnect()
    {
        return connect;
    }

    /**
     * convert a value stored by an older version to position.
     */
    public static int upgrade(int value, int type, boolean isHeight)
    {
        // Below 65539, heights are read as pixels at the current resolution; widths are read as
        // 1/120 inch up to 65537 and as 1/65535 inch for 65538.
        if(type < 65539)
        {
            if(isHeight)
                return convertPixelToUnit(value);
            if(type <= 65537)
                return (int)Math.round(value * (double)Unit.UNIT / 120.0);
            if(type <= 65540)
                return (int)Math.round(value * (double)Unit.UNIT / 65535.0);
        }
        else if(type <= 65540)
        {
            return (int)Math.round(value * (double)Unit.UNIT / 65535.0);
        }
        return value;
    }
}
