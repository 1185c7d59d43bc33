package nci.dsp.gxzc;

import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

/**
 * The platform stand-in of stubs/platform, in the test's own JVM on 127.0.0.1:18091, where the
 * test settings (cas.properties, LOCALCONFIG.xml) point.
 */
public class Platform {

	public static WireMockClassRule standIn() {
		return new WireMockClassRule(options().bindAddress("127.0.0.1").port(18091).usingFilesUnderDirectory("../stubs/platform"));
	}
}
