/*
 * Boots the server in a fixed order: settings are loaded and their components set up, then the
 * data file is loaded as the anonymous user, then the settings' tasks are scheduled, and last a
 * Jetty context is bound to the loopback address. The context has a sign-in filter, the search
 * servlet and the SOAP servlet. main checks the arguments and blocks until the server stops, while
 * start returns the running server.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.learning.searchindex.Searchlet;
import com.ibm.websphere.scheduler.Scheduler;
import com.ibm.websphere.security.BasicSignInFilter;
import com.ibm.wkplc.elearn.service.ejb.TaskNotificationServiceBean;
import com.ibm.wkplc.elearn.service.ejb.TaskSchedulerServiceBean;
import com.ibm.wkplc.learning.lms.service.pojo.dataloader.DataLoader;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.settings.SettingsLoader;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.ws.webservices.engine.transport.http.WebServicesServlet;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.EnumSet;
import java.util.Map;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Starts the learning-management server: reads the settings, loads a data file, starts the
 * scheduler with the settings' tasks, and serves the catalog search page at /search and the course
 * catalog web service at /services/CourseCatalogAPI on 127.0.0.1.
 */
public final class LmsServer {

	private LmsServer() {
	}

	/**
	 * Arguments: the port (0 for any free one), the data file, and optionally the settings file
	 * (by default lms-settings.xml on the class path).
	 */
	public static void main(String[] args) throws Exception {
		// Only two or three arguments are accepted; anything else exits with status 2 before the
		// port is parsed.
		if (args.length != 2 && args.length != 3) {
			System.err.println("usage: LmsServer <port> <data file> [settings file]");
			System.exit(2);
		}
		// A port that is not a number makes parseInt throw a NumberFormatException.
		Server server = start(Integer.parseInt(args[0]), args[1], args.length == 3 ? args[2] : SettingsLoader.DEFAULT_SETTINGS);
		System.out.println("Serving on " + server.getURI());
		// join blocks the main thread until the server stops.
		server.join();
	}

	public static Server start(int port, String dataFile, String settingsFile) throws Exception {
		SettingsLoader settings = SettingsLoader.load(settingsFile);
		// The settings' components are set up before any service lookup or task creation below.
		settings.initComponents();
		DataLoader loader = new DataLoader();
		UserModule users = (UserModule) ServiceLocator.getService("com.ibm.workplace.elearn.user.UserModule");
		// The data is loaded as the anonymous user, and the user is cleared again once loading
		// ends.
		users.setThreadContext(users.getAnonymousUser());
		// Each problem the loader returns is printed with the file name, and loading goes on.
		for (String problem : loader.load(new File(dataFile))) {
			System.err.println(dataFile + ", " + problem);
		}
		// Waits up to 60000 ms for the queued commands; on timeout only a message is printed and
		// startup continues.
		if (!loader.awaitCommands(60000)) {
			System.err.println(dataFile + ": the commands did not finish in time");
		}
		users.setThreadContext(null);
		Scheduler scheduler = new Scheduler(new TaskSchedulerServiceBean(), new TaskNotificationServiceBean());
		for (Map.Entry<String, Long> task : settings.createTasks().entrySet()) {
			scheduler.create(task.getKey(), task.getValue().longValue());
		}

		ServletContextHandler context = new ServletContextHandler();
		// The filter covers every path, but only for direct requests, not for forwards or
		// includes.
		context.addFilter(BasicSignInFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		ServletHolder search = context.addServlet(Searchlet.class, "/search");
		search.setInitParameter(Searchlet.PARAMETER_NAME, "offeringCatalog");
		ServletHolder soap = context.addServlet(WebServicesServlet.class, "/services/CourseCatalogAPI");
		soap.setInitParameter("className", CourseCatalogAPIService.class.getName());
		// A positive init order makes Jetty load this servlet when the server starts rather than
		// on the first request.
		soap.setInitOrder(1);

		// Binds only to the loopback address, so the server is not reachable from other hosts.
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		server.setHandler(context);
		server.start();
		return server;
	}
}
