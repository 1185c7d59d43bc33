/*
 * Drives the permission filter through the running example app and also directly with FakeHttp
 * requests. The tests check which pages each signed-in user reaches, which paths skip the check,
 * how an error from the rest of the chain surfaces, and what the permission tag renders. Each user
 * signs in through Platform.signIn, and the token travels as the CAS_TOKEN cookie.
 */
package nci.dsp.gxzc.upm.client.web.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.servlet.ServletException;

import nci.dsp.gxzc.ExampleApp;
import nci.dsp.gxzc.FakeHttp;
import nci.dsp.gxzc.Platform;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class ActionFilterTest {
	/**
	 * Part of the denial text the assertions look for; the full message also names the requested
	 * path.
	 */
	private static final String DENIED = "不具有访问权限";

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();
	@ClassRule
	public static ExampleApp app = new ExampleApp();

	@Test
	public void letsThroughOnlyWhatTheUserMayUse() throws Exception {
		String zhangsan = "CAS_TOKEN=" + Platform.signIn("zhangsan");
		String lisi = "CAS_TOKEN=" + Platform.signIn("lisi");
		assertTrue(app.get("/plain.jsp", lisi).contains("<h1 id=\"plain\">"));
		String answer = app.get("/admin.jsp", zhangsan);
		assertTrue(answer, answer.contains("您不具有将要访问的资源：" + app.root() + "/admin.jsp" + DENIED));
		assertTrue(app.get("/report.jsp", lisi).contains(DENIED));
		// permitted, so it reaches the app, which has no such page
		assertTrue(app.get("/report.jsp", zhangsan).startsWith("404"));
	}

	@Test
	public void ignoredPagesAndPlugInRequestsPass() throws Exception {
		String lisi = "CAS_TOKEN=" + Platform.signIn("lisi");
		// A 404 means the request under /static passed the filter and reached the app, although
		// the same page outside /static is denied to this user.
		assertTrue(app.get("/static/report.jsp", lisi).startsWith("404"));
		// only the host marks a plug-in request, never the browser's parameter
		assertTrue(app.get("/report.jsp?isPlug=true", lisi).contains(DENIED));
		FakeHttp plugIn = new FakeHttp();
		plugIn.uri = "/app/report.jsp";
		plugIn.session.put("isPlug", "true"); // FakeHttp's request shares the session's attributes
		// A one-element array, because the lambda can only change state it captures as effectively
		// final.
		final boolean[] passed = { false };
		new ActionFilter().doFilter(plugIn.request(), plugIn.response(), (request, response) -> passed[0] = true);
		assertTrue(passed[0]);
	}

	@Test
	public void anErrorBehindTheFilterReachesTheContainer() throws Exception {
		FakeHttp http = new FakeHttp();
		// A path under /static, so the chain is reached even though this FakeHttp request carries
		// no signed-in user.
		http.uri = "/app/static/page";
		try {
			new ActionFilter().doFilter(http.request(), http.response(), (request, response) -> {
				throw new IOException("broken");
			});
			fail();
		} catch (ServletException e) {
			// The filter is expected to wrap the chain's IOException in a ServletException and
			// keep it as the cause.
			assertEquals("broken", e.getCause().getMessage());
		}
	}

	@Test
	public void theTagShowsItsBodyOnlyToPermittedUsers() throws Exception {
		String withReport = app.get("/index.jsp", "CAS_TOKEN=" + Platform.signIn("zhangsan"));
		assertTrue(withReport, withReport.contains("<p id=\"report\">"));
		String withoutReport = app.get("/index.jsp", "CAS_TOKEN=" + Platform.signIn("lisi"));
		assertTrue(withoutReport.contains("<p id=\"user\">lisi@mail.example</p>"));
		assertFalse(withoutReport.contains("<p id=\"report\">"));
	}
}
