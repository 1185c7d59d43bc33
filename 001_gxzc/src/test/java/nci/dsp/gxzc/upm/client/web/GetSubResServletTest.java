/*
 * Runs the example web app against a WireMock server that answers the platform's HTTP calls, then
 * checks what startup left behind and how the menu servlet builds its answer. Both class rules are
 * static, so one server and one app serve every test in the class, and entries one test puts into
 * memcache can reach the others unless removed. app.get returns the status code first, then
 * headers and body, which is why answers are checked with startsWith and regular expressions.
 */
package nci.dsp.gxzc.upm.client.web;

import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.ExampleApp;
import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.upm.client.base.UpmConstant;
import nci.dsp.gxzc.upm.client.base.dto.UpmResourcesDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmSystemAppDTO;
import nci.dsp.gxzc.upm.client.base.dto.UpmSystemDTO;
import nci.dsp.gxzc.upm.client.util.JsonOperUtil;
import nci.dsp.gxzc.upm.client.util.UpmUtil;
import nci.dsp.gxzc.upm.client.web.service.model.ListResponse;

import net.sf.json.JSONObject;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class GetSubResServletTest {
	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();
	@ClassRule
	public static ExampleApp app = new ExampleApp();

	@Test
	public void startupPulledTheConfigAndStartedTheEtcdThread() {
		platform.verify(getRequestedFor(urlEqualTo("/GXZC_JCPZZX/api/config/base")));
		platform.verify(getRequestedFor(urlEqualTo("/GXZC_JCPZZX/api/config/jcfw/card/XXZX01")));
		// OR-ing over every live thread makes the flag true if any one thread is a daemon named
		// Etcd; a non-daemon thread with that name does not count.
		boolean watching = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			watching |= "Etcd".equals(thread.getName()) && thread.isDaemon();
		}
		assertTrue(watching);
		// File.separator keeps this check valid for both Windows and Unix paths, and the path must
		// end with a separator after prop.
		assertTrue(UpmConstant.configFilePath.endsWith("WEB-INF" + File.separator + "prop" + File.separator));
	}

	@Test
	public void givesTheMenuFromThePermissionServer() throws Exception {
		String answer = app.get("/menu", "CAS_TOKEN=" + Platform.signIn("zhangsan"));
		assertTrue(answer, answer.startsWith("200"));
		// (?s) lets . cross line breaks, and the pattern requires M2 with target frmright to
		// appear before M1 with target _blank.
		assertTrue(answer.matches("(?s).*\"id\":\"M2\".*\"target\":\"frmright\".*\"id\":\"M1\".*\"target\":\"_blank\".*"));
		assertTrue(answer.contains("\"url\":\"http://127.0.0.1:8080/GXZC_EXAMPLE/plain.jsp\""));
	}

	@Test
	public void givesTheMenuFromMemcacheOnceThePermissionServerFilledIt() throws Exception {
		UpmSystemDTO system = new UpmSystemDTO();
		system.setComponentId("GXZC_EXAMPLE");
		system.setSystemUrl("http://127.0.0.1:8080/GXZC_EXAMPLE");
		UpmSystemAppDTO part = new UpmSystemAppDTO("A1", "S1", "GXZC_EXAMPLE_PART", "http://127.0.0.1:8080/part", "", "", "", "");
		Map<String, Object> systemInfo = new HashMap<String, Object>();
		systemInfo.put("system", system);
		systemInfo.put("app", new ArrayList<Object>(Arrays.asList(part)));
		// Cached in the order later, first, with display orders 5 and 1, while the assertion below
		// expects C1 ahead of C2: display order, not cached order.
		UpmResourcesDTO later = menu("C2", 5, "later.jsp");
		UpmResourcesDTO first = menu("C1", 1, "first.jsp");
		first.setIsFromParentComponent("1");
		first.setParentComponentId("GXZC_EXAMPLE_PART");
		UpmUtil.setSeriableObjToMemcache("XXZX01|GXZC_UPM_SYSTEM", new ArrayList<Object>(Arrays.asList(systemInfo)), 60);
		UpmUtil.setSeriableObjToMemcache("XXZX01|R_EXAMPLE|" + UpmConstant.MENU_RESOURCES_ROOT,
				new ArrayList<Object>(Arrays.asList(later, first)), 60);
		// With both factory status flags at "true", the request is expected to be answered from
		// the cache entries above.
		UpmUtil.setSeriableObjToMemcache(UpmConstant.CACHE_ROLE_FACTORY_STATUS_KEY, "true", 60);
		UpmUtil.setSeriableObjToMemcache(UpmConstant.CACHE_SYSTEM_FACTORY_STATUS_KEY, "true", 60);
		try {
			String answer = app.get("/menu?id=" + UpmConstant.MENU_RESOURCES_ROOT, "CAS_TOKEN=" + Platform.signIn("lisi"));
			assertTrue(answer, answer.matches("(?s).*\"id\":\"C1\".*\"url\":\"http://127.0.0.1:8080/part/first.jsp\""
					+ ".*\"id\":\"C2\".*\"url\":\"http://127.0.0.1:8080/GXZC_EXAMPLE/later.jsp\".*"));
		} finally {
			// Removing the flags keeps later tests from being answered from this test's cached
			// menu.
			UpmUtil.deleteSeriableObjFromeMemcache(UpmConstant.CACHE_ROLE_FACTORY_STATUS_KEY);
			UpmUtil.deleteSeriableObjFromeMemcache(UpmConstant.CACHE_SYSTEM_FACTORY_STATUS_KEY);
		}
	}

	private static UpmResourcesDTO menu(String id, int order, String page) {
		UpmResourcesDTO menu = new UpmResourcesDTO(id);
		menu.setResourceName(id);
		menu.setComponentId("GXZC_EXAMPLE");
		menu.setDisplayOrder(order);
		menu.setResourceDesc(page);
		return menu;
	}

	@Test
	public void transfersEachResourceOnce() {
		ListResponse resources = (ListResponse) JSONObject.toBean(
				JSONObject.fromObject("{list:[{resourceId:'R1'},{resourceId:'R2'},{resourceId:'R1'}]}"), ListResponse.class,
				new HashMap<Object, Object>());
		// R1 appears twice in the input, and the expected size 2 with R2 at index 1 means the
		// result holds R1 then R2, each once.
		List<UpmResourcesDTO> list = new JsonOperUtil().transferObjToList(UpmResourcesDTO.class, resources.getList());
		assertEquals(2, list.size());
		assertEquals("R2", list.get(1).getResourceId());
	}
}
