/*
 * Checks the UpmUtil and UpmInnerUtil helpers with users signed in through Platform.signIn, which
 * stores the user in memcached under a fresh token that then travels as the CAS_TOKEN cookie or
 * session value. Questions about permissions, roles and resources go to the permission server on
 * the WireMock server at the address in UPM. Memcached at the address SiConfigUtil gives is also
 * used directly to check the cache wrapper.
 */
package nci.dsp.gxzc.upm.client.util;

import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.Cookie;

import nci.dsp.gxzc.FakeHttp;
import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.base.dto.UpmRolesDTO;
import nci.dsp.gxzc.upm.client.cache.SpyMemcachedManager;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class UpmUtilTest {
	private static final String UPM = "http://127.0.0.1:18091/GXZC_JCQXYY";

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();

	/**
	 * Each call signs the user in under a new token, so two users in one test, or one user signed
	 * in twice, hold separate tokens.
	 */
	private static FakeHttp signedIn(String name) throws Exception {
		FakeHttp http = new FakeHttp();
		http.cookies.add(new Cookie("CAS_TOKEN", Platform.signIn(name)));
		return http;
	}

	@Test
	public void keepsTheSignedInUserInMemcache() throws Exception {
		FakeHttp http = signedIn("zhangsan");
		// The token is taken from the cookie, and the user is read back from memcached with it.
		String token = UpmUtil.getToken(http.request());
		assertEquals("张三", UpmInnerUtil.getUserByToken(token).getPerson().getPersonTrueName());
		assertEquals("zhangsan@mail.example", UpmUtil.getCurrentUser(http.request()).getUserLoginName());
		assertEquals("ORG001", UpmUtil.getCurrentUserOrgId(http.request()));
		// A token that is not in memcached gives null.
		assertNull(UpmUtil.getCurrentUser("unknown"));

		FakeHttp fromSession = new FakeHttp();
		fromSession.session.put("CAS_TOKEN", token);
		// With no cookie, the token is found in the session under the same name.
		assertEquals(token, UpmUtil.getToken(fromSession.request()));
		UpmUtil.delToken(http.request(), http.response());
		// For a cookie token, delToken expires the cookie with max age 0; for a session token, it
		// empties the session.
		assertEquals(0, http.responseCookies.get(0).getMaxAge());
		UpmUtil.delToken(fromSession.request(), fromSession.response());
		assertTrue(fromSession.session.isEmpty());
		UpmUtil.addCasTokenCookie(http.response(), token);
		// Index 1 because delToken added the first response cookie.
		assertEquals(token, http.responseCookies.get(1).getValue());

		UpmUtil.setSeriableObjToSession(http.request(), "k", "v");
		assertEquals("v", UpmUtil.getSeriableObjFromSession(http.request(), "k"));
		UpmUtil.setSeriableObjToMemcache("upm-util-test", "v", 60);
		// Of the two keys only the stored one comes back; the absent key adds nothing to the
		// result.
		assertEquals(1, UpmUtil.getSeriableObjFromMemcache(Arrays.asList("upm-util-test", "absent")).size());
		UpmUtil.deleteSeriableObjFromeMemcache("upm-util-test");
		assertNull(UpmUtil.getSeriableObjFromMemcache("upm-util-test"));
		SpyMemcachedManager cache = SpyMemcachedManager.getInstance(SiConfigUtil.getCacheServiceUrl());
		// add stores only when the key is absent, so the second add fails; replace then overwrites
		// the value, and the new value is read back.
		assertTrue(cache.add("upm-util-test", "a", 60) && !cache.add("upm-util-test", "b", 60));
		assertTrue(cache.replace("upm-util-test", "c", 60) && "c".equals(cache.asyncGet("upm-util-test")));
		assertTrue(cache.delete("upm-util-test"));

		assertEquals("XXZX01", UpmInnerUtil.getUpmYunCard());
		// a user whose roles the permission server has yet to give asks for them
		UpmInnerUtil.updateUserToMemcache("no-roles", new UpmUser(), SiConfigUtil.getCacheServiceUrl(), 60);
		UpmInnerUtil.updateUserRolesByToken("no-roles");
		// urlEqualTo compares the whole path and query, so the request must carry exactly the
		// token and ajax=true.
		platform.verify(getRequestedFor(urlEqualTo("/GXZC_JCQXYY/role/selectRoleLevelAjax?token=no-roles&ajax=true")));
	}

	@Test
	public void asksThePermissionServerWhoMayDoWhat() throws Exception {
		FakeHttp zhangsan = signedIn("zhangsan");
		FakeHttp lisi = signedIn("lisi");
		// isAuthed takes a request or a token, with or without an app code: the second user is
		// refused report.jsp but allowed plain.jsp.
		assertTrue(UpmUtil.isAuthed(zhangsan.request(), "/report.jsp"));
		assertFalse(UpmUtil.isAuthed(lisi.request(), "/report.jsp", "GXZC_EXAMPLE"));
		assertTrue(UpmUtil.isAuthed(UpmUtil.getToken(lisi.request()), "/plain.jsp", "GXZC_EXAMPLE"));
		assertTrue(UpmUtil.isAdmin(zhangsan.request()));
		assertFalse(UpmUtil.isAdmin(lisi.request()));
		assertTrue(UpmUtil.isAdmin("zhangsan@mail.example", "GXZC_EXAMPLE"));
		assertTrue(UpmUtil.isAdminByToken(UpmUtil.getToken(zhangsan.request()), "GXZC_EXAMPLE"));
		assertFalse(UpmUtil.isAdminByToken("unknown", "GXZC_EXAMPLE"));
	}

	@Test
	public void refusesBlankOrLongResourcesAndUnknownUsers() throws Exception {
		String token = UpmUtil.getToken(signedIn("zhangsan").request());
		assertFalse(UpmUtil.isAuthed(token, " ", "GXZC_EXAMPLE"));
		// Appending 200 x characters makes the resource too long. A blank resource, an empty app
		// code or an unknown token also give false.
		assertFalse(UpmUtil.isAuthed(token, "/report.jsp" + new String(new char[200]).replace('\0', 'x'), "GXZC_EXAMPLE"));
		assertFalse(UpmUtil.isAuthed(token, "/report.jsp", ""));
		assertFalse(UpmUtil.isAuthed("unknown", "/report.jsp", "GXZC_EXAMPLE"));
	}

	@Test
	public void queriesRolesAndResources() throws Exception {
		FakeHttp http = signedIn("zhangsan");
		String token = UpmUtil.getToken(http.request());
		assertTrue(UpmUtil.hasRoleByCode(token, "EXAMPLE_REPORT"));
		assertFalse(UpmUtil.hasRoleByCode(token, "EXAMPLE_ADMIN"));
		// The first user has two roles, R_EXAMPLE and R_REPORT, both under GXZC_EXAMPLE, so
		// another app code gives none.
		assertEquals(2, UpmUtil.getBelongRolesList(token).size());
		assertEquals(2, UpmUtil.getBelongRolesList(token, "GXZC_EXAMPLE").size());
		assertEquals(Arrays.asList("R_EXAMPLE", "R_REPORT"), UpmUtil.getVisitRoleIdsList(token));
		assertEquals(Arrays.asList("R_EXAMPLE", "R_REPORT"), UpmUtil.getVisitRoleIdsList(token, "GXZC_EXAMPLE"));
		assertTrue(UpmUtil.getVisitRoleIdsList(token, "OTHER").isEmpty());

		// The permission server address is passed in; the list is raw, so each element is cast.
		List roles = UpmUtil.getRolesByUserId(UPM, "zhangsan@mail.example", "GXZC_EXAMPLE");
		assertEquals("R_REPORT", ((UpmRolesDTO) roles.get(1)).getRoleId());
		assertEquals("EXAMPLE_REPORT", UpmUtil.getRoleInfoByRoleId("R_REPORT").getComponentId());
		assertEquals(2, UpmUtil.getAllRolesBySystemCode("GXZC_EXAMPLE").size());
		assertEquals(2, UpmUtil.findUserResources(http.request()).size());
		assertEquals("report.jsp", UpmUtil.findUserResourcesByToken(token, "GXZC_EXAMPLE").get("actions").get(0).getResourceDesc());

		List<Person> people = UpmUtil.findAllRelatedUsersByRole(UPM, "R_EXAMPLE", "ORG001", "1");
		assertEquals("科长", people.get(0).getExtend().get("duty"));
		assertEquals("zhangsan@mail.example", people.get(0).getMail());
		// The same role and org with an empty last argument give an empty list.
		assertTrue(UpmUtil.findAllRelatedUsersByRole(UpmContains.getUpmServiceUrl(), "R_EXAMPLE", "ORG001", "").isEmpty());
	}
}
