/*
 * Checks the component ids read from the test cas.properties, the default ids used for keys it
 * leaves out, and which URLs are skipped as static pages.
 */
package nci.dsp.gxzc.si.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import nci.dsp.gxzc.upm.client.base.UpmContains;

import org.junit.Test;

public class SiComponentUtilTest {

	@Test
	public void readsComponentIdsWithTheirFallbacks() {
		assertEquals("GXZC_JCDDDL", UpmContains.getCasComponentId());
		assertEquals("GXZC_EXAMPLE", UpmContains.getSelfCompentId());
		assertEquals("GXZC_JCKJ", UpmContains.getFrameComponentId());
		assertEquals("GXZC_JCJGFW.JGFW", UpmContains.getOrgComponentId());
		assertEquals("GXZC_JCJGFW.YHFW", UpmContains.getUserComponentId());
		// left out of the test cas.properties
		assertEquals("JCFW_YQQXGL", SiComponentUtil.getAppQxComponentId());
		assertEquals("JCFW_RZGLFW", SiComponentUtil.getLogComponentId());
	}

	@Test
	public void ignoresPagesByContainedOrEndingText() {
		// Endings match regardless of case and only at the very end: main.JS is skipped but
		// main.js/page is not. The svg URL is skipped although .svg is not among these endings, so
		// it is the STATIC text it contains that counts.
		assertArrayEquals(new String[] { ".js", ".css", ".png", ".jpg", ".gif" }, UpmContains.getEndIgorePages());
		assertTrue(SiComponentUtil.isIgnoreUrl("http://127.0.0.1:8080/app/STATIC/logo.svg"));
		assertTrue(SiComponentUtil.isIgnoreUrl("http://127.0.0.1:8080/app/js/main.JS"));
		assertFalse(SiComponentUtil.isIgnoreUrl("http://127.0.0.1:8080/app/index.jsp"));
		assertFalse(SiComponentUtil.isIgnoreUrl("http://127.0.0.1:8080/app/main.js/page"));
	}
}
