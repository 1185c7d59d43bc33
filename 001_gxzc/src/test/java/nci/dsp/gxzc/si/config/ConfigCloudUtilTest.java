/*
 * Points ezservice.config at a test cloud.properties, then checks the cloud deployment that
 * ConfigCloudUtil reads from it and the SiConfigUtil settings that follow from it.
 */
package nci.dsp.gxzc.si.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nci.dsp.gxzc.si.service.SiConfigUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigCloudUtilTest {

	@BeforeClass
	public static void deployOnTheCloud() {
		// Set in @BeforeClass, so the property is in place before any test here first calls the
		// config classes.
		System.setProperty("ezservice.config", "src/test/resources/cloud.properties");
	}

	@Test
	public void readsTheCloudDeployment() {
		assertEquals("test cloud", ConfigCloudUtil.getCloudDetail().getName());
		// slashes are dropped from the cloud id
		assertEquals("zone1XXZX02", ConfigCloudUtil.getInfoCenter());
		assertEquals("http://127.0.0.1:18091/GXZC_JCQXYY", new ConfigCloudUtil().getComponentUrl("GXZC_JCQXYY"));

		assertTrue(SiConfigUtil.getUseYun());
		assertEquals("zone1XXZX02", SiConfigUtil.getYunCardCode());
		assertEquals("http://127.0.0.1:18091/GXZC_JCPZZX", SiConfigUtil.getConfigServiceUrl());
		assertEquals("127.0.0.1:18091", SiConfigUtil.getCloudWebAppIpAndPort("GXZC_JCQXYY"));
		// A component the cloud settings do not list gives an empty string, not null.
		assertEquals("", SiConfigUtil.getCloudWebAppIpAndPort("GXZC_ABSENT"));
	}
}
