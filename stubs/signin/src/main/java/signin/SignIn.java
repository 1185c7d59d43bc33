/*
 * Stand-in for the platform's sign-in server (single sign-on), which cannot be had here. As that
 * server does after a login, it stores a user in memcached under a fresh token, through the
 * library's UpmInnerUtil.updateUserToMemcache, and prints the token. The user is read from a JSON
 * file (a UpmUser, as under stubs/platform/users/); memcached is the one the config center names.
 */
package signin;

import java.io.File;
import java.util.UUID;

import nci.dsp.gxzc.si.service.SiConfigUtil;
import nci.dsp.gxzc.upm.client.auth.UpmUser;
import nci.dsp.gxzc.upm.client.util.UpmInnerUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

public class SignIn {

	public static void main(String[] args) throws Exception {
		UpmUser user = new ObjectMapper().readValue(new File(args[0]), UpmUser.class);
		String token = UUID.randomUUID().toString().replace("-", "");
		if (!UpmInnerUtil.updateUserToMemcache(token, user, SiConfigUtil.getCacheServiceUrl(),
				SiConfigUtil.getUserStatusTime())) {
			throw new IllegalStateException("memcached " + SiConfigUtil.getCacheServiceUrl() + " did not take the user");
		}
		System.out.println(token);
		System.exit(0);
	}
}
