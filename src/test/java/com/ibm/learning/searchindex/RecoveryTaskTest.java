/*
 * Corrupts the offering catalog index on disk, then checks that the recovery task, fired by a
 * scheduler timer, rebuilds it so the Java entry is found again.
 */
package com.ibm.learning.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.learning.searchindex.catalog.OfferingCatalogSearchIndexRecoveryTask;
import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.wkplc.elearn.service.ejb.TaskNotificationServiceBean;
import com.ibm.wkplc.elearn.service.ejb.TaskSchedulerServiceBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class RecoveryTaskTest
{
	@Before
	public void setUp() throws Exception
	{
		CatalogFixture.setUp();
	}

	@Test
	public void theTimerFiresTheRecoveryTaskWhichRebuildsACorruptIndex() throws Exception
	{
		SearchIndex index = CatalogFixture.index();
		index.search("java");
		// Searching and waiting first makes sure the index files exist and are current before they
		// are overwritten.
		CatalogFixture.awaitQueue();
		for (File file : new File(CatalogFixture.indexHome, "offeringCatalog").listFiles())
		{
			// write.lock is left alone. Every other file gets garbage, so the next search throws
			// IOException.
			if (!file.getName().equals("write.lock"))
			{
				Files.write(file.toPath(), "garbage".getBytes("US-ASCII"));
			}
		}
		try
		{
			index.search("java");
			fail("a corrupt index was searched");
		}
		catch (IOException expected)
		{
		}

		OfferingCatalogSearchIndexRecoveryTask task = new OfferingCatalogSearchIndexRecoveryTask();
		Scheduler scheduler = new Scheduler(new TaskSchedulerServiceBean(), new TaskNotificationServiceBean());
		scheduler.create(task.getOwnerId(), 100);
		List<String> hits = null;
		try
		{
			// until the task has run: corrupt (IOException), then rebuilt but not yet refilled (empty)
			for (int i = 0; i <= 100 && !Arrays.asList(CatalogFixture.javaEntryOid).equals(hits); i++)
			{
				// The loop makes up to 101 tries, 100 ms apart, and stops once the search returns
				// exactly the Java entry.
				Thread.sleep(100);
				try
				{
					hits = CatalogFixture.ids(index.search("java"));
				}
				catch (IOException stillCorrupt)
				{
					hits = null;
				}
			}
		}
		finally
		{
			// The scheduler is stopped even when the loop throws, so its timer does not keep
			// firing during later tests.
			scheduler.shutdown();
		}
		// If the tries run out, hits is null or the wrong list, and this fails.
		assertEquals(Arrays.asList(CatalogFixture.javaEntryOid), hits);
	}
}
