/*
 * Runs SynOrgUser.main against a WireMock server that replays stubs from ../stubs/platform. It
 * checks the text printed while the organization tree is walked: each organization and user in
 * order, with the organization and person counts rising as the walk goes on.
 */
import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.ClassRule;
import org.junit.Test;

import com.github.tomakehurst.wiremock.junit.WireMockClassRule;

public class SynOrgUserTest {
	/**
	 * One server on a dynamic port serves the whole class; main receives that port inside its base
	 * URL.
	 */
	@ClassRule
	public static WireMockClassRule platform = new WireMockClassRule(options().dynamicPort().usingFilesUnderDirectory("../stubs/platform"));

	@Test
	public void walksTheOrganizationTreeWithRunningCounts() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is replaced with a UTF-8 capture so the Chinese names compare correctly. The
		// finally block restores it even if main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SynOrgUser.main(new String[] { "http://127.0.0.1:" + platform.port() + "/GXZC_JCJGFW/" });
		} finally {
			System.setOut(out);
		}
		String walk = printed.toString("UTF-8");
		// (?s) lets the final .* after end2 span the rest of the output, and each \\s+ accepts any
		// mix of spaces and line breaks between the printed lines.
		assertTrue(walk, walk.matches("(?s)top  org  name:::一级机构  length:::1   orgcount:::1\\s+"
				+ "parent orgId:::ORG001    children length::1  user::::张三   personcount:::1\\s+"
				+ "  org  name:::二级机构   orgcount:::2\\s+"
				+ "parent orgId:::ORG002    children length::1  user::::李四   personcount:::2\\s+"
				+ "  org  name:::三级机构   orgcount:::3\\s+end2:.*"));
	}
}
