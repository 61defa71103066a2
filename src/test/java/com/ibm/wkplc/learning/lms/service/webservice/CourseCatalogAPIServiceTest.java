/*
 * Starts an embedded Jetty server once for the whole class, then posts hand-built SOAP envelopes
 * to /services/CourseCatalogAPI through call and checks the raw response text with assertContains.
 * find pulls the first capture group of a regex out of a response, which is how OIDs and category
 * ids are carried from one call to the next. The offering OID found in start is shared by all
 * tests, so that search must succeed before any test runs. read switches to the error stream for
 * status 400 and above, so SOAP faults come back as text instead of as an exception.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import static org.junit.Assert.assertTrue;

import com.ibm.wkplc.learning.lms.service.pojo.dataloader.DataLoader;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server started on the sample data file; each operation of the endpoint called over SOAP as
 * a client sends it, signed in with Basic credentials (null: not signed in).
 */
public class CourseCatalogAPIServiceTest {

	/**
	 * An ALL-field search for "java" with intCriteria 0; searchMasters reuses it with "sql", and
	 * searchCatalogByInstructor appends one more argument element after it.
	 */
	private static final String SEARCH_JAVA = "<r><criteria><field>ALL</field><stringCriteria>java</stringCriteria><intCriteria>0</intCriteria></criteria></r>";

	private static Server server;
	private static String base;
	private static String offeringOid;

