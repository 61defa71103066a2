/*
 * Checks that a reader asking for a page still being written blocks until that page is refreshed.
 * It also checks that finishing the export lets the reader get the last page, with one refresh
 * notice in total.
 */
package jet.bean;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class FilenamesTest {

  @Test(timeout = 10000)
  public void readerWaitsUntilThePageIsWritten() throws Exception {
    final Filenames names = new Filenames();
    final Vector refreshed = new Vector();
    names.addListener(new ExportRefreshListener() {
      public void exportRefreshed(int page) {
        refreshed.add(Integer.valueOf(page));
      }

      public void exportFault(Throwable e) {
      }
    });
    final String[] read = new String[2];
    Thread reader = new Thread() {
      public void run() {
        read[0] = names.getFilename(0);
        read[1] = names.getLastPage();
      }
    };
    // page 0 is being written when the reader asks for it
    names.update(0);
    names.add("page0.html");
    reader.start();
    // The pause gives the reader time to block, and a read[0] that is still null shows it waited.
    Thread.sleep(200);
    assertEquals(null, read[0]);
    // Releases page 0 to the waiting reader. Over the whole sequence, exactly one refresh notice
    // is expected.
    names.refresh();
    names.add("page1.html");
    names.setLastPage(1);
    // Finishing lets getLastPage return the name set by setLastPage.
    names.finish(Filenames.GOON);
    reader.join();
    assertEquals("page0.html", read[0]);
    assertEquals("page1.html", read[1]);
    assertEquals(1, refreshed.size());
  }
}
