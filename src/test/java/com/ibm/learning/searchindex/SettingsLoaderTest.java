/*
 * Checks that a settings file with a searchIndex element creates the index directory when its
 * components are initialized. It also checks that the default settings create exactly one task,
 * keyed by the recovery task's owner id, with the value 300000.
 */
package com.ibm.learning.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.workplace.elearn.settings.SettingsLoader;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

public class SettingsLoaderTest
{
	private static final String OWNER_ID = "TS_searchindex.catalog.OfferingCatalogSearchIndexRecoveryTask";

	@Test
	public void theSettingsFileConfiguresTheSearchIndexAndNamesTheRecoveryTask() throws Exception
	{
		// The index directory sits in a fresh temporary directory but is not created here, so
		// isDirectory below shows that initComponents made it.
		File home = new File(Files.createTempDirectory("settings").toFile(), "index");
		File file = File.createTempFile("settings", ".xml");
		Files.write(file.toPath(), ("<settings><searchIndex component='"
			+ "com.ibm.learning.searchindex.juru.JuruSearchIndexSettings' indexPath='" + home
			+ "'/></settings>").getBytes("UTF-8"));

		SettingsLoader.load(file.getPath()).initComponents();

		assertTrue(home.isDirectory());
		assertEquals(Collections.singletonMap(OWNER_ID, Long.valueOf(300000)),
			SettingsLoader.load(SettingsLoader.DEFAULT_SETTINGS).createTasks());
	}
}
