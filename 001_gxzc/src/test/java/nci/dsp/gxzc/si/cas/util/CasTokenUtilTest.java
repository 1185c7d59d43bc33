/*
 * Checks the CAS token helpers against a FakeHttp request and response: where the sign-in token is
 * read from, how cookies are set and expired, how a session is emptied, and that a created token
 * is lowercase hex.
 */
package nci.dsp.gxzc.si.cas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.Cookie;

import nci.dsp.gxzc.FakeHttp;
import nci.dsp.gxzc.si.util.WebUtil;

import org.junit.Test;

public class CasTokenUtilTest {

	@Test
	public void takesTheTokenFromParameterOrCookie() {
		FakeHttp http = new FakeHttp();
		http.cookies.add(new Cookie("token", "from-cookie"));
		// With only the cookie present, the CasTokenUtil reader and the WebUtil reader both return
		// its value.
		assertEquals("from-cookie", CasTokenUtil.getLoginToken(http.request()));
		assertEquals("from-cookie", WebUtil.getLoginToken(http.request()));
		// Once a parameter of the same name is added, both readers return the parameter, so it
		// wins over the cookie.
		http.parameters.put("token", "from-parameter");
		assertEquals("from-parameter", CasTokenUtil.getLoginToken(http.request()));
		assertEquals("from-parameter", WebUtil.getLoginToken(http.request()));
	}

	@Test
	public void setsRemovesCookiesAndClearsTheSession() {
		FakeHttp http = new FakeHttp();
		CasTokenUtil.setCookie(http.response(), "token", "T1", 60);
		assertEquals("T1|60|/", http.responseCookies.get(0).getValue() + "|" + http.responseCookies.get(0).getMaxAge() + "|"
				+ http.responseCookies.get(0).getPath());
		http.cookies.add(new Cookie("token", "T1"));
		CasTokenUtil.removeCookie(http.request(), http.response(), "token");
		// Removing adds a second response cookie, at index 1 after the one set above, whose max
		// age of 0 tells the browser to drop it.
		assertEquals(0, http.responseCookies.get(1).getMaxAge());

		http.session.put("a", "1");
		http.session.put("b", "2");
		WebUtil.clearSession(http.request().getSession());
		assertTrue(http.session.isEmpty());
	}

	@Test
	public void createsAnEncryptedHexToken() {
		String token = CasTokenUtil.createToken(new FakeHttp().request(), "XXZX01", "zs@mail.example");
		assertTrue(token.matches("[0-9a-f]{16,}"));
		// The same info center and user give a different token when no request is passed.
		assertNotEquals(token, CasTokenUtil.createToken(null, "XXZX01", "zs@mail.example"));
	}
}
