package nci.dsp.gxzc;

import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.util.UpmInnerUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

/**
 * The platform stand-in of stubs/platform, in the test's own JVM on 127.0.0.1:18091, where the
 * test settings (cas.properties, LOCALCONFIG.xml) point.
 */
public class Platform {

	public static WireMockClassRule standIn() {
		return new WireMockClassRule(options().bindAddress("127.0.0.1").port(18091).usingFilesUnderDirectory("../stubs/platform"));
	}

	/**
	 * Signs the user of stubs/platform/users/name.json in as the sign-in server would: into
	 * memcached under a fresh token.
	 */
	public static String signIn(String name) throws IOException {
		UpmUser user = new ObjectMapper().readValue(new File("../stubs/platform/users/" + name + ".json"), UpmUser.class);
		// A random suffix keeps repeated sign-ins of the same name from sharing, or overwriting,
		// one memcached entry.
		String token = name + "-" + UUID.randomUUID();
		// The entry expires after the 600 passed here.
		UpmInnerUtil.updateUserToMemcache(token, user, SiConfigUtil.getCacheServiceUrl(), 600);
		return token;
	}
}
