/*
 * JUnit rule that starts Jetty before the tests, serves the example web app with JSP support, and
 * stops the server afterwards. get fetches a page and returns its status, Location, Set-Cookie and
 * body as one string, which cookie then parses. before must run first, because get and root rely
 * on the root URL that before sets.
 */
package nci.dsp.gxzc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * The example web app (example/src/main/webapp) in Jetty on loopback, loading the library from
 * the test class path, and a browser that follows no redirect.
 */
public class ExampleApp extends ExternalResource {
	private Server server;
	private String root;

	@Override
	protected void before() throws Throwable {
		// Port 0 lets the system choose a free port on loopback; the real port is read back after
		// start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext app = new WebAppContext("../example/src/main/webapp", "/GXZC_EXAMPLE");
		// Parent-first loading makes the web app use the library classes already on the test class
		// path.
		app.setParentLoaderPriority(true);
		// Limits container class path scanning to entries ending in target/classes, so the
		// library's own classes are picked up without scanning every jar.
		app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/target/classes/?");
		// The Jasper initializer, started by the bean added next, lets this embedded server
		// compile the app's JSPs.
		app.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		app.addBean(new ServletContainerInitializersStarter(app), true);
		server.setHandler(app);
		server.start();
		// The first connector is the one created from the loopback address above, so its local
		// port is the chosen one.
		root = "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + "/GXZC_EXAMPLE";
	}

	@Override
	protected void after() {
		try {
			server.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The page's answer: status, then Location and Set-Cookie when present, then the body. */
	public String get(String page, String cookies) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(root + page).openConnection();
		// Redirects are returned as they are, so tests can check the status and the Location
		// header.
		connection.setInstanceFollowRedirects(false);
		if (cookies != null) {
			connection.setRequestProperty("Cookie", cookies);
		}
		int status = connection.getResponseCode();
		// Error statuses carry their body on the error stream. That stream may be null, which
		// gives an empty body.
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			// Reads until the stream reports no more bytes, collecting the raw body before
			// decoding it as UTF-8.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		}
		// A missing header appears as the text null. Set-Cookie is shown as the list of all its
		// values, e.g. 302, Location: /GXZC_EXAMPLE/login, Set-Cookie: [A=1; Path=/].
		return status + "\nLocation: " + connection.getHeaderField("Location") + "\nSet-Cookie: "
				+ connection.getHeaderFields().get("Set-Cookie") + "\n" + body.toString("UTF-8");
	}

	/** The value a Set-Cookie of the answer gives the cookie. */
	public static String cookie(String answer, String name) {
		// Expects name= to appear and its value to end at a semicolon. For example, Set-Cookie:
		// [JSESSIONID=abc; Path=/] with name JSESSIONID gives abc.
		int start = answer.indexOf(name + "=") + name.length() + 1;
		return answer.substring(start, answer.indexOf(';', start));
	}

	public String root() {
		return root;
	}
}