	@BeforeClass
	public static void start() throws Exception {
		File settings = File.createTempFile("lms-settings", ".xml");
		// The settings file names the search index component and points indexPath at a new
		// temporary directory, so each run builds its index in an empty place.
		Files.write(settings.toPath(), ("<settings><searchIndex component='com.ibm.learning.searchindex.juru.JuruSearchIndexSettings' indexPath='"
				+ Files.createTempDirectory("index007") + "' indexLanguage='en' maxResults='100' reorgThreshold='100'/></settings>").getBytes(StandardCharsets.UTF_8));
		server = LmsServer.start(0, new File(DataLoader.class.getResource("/dataloader/sample-data.txt").toURI()).getPath(), settings.getPath());
		// Port 0 was passed to start, so the port actually bound is read back from the first
		// connector.
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// A java search as jsmith must return an offeringOid element; if it does not, find fails
		// and stops the whole class here.
		offeringOid = find("<offeringOid>(\\w+)</offeringOid>", call("jsmith", "searchCatalog", SEARCH_JAVA));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void browsesTheCatalogFolders() throws Exception {
		// Category ids are found by the categoryId element directly followed by the matching
		// categoryName, so the regex depends on that element order in the response.
		String programming = find("<categoryId>(\\w+)</categoryId><categoryName>Programming<", call("jsmith", "getOfferingCatalogRootCategories", "<u>en</u>"));
		String java = find("<categoryId>(\\w+)</categoryId><categoryName>Java<", call("jsmith", "getOfferingCatalogSubCategories", "<p>" + programming + "</p><u>en</u>"));
		assertContains("<code>JAVA101</code>", call("jsmith", "getOfferingCatalogSubCategoryCourses", "<p>" + java + "</p><u>en</u>"));
		assertContains("<getOfferingCatalogRootCoursesReturn>", call("jsmith", "getOfferingCatalogRootCourses", "<u>en</u>"));
	}

	@Test
	public void answersEachOperationWithTheLoadedData() throws Exception {
		// Each row holds the user, the operation, its argument elements and a fragment the
		// response must contain; the null-user row sends no Authorization header, and
		// getCourseDetails must still answer it.
		String[][] calls = {
			{"jsmith", "getCourseDetails", "<c>" + offeringOid + "</c><u>en</u>", "<title>Java Basics</title>"},
			{null, "getCourseDetails", "<c>" + offeringOid + "</c><u>en</u>", "<title>Java Basics</title>"},
			{"jsmith", "searchCatalog", SEARCH_JAVA, "<code>JAVA101</code>"},
			{"jsmith", "searchMasters", SEARCH_JAVA.replace("java", "sql"), "<code>SQL200</code>"},
			{"tbrown", "searchCatalogByInstructor", SEARCH_JAVA + "<i>x</i>", "<code>JAVA101</code>"},
			{"jsmith", "getAllScheduledOfferings", "<o>" + offeringOid + "</o>", "<city>Boston</city>"},
			{"tbrown", "isCourseInstructor", "<c>" + offeringOid + "</c>", "<isCourseInstructorReturn>true<"},
			{"tbrown", "getCoursesImTeaching", "<u>x</u><f>en</f>", "<title>Java Basics</title>"},
			{"jsmith", "getCustomFields", "", "<ns1:getCustomFieldsResponse xmlns:ns1=\"urn:CourseCatalogAPI\"></ns1:getCustomFieldsResponse>"},
		};
		for (String[] c : calls) {
			assertContains(c[3], call(c[0], c[1], c[2]));
		}
	}

	@Test
	public void answersFailuresWithFaults() throws Exception {
		// The catalog entry OID, not the offering OID, is what the curriculum and certificate
		// operations receive below.
		String entryOid = find("<catalogEntryOid>(\\w+)</catalogEntryOid>", call("jsmith", "searchCatalog", SEARCH_JAVA));
		String[][] calls = {
			{"getCourseDetails", "<c>nope</c><u>en</u>", "<faultstring>The catalog entry nope was not found.<"},
			// the data file holds no curriculum or certificate: the course's master is looked up as one
			{"getCurriculumDetails", "<c>" + entryOid + "</c><u>en</u>", "<faultstring>err_master_not_found"},
			{"getCertificateDetails", "<u>en</u><c>" + entryOid + "</c>", "<faultstring>err_master_not_found"},
			{"filterOfferingOids", "<o>" + offeringOid + "</o>", "<faultstring>java.lang.UnsupportedOperationException<"},
			{"getSeedlistEvents", "<s>0</s><n>10</n>", "<faultstring>java.lang.UnsupportedOperationException<"},
			{"rebuildCatalogSearchIndex", "", "<faultstring>java.lang.UnsupportedOperationException<"},
			{"rebuildSeedlistIndex", "", "<faultstring>java.lang.UnsupportedOperationException<"},
		};
		for (String[] c : calls) {
			assertContains(c[2], call("jsmith", c[0], c[1]));
		}
		// Without an Authorization header searchCatalog answers with a fault, unlike
		// getCourseDetails above.
		assertContains("<faultstring>The call has no authenticated user.<", call(null, "searchCatalog", SEARCH_JAVA));
	}

	@Test
	public void searchPageListsTheMatchingCourses() throws Exception {
		// A plain HTTP GET on the search page rather than a SOAP call; the page shows each field
		// name in bold before its value.
		assertContains("<b>code</b>: JAVA101", read((HttpURLConnection) new URL(base + "/search?query=java").openConnection()));
	}

	/**
	 * Wraps the arguments in a SOAP envelope whose body element is the operation in namespace
	 * urn:CourseCatalogAPI; a non-null user is sent as Basic credentials with a fixed password
	 * part.
	 */
	private static String call(String user, String operation, String arguments) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/services/CourseCatalogAPI").openConnection();
		// setDoOutput turns the request into a POST with a body, and it has to be set before
		// getOutputStream is called.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		if (user != null) {
			connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":pw").getBytes(StandardCharsets.UTF_8)));
		}
		connection.getOutputStream().write(("<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'><soapenv:Body><m:" + operation
				+ " xmlns:m='urn:CourseCatalogAPI'>" + arguments + "</m:" + operation + "></soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8));
		return read(connection);
	}

	private static String read(HttpURLConnection connection) throws Exception {
		// getResponseCode sends the request and waits for the status; below 400 the body is in the
		// input stream, and from 400 on, where a SOAP fault arrives, in the error stream.
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// On a miss the assertion message is the whole response text; only the first match and its
		// first group are used.
		assertTrue(text, m.find());
		return m.group(1);
	}

	private static void assertContains(String expected, String actual) {
		assertTrue("expected " + expected + " in " + actual, actual.contains(expected));
	}
}
