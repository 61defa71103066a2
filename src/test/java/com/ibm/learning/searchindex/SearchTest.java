/*
 * Checks searches of the shared catalog. After the index is destroyed, the first search creates
 * its directory and fills it from the modules. Word and field queries return the expected entries
 * and offerings, with score, fields and content. Hits depend on the thread's user, and a query
 * with broken syntax throws IOException.
 */
package com.ibm.learning.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.learning.searchindex.catalog.ScheduledOfferingDocument;
import com.ibm.learning.searchindex.juru.JuruSearchIndex;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

public class SearchTest
{
	@Before
	public void setUp() throws Exception
	{
		CatalogFixture.setUp();
	}

	@Test
	public void firstSearchCreatesAndFillsTheIndexFromTheModules() throws Exception
	{
		JuruSearchIndex index = (JuruSearchIndex) CatalogFixture.index();
		// Destroying the index removes its directory, so the search below has to rebuild it.
		index.destroy();
		File workDir = new File(CatalogFixture.indexHome, "offeringCatalog");
		assertFalse(workDir.exists());

		// Course is the keyword newEntry gives every entry.
		ScoredDocument[] hits = index.search("course");

		assertTrue(workDir.isDirectory());
		// the classroom entry (type 1, medium 2) is left out; its offering is indexed
		assertEquals(new HashSet<String>(Arrays.asList(CatalogFixture.javaEntryOid,
			CatalogFixture.bostonOfferingOid)), new HashSet<String>(CatalogFixture.ids(hits)));
	}

	@Test
	public void searchesByWordsAndFieldsReturnEntriesAndOfferingsWithScoresAndFields() throws Exception
	{
		SearchIndex index = CatalogFixture.index();

		ScoredDocument[] java = index.search("java");
		assertEquals(Arrays.asList(CatalogFixture.javaEntryOid), CatalogFixture.ids(java));
		// The only hit scores 100.0.
		assertEquals(100.0, java[0].getScore(), 0.001);
		assertEquals("JAVA101", CatalogFixture.field(java[0], "code"));
		assertEquals("Java Basics", CatalogFixture.field(java[0], "title"));
		// A custom field value is stored under the field's name, Room here.
		assertEquals("lab42", CatalogFixture.field(java[0], "Room"));
		// The content includes the master's metadata description, and the next assertion searches
		// by a word of it.
		assertTrue(java[0].getContent().contains("xylophone"));

		assertEquals(CatalogFixture.ids(java), CatalogFixture.ids(index.search("xylophone")));
		// The lower-case query code:java101 matches the stored code JAVA101.
		assertEquals(CatalogFixture.ids(java), CatalogFixture.ids(index.search("code:java101")));
		assertEquals(CatalogFixture.ids(java), CatalogFixture.ids(index.search("Room:lab42 AND title:basics")));

		ScoredDocument[] boston = index.search("city:Boston");
		assertEquals(Arrays.asList(CatalogFixture.bostonOfferingOid), CatalogFixture.ids(boston));
		assertEquals(CatalogFixture.bostonOfferingOid,
			CatalogFixture.field(boston[0], ScheduledOfferingDocument.FIELD_SCHEDULED_OFFERING_OID));
		assertEquals("20250301", CatalogFixture.field(boston[0], "start_date"));
		// An offering is also found by its entry's title.
		assertEquals(CatalogFixture.ids(boston), CatalogFixture.ids(index.search("title:leadership")));
	}

	@Test
	public void hitsAreFilteredForTheThreadsUser() throws Exception
	{
		// With no user on the thread the Java entry is filtered out. The fixture's setUp restores
		// the anonymous user before the next test.
		CatalogFixture.users.setThreadContext(null);

		assertEquals(0, CatalogFixture.index().search("java").length);
	}

	@Test(expected = IOException.class)
	public void aQueryThatBreaksTheSyntaxFails() throws Exception
	{
		// The unclosed parenthesis breaks the syntax.
		CatalogFixture.index().search("title:(java");
	}
}
