/*
 * Checks that catalog changes made through the modules reach the search index. One test creates,
 * retitles and deletes an entry, sets a custom field value, and adds, moves and deletes an
 * offering, searching after each change. A second test loads a package through the data loader and
 * finds its course by a word of the package metadata.
 */
package com.ibm.learning.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.learning.lms.service.pojo.dataloader.DataLoader;
import com.ibm.workplace.elearn.model.CatalogEntryHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class IndexFollowsChangesTest
{
	@Before
	public void setUp() throws Exception
	{
		CatalogFixture.setUp();
		// This first search builds and fills the index when needed, as SearchTest shows, before a
		// test changes anything.
		CatalogFixture.index().search("java");
	}

	private static List<String> hits(String query) throws Exception
	{
		// Waiting first lets the index updates queued by the last module call run, so the search
		// sees them.
		CatalogFixture.awaitQueue();
		return CatalogFixture.ids(CatalogFixture.index().search(query));
	}

	@Test
	public void addingChangingAndDeletingEntriesAndOfferingsReachesTheIndex() throws Exception
	{
		CatalogEntryHelper entry = CatalogFixture.newEntry("QK1", "Quantum Knitting", 1);
		CatalogFixture.offerings.createCatalogEntry(entry, null);
		String entryOid = entry.getOid();
		assertEquals(Arrays.asList(entryOid), hits("knitting"));

		entry = CatalogFixture.offerings.findCatalogEntryByOidBypassAcl(entryOid, null);
		entry.setTitle("en", "Quantum Weaving");
		CatalogFixture.offerings.updateCatalogEntry(entry);
		assertEquals(Arrays.asList(entryOid), hits("title:weaving"));
		// Retitling must also remove the old title's words from the index, not only add the new
		// ones.
		assertEquals(Collections.emptyList(), hits("title:knitting"));

		CatalogFixture.customFields.setCustomFieldValue(entryOid, CatalogFixture.roomFieldOid, "attic");
		assertEquals(Arrays.asList(entryOid), hits("Room:attic"));

		String offeringOid = CatalogFixture.newOffering(entryOid, "Tokyo");
		// The city matches only the offering, not its entry.
		assertEquals(Arrays.asList(offeringOid), hits("city:tokyo"));

		OfferingHelper offering = CatalogFixture.offerings.findOfferingBypassAcl(offeringOid);
		offering.setCity("Osaka", null);
		CatalogFixture.offerings.updateOffering(offering);
		assertEquals(Arrays.asList(offeringOid), hits("city:osaka"));
		assertEquals(Collections.emptyList(), hits("city:tokyo"));

		CatalogFixture.offerings.deleteOffering(offeringOid);
		assertEquals(Collections.emptyList(), hits("city:osaka"));
		CatalogFixture.offerings.deleteCatalogEntry(entryOid);
		assertEquals(Collections.emptyList(), hits("weaving"));
		// Deleting this test's entry leaves the fixture's Java entry in the index.
		assertTrue(hits("java").contains(CatalogFixture.javaEntryOid));
	}

	@Test
	public void aCourseOfAPackageIsFoundByAWordOfThePackagesMetadata() throws Exception
	{
		String pkg = new File(DataLoader.class.getResource("/dataloader/sample-package.xml").toURI()).getPath();
		File data = new File(CatalogFixture.indexHome, "package-data.txt");
		// The data has two records: a master with code PKG1 that names the sample package file,
		// then a course of the same code.
		Files.write(data.toPath(), ("master,PKG1,,wbt,Safety,,,," + pkg + "\ncourse,PKG1,,Safety,,,0,0,,\n")
			.getBytes(StandardCharsets.UTF_8));
		assertEquals(Collections.emptyList(), new DataLoader().load(data));
		CatalogFixture.awaitQueue(); // the commands of the records, then the index updates they queue
		// The course fields set here do not contain the word, so the one hit must come from the
		// package metadata.
		assertEquals(1, hits("extinguisher").size());
	}
}
