/*
 * Checks AuthUtil's helpers that need no server: removing sign-in parameters from the request
 * address, clearing the permission entries from a session and then quitting it, and mapping
 * directory Organize and Person records to permission objects.
 */
package nci.dsp.gxzc.upm.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import nci.dsp.gxzc.FakeHttp;
import nci.dsp.gxzc.catalog.services.data.Organize;
import nci.dsp.gxzc.catalog.services.data.Person;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.base.dto.UpmOrganizesDTO;

import org.junit.Test;

public class AuthUtilTest {
	private final AuthUtil auth = new AuthUtil();

	@Test
	public void dropsTheSignInParametersFromTheAddress() {
		FakeHttp http = new FakeHttp();
		http.query = "a=1&username=u&skinName=blue&casurl=x&b=2";
		// From a=1&username=u&skinName=blue&casurl=x&b=2, the URL form drops username and casurl
		// but keeps skinName, while the URI form also drops skinName, leaving a=1&b=2.
		assertEquals("http://127.0.0.1:8080/app/page?a=1&skinName=blue&b=2", auth.getRealUrlAddr(http.request()));
		assertEquals("/app/page?a=1&b=2", auth.getRealUriAddr(http.request()));
		http.query = "username=u";
		// When every parameter is dropped, the question mark goes too.
		assertEquals("/app/page", auth.getRealUriAddr(http.request()));
		// Null parameters give an empty string.
		assertEquals("", auth.getTempReqParams(null));
		// a prefix of a sign-in parameter's name is enough
		assertEquals("a=1", auth.getRealTempReqParams("remoteX=1&a=1"));
	}

	@Test
	public void clearsAndQuitsTheSession() {
		FakeHttp http = new FakeHttp();
		http.session.put("CAS_TOKEN", "T");
		http.session.put("themeColor", "red");
		http.session.put("mine", "kept");
		auth.clearUpmSession(http.request());
		// clearUpmSession removes CAS_TOKEN and themeColor but keeps other keys; quitSys then
		// empties the whole session.
		assertEquals(Collections.singletonMap("mine", "kept"), http.session);
		auth.quitSys(http.request());
		assertTrue(http.session.isEmpty());
	}

	@Test
	public void mapsDirectoryEntriesToPermissionUsers() {
		Organize org = new Organize();
		org.setOrgId("O1");
		org.setOrgShortName("一级");
		org.setOrgLevel(2);
		org.setOrgParentId("O0");
		UpmOrganizesDTO dto = auth.mapToUpmOrgDTO(org);
		assertEquals("O1|一级|2|O0", dto.getOrganizeId() + "|" + dto.getOrganizeName() + "|" + dto.getOrganizeLevel() + "|" + dto.getParentOrgId());
		// A null Organize still maps to an object whose fields are empty, whereas a null Person
		// maps to null.
		assertNull(auth.mapToUpmOrgDTO(null).getOrganizeId());

		Person person = new Person();
		person.setPersonId("P1");
		person.setMail("zs@mail.example");
		person.setCardID("C1");
		UpmUser user = auth.mapToUpmUser(person);
		// The person id and card go into the user's base info, and the mail becomes the login
		// name.
		assertEquals("P1", user.getUserBaseInfo().getUserId());
		assertEquals("C1", user.getUserBaseInfo().getCardId());
		assertEquals("zs@mail.example", user.getUserLoginName());
		assertNull(auth.mapToUpmUser(null));
	}
}
