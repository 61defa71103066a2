package guitools.toolkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * 跟踪调试及警告调式信息。
 * 关于警告调试信息是用来初期测试的工具，如果产品发布时，出现调试信息是十分的不专业的。根据调试信息的用途它分为：
 * <UL><LI>1.error，如果调试信息的用途是用来产生随时产生问题时，使软件自动提示反应情况。
 * <LI>2.debug，如果它是在测试期间去发现什么改变导致了系统某一部分发生变化，直到软件完全成型时去掉调试信息，
 * <LI>3.version，说明软件的版本，会出现在调试信息的开始。
 * </UL>
 */
//1. 继承RuntimeException，尽量上抛异常之前用调试信息.
//2. 调试信息输出到System.err，但允许重新定向输出流，不允许多次定向.
public class JDebug extends RuntimeException {

  public static final boolean isExternal = true;

	/**
	 * 00000000
	 * 正常
	 */
	public static final int DBG_NONE = 0x00000000;

	/**
	 * 00000001
	 * 调试
	 */
	public static final int DBG_INFO = 0x00000001;

	/**
	 * 00000100
	 * 错误
	 */
	public static final int DBG_ERROR = 0x00000004;

	/**
	 * Java虚拟机版本
	 */
	private final static String javaVersion =
		"The Java VM version : " + System.getProperty("java.version");

	/**
	 * 报道版本信息
	 */
	private static String reportVersion = "Internal Version";

	/**
	 * 跟踪方式
	 */
	protected static int DBG_LEVEL = 0;

	/**
	 * 输出流是否已被重新设置
	 */
	private static boolean haveSet = false;

	/**
	 *打印跟踪信息
	 */
	public static final boolean DEBUG = true;

	private static final boolean ASSERTION_FAILED_EXIT = false;

	/**
	 * debug信息前缀
	 */
	protected static final String strTRACE = "";

	/**
	 * 警告信息前缀
	 */
	protected static final String strWARN = "";

	/**
	 * 调试信息前缀
	 */
	protected static final String strINFO = "";

	/**
	 * assert信息前缀
	 */
	protected static final String strASSERT = "";

	private static final PrintStream interStream = System.err;

	private static PrintStream exterStream = System.err;

	private static final String exTitle = "Java Exception";

	public static void Endless() {
		TRACE("Unfinished code");
	}

  public static PrintStream getExternalStream(){
    return exterStream;
  }

	/**
	 *
	 * @param msg
	 *            java.lang.String
	 */
	public JDebug(String msg) {
		super(msg);
	}

	public JDebug() {

	}

	/**
	 *
	 * @param bug
	 *            java.lang.Throwable
	 */
	public static synchronized void WARNING(Throwable bug) {
		// Output appears only when the DBG_ERROR bit is in the level. The default level 0 prints
		// nothing.
		if ((DBG_LEVEL & JDebug.DBG_ERROR) != 0) {
			exterStream.println(
				"===" + JDebug.exTitle + "\n" + JDebug.getLicenceMsg());
			bug.printStackTrace(exterStream);
		}
	}

	/**
	 *
	 * @param msg
	 *            java.lang.String
	 */
	public static void WARNING(String msg) {
		// Wrapping the message in a JDebug gives a stack trace that starts at the caller.
		WARNING(new JDebug(msg));
	}

	/**
	 *跟踪信息
	 */
	public static void TRACE() {
		TRACE(JDebug.strTRACE);
	}

	/**
	 * 跟踪信息
	 * @param message
	 *            java.lang.String
	 */
	public static void TRACE(String message) {
		// All TRACE overloads end in the empty TRACE(Throwable, int), so nothing is printed.
		JDebug.TRACE(new Exception(message), 5);
	}

	/**
	 * 跟踪信息，当前不输出
	 * @param exc
	 *            java.lang.Throwable
	 * @param elements
	 *            int
	 */
	public static void TRACE(Throwable exc, int elements) {
	}

	/**
	 *参数选择的是OR运算法则
	 * @param flag
	 *            int
	 */
	public static void setDebugLevel(int flag) {
		// If bit 0 (DBG_INFO) is set, DBG_ERROR is added as well. For example, setDebugLevel(1)
		// stores 5, setDebugLevel(4) stores 4, and setDebugLevel(0) stores 0.
		flag = (((1 & flag) == 1) ? (flag |= JDebug.DBG_ERROR) : flag);
		JDebug.DBG_LEVEL = flag;
	}

	/**
	 * 得到报道的版本信息
	 * @return java.lang.String
	 */
	private static String getLicenceMsg() {
		return JDebug.javaVersion+"\n"+JDebug.reportVersion;
	}

