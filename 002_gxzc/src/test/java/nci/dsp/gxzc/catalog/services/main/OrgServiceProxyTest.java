/*
 * Tests the organization proxy against a WireMock server on a new dynamic port for each test. Each
 * test stubs the JSON answers it needs, calls the proxy, and checks how the status, detail, orgs,
 * users and total fields become beans, arrays, lists and maps. A stopped server covers the case
 * where the service cannot be reached.
 */
package nci.dsp.gxzc.catalog.services.main;

import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import nci.dsp.gxzc.catalog.services.data.Organize;
import nci.dsp.gxzc.catalog.services.data.Organizeobj;
import nci.dsp.gxzc.catalog.services.data.Person;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockRule;

public class OrgServiceProxyTest {
	/**
	 * JSON written with single quotes; the extend object is expected back as the bean's extend
	 * map.
	 */
	private static final String ORG = "{'orgId':'O1','orgFullName':'一级机构','orgLevel':1,'sysID':'S1','extend':{'code':'A'}}";
	private static final String USER = "{'personId':'P1','personTrueName':'张三','mail':'zs@mail.example'}";

	/**
	 * false turns off failing the test on unmatched requests, so a call without a stub gets
	 * WireMock's 404 instead.
	 */
	@Rule
	public WireMockRule directory = new WireMockRule(options().dynamicPort(), false);

	private OrgServiceProxy proxy;

	@Before
	public void setUp() {
		// The proxy is given the /services/OrgService address, yet the stubs sit under
		// /GXZC_JCJGFW/org/, where the test expects its calls to arrive.
		proxy = new OrgServiceProxy("http://127.0.0.1:" + directory.port() + "/GXZC_JCJGFW/services/OrgService");
	}

	private void answer(String path, String json) {
		// urlEqualTo matches path and query exactly, so parameter names, order and values must
		// equal those the proxy sends.
		directory.stubFor(get(urlEqualTo("/GXZC_JCJGFW/org/" + path)).willReturn(okJson(json)));
	}

	@Test
	public void looksUpOrganizations() {
		answer("getTopOrgs", "{'status':1,'detail':[" + ORG + "]}");
		answer("findOrganizeById?orgid=O1", "{'status':1,'detail':" + ORG + "}");
		answer("findOrganizeByCode?orgCode=A", "{'status':1,'detail':" + ORG + "}");
		answer("getChildOrgById?orgid=O1", "{'status':1,'detail':[" + ORG + "," + ORG + "]}");
		answer("getAllSubOrgByOrgId?orgid=O1", "{'status':1,'detail':[" + ORG + "]}");
		answer("getOrgBySysid?sysid=S1", "{'status':1,'detail':[" + ORG + "]}");
		answer("getAllOrg", "{'status':1,'orgs':[" + ORG + "]}");
		answer("getAllOrgUsers", "{'status':1,'orgs':[" + ORG + "],'users':[" + USER + "]}");
		// The proxy is called with 1000 and 5000 below and must ask for times=4000 to reach this
		// stub.
		answer("findOperationByTime?times=4000", "{'status':1,'orgs':[" + ORG + "],'users':[" + USER + "]}");

		Organize top = proxy.getTopOrgs()[0];
		assertEquals("一级机构", top.getOrgFullName());
		assertEquals("A", top.getExtend().get("code"));
		assertEquals("S1", proxy.findOrganizeById("O1").getSysID());
		assertEquals("O1", proxy.findOrganizeByCode("A").getOrgId());
		assertEquals(2, proxy.getChildOrgById("O1").length);
		assertEquals(1, proxy.getAllSubOrgByOrgId("O1").length);
		assertEquals(1, proxy.getOrgbySysID("S1")[0].getOrgLevel());
		assertEquals(1, proxy.getAllOrg().get("orgs").size());
		Map<String, List> withUsers = proxy.getAllOrgUser();
		assertEquals("张三", ((Person) withUsers.get("users").get(0)).getPersonTrueName());

		Map<String, Object> changes = proxy.findOperationByTime(1000L, 5000L);
		assertEquals(1, changes.get("state"));
		assertTrue(((List) changes.get("orgs")).get(0) instanceof Organizeobj);
	}

	@Test
	public void statusZeroOrMissingDetailGivesNothing() {
		answer("getTopOrgs", "{'status':0}");
		answer("findOrganizeById?orgid=O1", "{'status':1}");
		// With both times null, the expected request is times=0.
		answer("findOperationByTime?times=0", "{'status':0,'orgs':[" + ORG + "]}");

		assertNull(proxy.getTopOrgs());
		assertNull(proxy.findOrganizeById("O1"));
		Map<String, Object> changes = proxy.findOperationByTime(null, null);
		assertEquals(0, changes.get("state"));
		assertFalse(changes.containsKey("orgs"));
	}

	@Test
	public void pagedListsCarryTheirTotal() {
		answer("getAllOrg?currentPage=2&totalPerPage=15", "{'status':1,'total':16,'orgs':[" + ORG + "]}");
		answer("getAllUser?currentPage=1&totalPerPage=15", "{'status':1,'users':[" + USER + "]}");

		Map<String, Object> orgs = proxy.getAllOrg(2, 15);
		// The numeric total 16 is expected back as the String "16".
		assertEquals("16", orgs.get("total"));
		assertEquals(1, ((List) orgs.get("orgs")).size());
		Map<String, Object> users = proxy.getAllUser(1, 15);
		assertEquals(1, ((List) users.get("users")).size());
		// An answer without a total gives no total key at all, not a null or zero entry.
		assertFalse(users.containsKey("total"));
	}

	@Test
	public void unreachableServiceGivesNothing() {
		directory.stop();
		assertNull(proxy.getTopOrgs());
		// The array getter gives null while the map getter gives an empty map, not null.
		assertTrue(proxy.getAllOrg().isEmpty());
	}
}
