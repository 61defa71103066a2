/*
 * Runs the search servlet in an embedded Jetty server behind a basic sign-in filter. It checks
 * that a query returns the same results page whether the request is anonymous or carries a login.
 * Each test gets a freshly started server on a free loopback port, and the server is stopped
 * afterwards.
 */
package com.ibm.learning.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.security.BasicSignInFilter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SearchletTest
{
	private Server m_server;

	private int m_port;

	@Before
	public void setUp() throws Exception
	{
		CatalogFixture.setUp();
		m_server = new Server();
		ServerConnector connector = new ServerConnector(m_server);
		connector.setHost("127.0.0.1");
		// Port 0 lets the system pick a free port, which getLocalPort reads once the server has
		// started.
		connector.setPort(0);
		m_server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		// The filter runs before the servlet on each request, so it sees the Authorization header
		// that get sets.
		context.addFilter(BasicSignInFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		ServletHolder searchlet = new ServletHolder(Searchlet.class);
		// The name init parameter selects the offeringCatalog index that the fixture built.
		searchlet.setInitParameter("name", "offeringCatalog");
		context.addServlet(searchlet, "/search");
		m_server.setHandler(context);
		m_server.start();
		m_port = connector.getLocalPort();
	}

	@After
	public void tearDown() throws Exception
	{
		m_server.stop();
	}

	private String get(String query, String login) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + m_port
			+ "/search?query=" + query).openConnection();
		if (login != null)
		{
			// Basic authentication sends the login and a password, joined by a colon and
			// Base64-encoded.
			connection.setRequestProperty("Authorization", "Basic "
				+ Base64.getEncoder().encodeToString((login + ":secret").getBytes(StandardCharsets.UTF_8)));
		}
		// Any status other than 200 fails the test before the body is read.
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void answersAQueryWithItsResultsPageAsAnonymousOrAsThePrincipal() throws Exception
	{
		// A null login sends no Authorization header, which covers the anonymous path.
		for (String login : new String[] {null, "alice"})
		{
			String page = get("java", login);
			// The page is passed as the assertion message, so a failure shows what the server
			// returned.
			assertTrue(page, page.contains("Results <b>1</b> - <b>1</b> of <b>1</b>"));
			assertTrue(page, page.contains(CatalogFixture.javaEntryOid + "<span"));
			assertTrue(page, page.contains("<b>code</b>: JAVA101 (searchable)"));
		}
	}
}
