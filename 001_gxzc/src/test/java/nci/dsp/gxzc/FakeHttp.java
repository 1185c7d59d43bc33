/*
 * Fakes one servlet request, its session and its response with dynamic proxies that all route to
 * invoke. invoke answers a fixed set of method names from the public fields. Tests fill
 * parameters, cookies, uri and query before handing the proxies on, and read session and
 * responseCookies afterwards.
 */
package nci.dsp.gxzc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * One request of the page http://127.0.0.1:8080/app/page with its session and response, held in
 * memory, for the helpers that take them; the filters are tried in Jetty instead.
 */
public class FakeHttp implements InvocationHandler {
	public final Map<String, String> parameters = new HashMap<String, String>();
	public final Map<String, Object> session = new HashMap<String, Object>();
	public final List<Cookie> cookies = new ArrayList<Cookie>();
	public final List<Cookie> responseCookies = new ArrayList<Cookie>();
	public String uri = "/app/page";
	public String query;

	public HttpServletRequest request() {
		return proxy(HttpServletRequest.class);
	}

	public HttpServletResponse response() {
		return proxy(HttpServletResponse.class);
	}

	private <T> T proxy(Class<T> type) {
		// Every proxy shares this handler, so the request, the response and each session proxy all
		// see the same maps and lists.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, this));
	}

	/**
	 * Dispatches on the method name alone, ignoring argument types and the proxy's interface, so
	 * getAttribute reads the session even when called on the request. Any method not listed
	 * returns null. If that method has a primitive return type, unboxing the null throws.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if ("getParameter".equals(name)) {
			return parameters.get(args[0]);
		} else if ("getCookies".equals(name)) {
			// No cookies gives null rather than an empty array, as the servlet API does for a
			// request without cookies.
			return cookies.isEmpty() ? null : cookies.toArray(new Cookie[0]);
		} else if ("getSession".equals(name)) {
			// A new session proxy is made on each call, but all of them are backed by the same
			// session map, so attributes persist between calls.
			return proxy(HttpSession.class);
		} else if ("getAttribute".equals(name)) {
			return session.get(args[0]);
		} else if ("setAttribute".equals(name)) {
			session.put((String) args[0], args[1]);
		} else if ("removeAttribute".equals(name)) {
			session.remove(args[0]);
		} else if ("getAttributeNames".equals(name)) {
			// The keys are copied, so callers can remove attributes while iterating over the
			// names.
			return Collections.enumeration(new ArrayList<String>(session.keySet()));
		} else if ("invalidate".equals(name)) {
			session.clear();
		} else if ("addCookie".equals(name)) {
			responseCookies.add((Cookie) args[0]);
		} else if ("getRemoteAddr".equals(name)) {
			return "127.0.0.1";
		} else if ("getContextPath".equals(name)) {
			return "/app";
		} else if ("getRequestURI".equals(name)) {
			return uri;
		} else if ("getRequestURL".equals(name)) {
			// The URL is built from the fixed host and port plus uri, without the query.
			return new StringBuffer("http://127.0.0.1:8080" + uri);
		} else if ("getQueryString".equals(name)) {
			return query;
		}
		return null;
	}
}
