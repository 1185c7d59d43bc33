/*
 * Registers a service instance with the config center on the WireMock server, then reads it and
 * related records back through UpmContains, and applies for and checks a visit token. The second
 * test checks that answers whose code is not 0 come out of SrdServiceUtil as null or false.
 */
package nci.dsp.gxzc.si.service;

import static com.github.tomakehurst.wiremock.client.WireMock.equalTo;
import static com.github.tomakehurst.wiremock.client.WireMock.postRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nci.dsp.gxzc.Platform;
import nci.dsp.gxzc.si.pzzx.vo.ServiceInstanceVO;
import nci.dsp.gxzc.upm.client.base.UpmContains;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class SrdServiceUtilTest {

	@ClassRule
	public static WireMockClassRule platform = Platform.standIn();

	@Test
	public void registersFindsAndAuthorizesServices() {
		// Parsing the URL sets protocol, address, port 8080 and context path; code, name and card
		// are then added by hand.
		ServiceInstanceVO self = SiConfigUtil.parseUrltoInstance("http://127.0.0.1:8080/GXZC_EXAMPLE");
		self.setServiceCode("GXZC_EXAMPLE");
		self.setServiceName("示例系统");
		self.setCardId("XXZX01");
		assertTrue(UpmContains.registerService(self));
		// verify checks that the registration was sent as a form POST carrying the context path
		// taken from the URL and the service name as given.
		platform.verify(postRequestedFor(urlEqualTo("/GXZC_JCPZZX/api/instance/register"))
				.withFormParam("contextPath", equalTo("GXZC_EXAMPLE")).withFormParam("serviceName", equalTo("示例系统")));

		assertEquals("8080", UpmContains.getService("GXZC_EXAMPLE", "XXZX01").getString("port"));
		assertEquals("zone1/XXZX01", UpmContains.getCodeFullPath("XXZX01"));
		assertEquals("ZR_EXAMPLE", UpmContains.getOutsyn("GXZC_EXAMPLE").getZrClientId());
		assertEquals("GXZC_EXAMPLE", UpmContains.getAllOutsyn().get(0).getAppCode());
		assertEquals("GXZC_EXAMPLE", UpmContains.getServiceInstance("XXZX01", "GXZC_EXAMPLE").getJSONObject("detail").getString("contextPath"));
		assertEquals("示例系统", UpmContains.getServiceModel("GXZC_EXAMPLE").getString("serviceName"));

		// The id and secret are the pair SiConfigUtil reads as client id and secret; the token
		// VT-EXAMPLE that comes back is then accepted by authToken.
		String token = UpmContains.applyToken("GXZC_EXAMPLE", "example-secret", 1L);
		assertEquals("VT-EXAMPLE", token);
		assertTrue(UpmContains.authToken(token));
	}

	@Test
	public void aCodeOtherThanZeroGivesNothing() {
		// An empty instance is refused, an unknown code gives null in every lookup, a wrong secret
		// gets no token, and a token that was never issued fails authToken.
		assertFalse(SrdServiceUtil.registerService(new ServiceInstanceVO()));
		assertNull(SrdServiceUtil.getService("unknown", "XXZX01"));
		assertNull(SrdServiceUtil.getCodeFullPath("unknown"));
		assertNull(SrdServiceUtil.getOutsyn("unknown"));
		assertNull(SrdServiceUtil.getServiceInstance("XXZX01", "unknown"));
		assertNull(SrdServiceUtil.getServiceModel("unknown"));
		assertNull(SrdServiceUtil.applyToken("GXZC_EXAMPLE", "wrong", 1L));
		assertFalse(SrdServiceUtil.authToken("forged"));
	}
}
