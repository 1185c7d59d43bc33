/*
 * Checks the app permission helpers against the permission server on the WireMock server: saving
 * and deleting an app, a user's access to app resources, menu resources and roles, and role-to-app
 * links. The second test checks that refusals come back as null, false or an empty list.
 */
package nci.dsp.gxzc.upm.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.upm.client.base.dto.UpmAppDTO;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class AppQxUtilTest {

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();

	@Test
	public void keepsAppsAndTheirPermissionsWithTheVisitToken() {
		UpmAppDTO app = new UpmAppDTO();
		app.setAppCode("APP1");
		app.setAppName("应用一");
		assertEquals("http://127.0.0.1:8080/APP1", AppQxUtil.saveApp(app).getAppUrl());
		assertTrue(AppQxUtil.deleteApp("APP1"));
		assertTrue(UpmUtil.checkUserAppRespurce("zhangsan@mail.example", "APP1"));
		assertEquals("应用一", UpmUtil.allUserAppResources("zhangsan@mail.example").get(0).getAppName());
		assertEquals("app1.jsp", UpmUtil.appMenuResources("APP1").get(0).getResourceDesc());
		assertEquals("R_EXAMPLE", AppQxUtil.getRoles("APP1").get(0).getRoleId());
		assertTrue(AppQxUtil.saveRoleAppMap("R_EXAMPLE", "APP1"));
		// The overload that also takes the app name is expected to succeed for the same role and
		// app.
		assertTrue(AppQxUtil.saveRoleAppMap("R_EXAMPLE", "APP1", "应用一"));
	}

	@Test
	public void refusesWhatThePermissionServerRefuses() {
		// An app with no code gets null; another app, user or role gets false or an empty list.
		assertNull(AppQxUtil.saveApp(new UpmAppDTO()));
		assertFalse(AppQxUtil.deleteApp("APP2"));
		assertFalse(AppQxUtil.checkUserAppRespurce("lisi@mail.example", "APP1"));
		assertTrue(AppQxUtil.allUserAppResources("lisi@mail.example").isEmpty());
		assertFalse(AppQxUtil.saveRoleAppMap("R_OTHER", "APP1"));
	}
}
