/*
 * Checks three things: a hyperlink field that hands its text and URL to a callback on mouse
 * release and survives Java serialization, the debug level that gates warning output, and a few
 * unit and paper lookups.
 */
package guitools.toolkit;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Jobs 23-25: the hyperlink field, the debug log and unit conversion.
 */
public class MiscTest {
	/**
	 * Set by the callback to the display text and URL joined by one space.
	 */
	String followed;

	@Test
	public void hyperLinkFieldFollowsAndStoresItsLink() throws Exception {
		HyperLinkField f = new HyperLinkField();
		f.setDisplayValue("Open docs");
		f.setURL("http://localhost/docs");
		f.setSize(80, 20);
		f.setHyperLinkExecutable(new HyperLinkExecutable() {
			public String execute(HyperLinkField src, String text, String url) {
				followed = text + " " + url;
				return null;
			}
		});
		// A release at (5, 5), inside the 80 by 20 field, follows the link.
		f.processMouseEvent(new MouseEvent(f, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
		assertEquals("Open docs http://localhost/docs", followed);

		// Round-trips the field through object streams, and the display text, URL and width must
		// come back unchanged.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(f);
		out.close();
		HyperLinkField back = (HyperLinkField) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("Open docs", back.getDisplayValue());
		assertEquals("http://localhost/docs", back.getURL());
		assertEquals(80, back.getSize().width);
	}

	@Test
	public void debugLevelGatesOutput() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream can be set once per run; another test that set it first leaves nothing to read.
		assumeTrue(JDebug.setPrintStream(new PrintStream(bytes, true)));
		JDebug.setDebugLevel(0);
		JDebug.WARNING(new Exception("hidden"));
		assertEquals(0, bytes.size());
		// After setting level 1, the getter reports 5 rather than 1.
		JDebug.setDebugLevel(1);
		assertEquals(5, JDebug.getDebugLevel());
		assertEquals("External Error Debug Version", JDebug.paramString());
		JDebug.WARNING(new Exception("shown"));
		assertTrue(bytes.toString().contains("shown"));
		// Resets the level to 0 so that later tests produce no log output.
		JDebug.setDebugLevel(0);
	}

	@Test
	public void unitsAndPapers() {
		assertEquals(5760, Unit.convertPixelToUnit(96, 96));
		assertEquals(400, Unit.GRID);
		// Letter size, 8.5 by 11 inches in portrait, is expected to be paper type 0.
		assertEquals(0, Unit.getPaperType(8.5, 11, Unit.PORTRAIT, Unit.INCH));
		assertEquals("Inch", Unit.getUnitName(Unit.INCH));
	}
}
