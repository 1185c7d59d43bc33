package nci.dsp.gxzc.si.service;

import static com.github.tomakehurst.wiremock.client.WireMock.get;
import static com.github.tomakehurst.wiremock.client.WireMock.ok;
import static com.github.tomakehurst.wiremock.client.WireMock.okJson;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.si.cas.vo.BaseService;
import nci.dsp.gxzc.si.cas.vo.SynAppVO;
import nci.dsp.gxzc.si.config.ConfigInstallUtil;
import nci.dsp.gxzc.si.pzzx.vo.ServiceInstanceVO;
import nci.dsp.gxzc.upm.client.base.UpmContains;
import nci.dsp.gxzc.upm.client.util.ZongRuanConfigUtil;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class SiConfigUtilTest {
	private static final String STAND_IN = "http://127.0.0.1:18091";

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();

	@Test
	public void readsConfigCenterBaseSettingsAndComponents() {
		assertEquals(STAND_IN + "/GXZC_JCPZZX", SiConfigUtil.getConfigServiceUrl());
		// The returned value is not used; only the settings it leaves behind are checked by the
		// getters below.
		SiConfigUtil.getConfigInfo();
		// no ports in the answer: the default ports
		assertEquals("127.0.0.1:9092", SiConfigUtil.getkafkaServiceUrl());
		assertEquals("127.0.0.1:11211", SiConfigUtil.getCacheServiceUrl());
		assertEquals("127.0.0.1:2379", SiConfigUtil.getEtcdServiceUrl());
		assertEquals("gxzc", UpmContains.getDomain());

		assertEquals(STAND_IN + "/GXZC_JCDDDL/services/SSOUtil", UpmContains.getCasWebServiceUrl());
		assertEquals(STAND_IN + "/GXZC_JCJGFW/services/OrgService", UpmContains.getOrgServiceUrl());
		assertEquals(STAND_IN + "/GXZC_JCJGFW/services/UserService", UpmContains.getUserServiceUrl());
		BaseService base = new BaseService();
		assertEquals(STAND_IN + "/GXZC_JCQXYY", base.getUpmManageUrl());
		assertEquals(STAND_IN + "/GXZC_JCDDDL", base.getCasManageUrl());
		assertEquals(STAND_IN + "/GXZC_JCJGGL", base.getUserOrgManageUrl());
		assertEquals(STAND_IN + "/JCKJ_RJGL", base.getAppstoreUrl());
		assertEquals(STAND_IN + "/JCKJ_FWSD", base.getSestoreUrl());
		assertEquals(STAND_IN + "/JCKJ_RWRZ", base.getRwrzUrl());
		assertEquals(STAND_IN + "/JCFW_RZGLFW", base.getLogManageUrl());

		assertFalse(SiConfigUtil.getUseYun());
		assertFalse(SiConfigUtil.getUseFramework());
		assertFalse(SiConfigUtil.getUse9SystemIntegration());
		// The status time is in seconds: 30 * 60 = 1800, half an hour.
		assertEquals(30 * 60, SiConfigUtil.getUserStatusTime());
		assertEquals("-1", SiConfigUtil.getRedirectUrl());
		assertEquals("GXZC_EXAMPLE", SiConfigUtil.getClientId());
		assertEquals("example-secret", SiConfigUtil.getClientSecreate());
	}

	@Test
	public void findsServiceInstances() {
		assertEquals("XXZX01", UpmContains.getInfoCenter());
		// The card code URL is the zone and the info center joined by a slash, while the info
		// center alone is XXZX01.
		assertEquals("zone1/XXZX01", SiConfigUtil.getYunCardCodeUrl());
		ServiceInstanceVO upm = SiConfigUtil.getServiceAccessDetail("GXZC_JCQXYY");
		assertEquals("18091", upm.getPort());
		assertEquals(STAND_IN + "/GXZC_JCQXYY", SiConfigUtil.parseInstanceToUrl(upm));
		assertEquals(STAND_IN + "/GXZC_JCQXYY", UpmContains.getWebAppUrl("GXZC_JCQXYY"));
		assertEquals("http://127.0.0.1:8080/GXZC_EXAMPLE", UpmContains.getWebLocalAppUrl());
		// With cloud deployment off, the cloud lookup gives an empty string even for a component
		// that is known.
		assertEquals("", SiConfigUtil.getCloudWebAppIpAndPort("GXZC_JCQXYY"));

		ServiceInstanceVO parsed = SiConfigUtil.parseUrltoInstance("https://host.example:8443/ctx");
		assertEquals("https|host.example|8443|ctx",
				parsed.getProtocol() + "|" + parsed.getAddress() + "|" + parsed.getPort() + "|" + parsed.getContextPath());
		// A host:port pair with no protocol or context parses and is written back unchanged.
		ServiceInstanceVO plain = SiConfigUtil.parseUrltoInstance("127.0.0.1:11211");
		assertEquals("127.0.0.1:11211", SiConfigUtil.parseInstanceToUrl(plain));
		// A bare word still gives an instance, not null, but its address stays null.
		assertNull(SiConfigUtil.parseUrltoInstance("nohost").getAddress());
	}

	@Test
	public void refusesInstancesWithAMissingPartOrAnError() {
		// Each stub answers code 0 but lacks one part: the contextPath inside the detail, the
		// detail itself, or the whole data; each case must end in null or an empty URL.
		platform.stubFor(get(urlEqualTo("/GXZC_JCPZZX/api/config/serviceinstance/XXZX01/NO_CONTEXT"))
				.willReturn(okJson("{'code':'0','data':{'detail':{'protocol':'http','address':'127.0.0.1','port':'1'}}}")));
		assertEquals("", SiConfigUtil.getWebAppUrl("NO_CONTEXT"));
		platform.stubFor(get(urlEqualTo("/GXZC_JCPZZX/api/config/serviceinstance/XXZX01/NO_DETAIL")).willReturn(okJson("{'code':'0','data':{}}")));
		platform.stubFor(get(urlEqualTo("/GXZC_JCPZZX/api/config/serviceinstance/XXZX01/NO_DATA")).willReturn(okJson("{'code':'0'}")));
		assertNull(SiConfigUtil.getServiceAccessDetail("NO_DETAIL"));
		assertEquals("", SiConfigUtil.getWebAppUrl("NO_DATA"));
		// An id with no stub gets WireMock's default 404, which also gives null.
		assertNull(SiConfigUtil.getServiceAccessDetail("unknown"));
		// A blank component id gives an empty URL.
		assertEquals("", SiConfigUtil.getWebAppUrl(" "));
	}

	@Test
	public void aMissingStatusTimeGivesFourWeeks() throws Exception {
		// an empty cas.properties ahead of the class path, in a class loader of its own
		File settings = new File("target/no-status-time");
		// The stream is closed at once, so cas.properties exists with zero bytes.
		settings.mkdirs();
		new FileOutputStream(new File(settings, "cas.properties")).close();
		List<URL> path = new ArrayList<URL>();
		path.add(settings.toURI().toURL());
		// The test's own class path follows the directory, so every other class and resource is
		// found as usual while cas.properties is found first in the empty file.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			path.add(new File(entry).toURI().toURL());
		}
		// The parent is the system loader's parent, not the system loader, so SiConfigUtil is
		// loaded again from these URLs rather than delegated to the copy already loaded. Its
		// static settings are therefore read afresh, and the method is called by reflection on
		// that new class. The expected value is 60*60*24*28 = 2419200 seconds.
		try (URLClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent())) {
			assertEquals(60 * 60 * 24 * 28, loader.loadClass(SiConfigUtil.class.getName()).getMethod("getUserStatusTime").invoke(null));
		}
	}

	@Test
	public void mapsTheSyncedAppCodeWhenTheSsoAsksForIt() {
		assertEquals("GXZC_EXAMPLE", UpmContains.getCurrentAppCode("GXZC_EXAMPLE"));
		SynAppVO app = UpmContains.getSynAppByCode("GXZC_EXAMPLE");
		assertEquals("zr-secret", app.getSynSecret());
		assertNull(SiConfigUtil.getSynAppByCode("UNKNOWN"));

		// Before this stub the same call gave the app code itself; once useAuth answers true it
		// gives the synced client id ZR_EXAMPLE, and an unknown code gives null.
		platform.stubFor(get(urlEqualTo("/GXZC_JCDDDL/cas/zrconfig/useAuth")).willReturn(ok("true")));
		assertEquals("ZR_EXAMPLE", SiConfigUtil.getCurrentAppCode("GXZC_EXAMPLE"));
		assertNull(SiConfigUtil.getCurrentAppCode("UNKNOWN"));
		assertEquals("client_credentials", ZongRuanConfigUtil.getGrantType());
	}

	@Test
	public void missingLocalConfigGivesNothing() {
		ConfigInstallUtil install = new ConfigInstallUtil();
		// Without a local install config, both URLs come back empty while the info center comes
		// back null.
		assertEquals("", install.getFrameServiceUrl());
		assertEquals("", install.getSrdManagerUrl());
		assertNull(install.getInfoCenter());
	}
}