	/**
	 * 得到debug选择条件
	 * @return int
	 */
	public static int getDebugLevel() {
		return JDebug.DBG_LEVEL;
	}

	/**
	 * 返回调试流是否是外部流.
	 */
	public static boolean isExternal() {
		return JDebug.isExternal;
	}

	/**
	 *
	 * @param title
	 *            java.lang.String
	 * @param aimClass
	 *            java.lang.String
	 * @param report
	 *            java.lang.String
	 */
	public static synchronized void OUTMSG(String title, String aimClass, String report, int optionLevel) {
		// optionLevel is a bit mask; the message prints if it shares any bit with DBG_LEVEL.
		if ((DBG_LEVEL & optionLevel) != 0) {
			exterStream.println("===" + title + "\n"
					+ JDebug.getLicenceMsg() + "\n" + "Class: " + aimClass);
			exterStream.println(report);
		}
	}

	/**
	 * 设置版本信息
	 * @param rv java.lang.String
	 */
	public static void setReportVersion(String rv) {
		JDebug.reportVersion = rv;
	}

	/**
	 * 断言，当前不执行任何动作.
	 * @param condition
	 *            boolean
	 * @param unfinish
	 *            java.lang.String s
	 */
	public static void ASSERT(boolean condition, String unfinish) {
	}

	/**
	 * 断言.
	 * @param condition
	 *            boolean
	 */
	public static void ASSERT(boolean condition) {
		JDebug.ASSERT(condition, JDebug.strASSERT);
	}

	/**
	 * A trailing comma is kept, and null elements print as "null". For example, ary("a", new
	 * Object[]{"x","y"}) gives "a:[x,y,]".
	 */
	public static String ary(String title, Object[] m) {
		String tmp = title + ":[";
		for (int i = 0; i < m.length; i++)
			tmp += m[i] + ",";
		return tmp + "]";
	}

	/**
	 * Same as above without the colon: ary("a", new int[]{1,2}) gives "a[1,2,]". A null array
	 * throws NullPointerException.
	 */
	public static String ary(String title, int[] m) {
		String tmp = title + "[";
		for (int i = 0; i < m.length; i++)
			tmp += m[i] + ",";
		return tmp + "]";
	}

	/**
	 * 输出调试信息.
	 * @param condition
	 *            boolean
	 * @param msg
	 */
	public static void INFO(boolean condition, String msg, int level) {
	}

	public static void INFO(String msg) {
		// Leads to the empty INFO(boolean, String, int), so nothing is printed.
		JDebug.INFO(false, msg, JDebug.DBG_INFO);
	}

	/**
	 * 调试流的指向
	 * @param ps
	 *            java.io.PrintStream
	 * @return boolean
	 */
	public static boolean setPrintStream(PrintStream ps) {
		// Null or the current stream is refused. System.out or System.err is assigned at once,
		// after which the check below returns false and haveSet stays unchanged. Any other stream
		// is taken only on the first such call; later ones print a message and return false.
		if (ps == null || ps == exterStream) {
			return false;
		} else if (ps.equals(System.out) || ps.equals(System.err)) {
			exterStream = ps;
		}

		if (ps.equals(exterStream))
			return false;
		if (haveSet) {
			JDebug.OUTMSG(
				"setPrintStream",
				"guitools.toolkit.JDebug",
				"Can not reset the debug stream. You can run continuely." + ps,
				JDebug.DBG_ERROR);
			return false;
		}
		haveSet = true;
		exterStream = ps;
		return true;
	}

	public static boolean isSetDebugStream() {
		return haveSet;
	}

	/**
	 * 设置流设置情况时的调试信息.
	 */
	public static String paramString() {
		// For example, level 5 gives "External Error Debug Version" and level 0 gives "External
		// Version".
		String str = "External ";

		if ((JDebug.DBG_LEVEL & JDebug.DBG_ERROR) != 0)
			str += "Error ";
		if ((JDebug.DBG_LEVEL & JDebug.DBG_INFO) != 0)
			str += "Debug ";

		str += "Version";

		return str;
	}

	/**
	 *
	 * @param txtFile java.io.File
	 */
	public static boolean setFile(File txtFile) {
		// The result only tells whether the file could be opened; the return value of
		// setPrintStream only decides whether the unused stream is closed.
		boolean success = false;
		try {
			FileOutputStream txtFS = new FileOutputStream(txtFile);
			PrintStream txtPS = new PrintStream(txtFS);
			if (!JDebug.setPrintStream(txtPS))
				txtPS.close();
			success = true;
		} catch (IOException ioE) {
			success = false;
		}
		return success;
	}

}//end of class JDebug
