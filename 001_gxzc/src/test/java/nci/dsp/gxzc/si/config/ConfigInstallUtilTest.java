package nci.dsp.gxzc.si.config;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.framework.isservice.ISServiceImplProxy;
import nci.dsp.gxzc.framework.modules.entity.Component;
import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.upm.client.base.UpmContains;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class ConfigInstallUtilTest {
	private static final String STAND_IN = "http://127.0.0.1:18091";

	/**
	 * As a class rule, the WireMock server is started once before the first test of the class and
	 * stopped after the last.
	 */
	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();

	/**
	 * Changing the JVM default locale makes a ResourceBundle lookup pick the _fw properties; it is
	 * never reset here, so it stays in force for whatever runs later in the same JVM.
	 */
	@BeforeClass
	public static void useTheIntegrationFrame() {
		// cas_fw.properties: use-framework=true, with the test LOCALCONFIG.xml
		Locale.setDefault(new Locale("fw"));
	}

	@Test
	public void readsTheLocalInstallConfig() throws Exception {
		ConfigInstallUtil install = new ConfigInstallUtil();
		assertEquals(STAND_IN + "/GXZC_ORG001", install.getFrameServiceUrl());
		assertEquals("ORG001,ORG002", UpmContains.getManageOrgIds());
		assertEquals("ORG001", install.getorgRootId());
		assertEquals("127.0.0.1", install.getDomain());
		assertEquals("GXZC_ORG001", install.getSysName());
		assertEquals("XXZX01", install.getInfoCenter());
		assertEquals(STAND_IN + "/GXZC_JCFWFX/services/uddiService", install.getSrdFinderServiceUrl());
		assertEquals(STAND_IN + "/GXZC_JCFWGL", install.getSrdManagerUrl());

		// from the frame service's component list, then asked one by one
		String frame = install.getFrameServiceUrl();
		assertEquals(STAND_IN + "/GXZC_JCQXYY", install.getComponentUrlByFrameService(frame, "GXZC_JCQXYY"));
		assertEquals(STAND_IN + "/JCKJ_RJGL", install.getComponentUrlByFrameService(frame, "JCKJ_RJGL"));
		Component added = new Component();
		added.setComCode("GXZC_NEW");
		// The module service is expected to answer with the code of the component it was given.
		assertEquals("GXZC_NEW", new ISServiceImplProxy(frame + "/services/ISServiceImpl").addModule(added));
	}

	@Test
	public void theRegistryManagerIsTheConfigCenter() {
		assertEquals(STAND_IN + "/GXZC_JCFWGL", SiConfigUtil.getConfigServiceUrl());
		assertEquals("XXZX01", SiConfigUtil.getYunCardCode());
		assertEquals(STAND_IN + "/GXZC_JCQXYY", SiConfigUtil.getUpmServiceUrl());
	}
}
