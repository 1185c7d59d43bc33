/*
 * Runs three command-line mains in-process against a WireMock server replaying the mappings under
 * ../stubs/platform and checks what each prints. run builds the service URL from the server's
 * port, sends System.out to a UTF-8 buffer while main runs, then restores it.
 */
package nci.dsp.gxzc.test;

import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import nci.dsp.gxzc.catalog.services.main.UserServiceProxy;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

/**
 * The command-line checks against the platform stand-in's directory service.
 */
public class MainsTest {
	/**
	 * One server serves all tests on a free port, so URLs read platform.port() when they are
	 * built.
	 */
	@ClassRule
	public static WireMockClassRule platform = new WireMockClassRule(options().dynamicPort().usingFilesUnderDirectory("../stubs/platform"));

	private static String run(String service, Class<?> main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// The Object cast passes the array as main's one argument rather than as varargs.
			main.getMethod("main", String[].class).invoke(null, (Object) new String[] {
					"http://127.0.0.1:" + platform.port() + "/GXZC_JCJGFW/services/" + service });
		} finally {
			System.setOut(out);
		}
		// Line endings become \n so expected strings match on any OS.
		return printed.toString("UTF-8").replace(System.lineSeparator(), "\n");
	}

	@Test
	public void printsTopOrgsWithExtendEntriesAndSubOrgs() throws Exception {
		// Qualified because org.junit.Test is imported.
		assertEquals("一级机构\nORG001\naddress:一号楼\n二级机构\nORG002\n三级机构\nORG003\n", run("OrgService", nci.dsp.gxzc.test.Test.class));
	}

	@Test
	public void printsUsersByNameWithoutHeadPhotoThenARoleCount() throws Exception {
		assertEquals("password:zhouyi@mail.example\npassword:周一\npassword:计算机\npassword:1\npassword:0\npassword:1024\n"
				+ "password:S4\ntitle:工程师\n1\n", run("UserService", Test1.class));
	}

	@Test
	public void printsAnEmailToken() throws Exception {
		assertEquals("MAIL-TOKEN-1\n", run("UserService", UserServiceProxy.class));
	}
}
