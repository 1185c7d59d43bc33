/*
 * Checks the sign-in filter of the example app. Requests without a valid token get the SSO login
 * form, a token known to the platform lets the page through and sets the CAS_TOKEN cookie, and a
 * new token replaces the user of an old session. The tests also cover kjtg tokens and external
 * access tokens, which the filter checks with the SSO, and the redirect to the SSO error page when
 * sign-in fails.
 */
package nci.dsp.gxzc.upm.client.web.auth;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.client.WireMock.urlPathEqualTo;
import static org.junit.Assert.assertTrue;

import nci.dsp.gxzc.ExampleApp;
import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.si.util.Base64Util;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.util.UpmInnerUtil;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class UserAuthFilterTest {
	private static final String LOGIN_FORM = "<form action=\"http://127.0.0.1:18091/GXZC_JCDDDL/cas/auth\" method=\"post\">";

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();
	@ClassRule
	public static ExampleApp app = new ExampleApp();

	@Test
	public void signsInThroughTheSsoAndLetsACachedUserPass() throws Exception {
		// An empty token with fromCas=1 still counts as no token, so the answer is the login form.
		String answer = app.get("/plain.jsp?a=1&token=&fromCas=1", null);
		assertTrue(answer, answer.startsWith("200") && answer.contains(LOGIN_FORM));
		// the page to come back to, without the sign-in parameters
		assertTrue(answer.contains("name=\"forwardPage\" value=\"" + Base64Util.encoder(app.root() + "/plain.jsp?a=1") + "\""));

		String token = Platform.signIn("zhangsan");
		answer = app.get("/index.jsp?token=" + token, null);
		assertTrue(answer, answer.startsWith("200") && answer.contains("<p id=\"user\">zhangsan@mail.example</p>"));
		// The token taken from the query is set as the CAS_TOKEN cookie for later requests.
		assertTrue(answer.contains("CAS_TOKEN=" + token));

		answer = app.get("/plain.jsp?a=1&token=" + token + "&fromCas=1", null);
		// A known token plus fromCas=1 is expected to redirect to the same page with token and
		// fromCas removed, here /plain.jsp?a=1.
		assertTrue(answer, answer.startsWith("302\nLocation: " + app.root() + "/plain.jsp?a=1\n"));
	}

	@Test
	public void ignoredPagesPassAndUnknownTokensSignInAgain() throws Exception {
		// favicon.ico passes without sign-in and gets the app's own 404.
		assertTrue(app.get("/favicon.ico", null).startsWith("404"));
		String answer = app.get("/plain.jsp?token=unknown", null);
		assertTrue(answer.contains(LOGIN_FORM));
	}

	@Test
	public void anotherTokenClearsTheOldSession() throws Exception {
		String first = Platform.signIn("zhangsan");
		String second = Platform.signIn("lisi");
		String answer = app.get("/plain.jsp?token=" + first, null);
		String session = ExampleApp.cookie(answer, "JSESSIONID");
		answer = app.get("/plain.jsp?token=" + second, "JSESSIONID=" + session + "; CAS_TOKEN=" + first);
		// In the same answer the old CAS_TOKEN is cleared, with an empty value and an Expires
		// attribute, and the new token is set.
		assertTrue(answer, answer.contains("CAS_TOKEN=; Path=/; Expires=") && answer.contains("CAS_TOKEN=" + second));
		// Same session with the new cookie: the user shown must come from the second sign-in, not
		// the one held in the session.
		answer = app.get("/index.jsp", "JSESSIONID=" + session + "; CAS_TOKEN=" + second);
		assertTrue(answer, answer.contains("<p id=\"user\">lisi@mail.example</p>"));
	}

	@Test
	public void takesKjtgAndExternalTokensThroughTheSso() throws Exception {
		String token = Platform.signIn("zhangsan");
		// The SSO's exchange answers code 0 with a signed-in user's token, so the kjtg request
		// ends on the page.
		platform.stubFor(get(urlPathEqualTo("/GXZC_JCDDDL/cas/auth/getTokenFromKJTG.do"))
				.willReturn(okJson("{'code':'0','token':'" + token + "'}")));
		assertTrue(app.get("/plain.jsp?authSource=kjtg&token=kjtg%2Bticket%3D", null).contains("<h1 id=\"plain\">"));
		// the tokens reach the SSO as they came, "+" and "=" included
		platform.verify(getRequestedFor(urlPathEqualTo("/GXZC_JCDDDL/cas/auth/getTokenFromKJTG.do"))
				.withQueryParam("base64token", equalTo("kjtg+ticket=")));

		assertTrue(app.get("/plain.jsp?access_token=" + token, null).contains("<h1 id=\"plain\">"));
		assertTrue(app.get("/plain.jsp?access_token=external", null).contains(LOGIN_FORM));
		// An unknown access token is passed to the SSO's zrauth call, and the test expects the
		// login form afterwards.
		platform.verify(getRequestedFor(urlEqualTo("/GXZC_JCDDDL/cas/zrconfig/zrauth?token=external")));
		assertTrue(app.get("/plain.jsp?access_token=external%2Btoken%3D", null).contains(LOGIN_FORM));
		platform.verify(getRequestedFor(urlPathEqualTo("/GXZC_JCDDDL/cas/zrconfig/zrauth")).withQueryParam("token", equalTo("external+token=")));
	}

	@Test
	public void aFailureGoesToTheSsoErrorPage() throws Exception {
		// a user without login name, met again in its session
		UpmInnerUtil.updateUserToMemcache("nameless", new UpmUser(), SiConfigUtil.getCacheServiceUrl(), 600);
		String session = ExampleApp.cookie(app.get("/plain.jsp?token=nameless", null), "JSESSIONID");
		String answer = app.get("/plain.jsp?token=nameless", "JSESSIONID=" + session + "; CAS_TOKEN=nameless");
		// Only the second request, sent with the session and the cookie, is expected to end in the
		// redirect that carries the exception name.
		assertTrue(answer, answer.startsWith("302\nLocation: http://127.0.0.1:18091/GXZC_JCDDDL/page/error?errorMsg=java.lang.NullPointerException"));
	}
}
