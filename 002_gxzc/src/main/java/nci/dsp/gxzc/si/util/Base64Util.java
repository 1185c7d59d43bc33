package nci.dsp.gxzc.si.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of text, as the platform's services expect passwords and addresses.
 */
public class Base64Util {

	/**
	 * Standard alphabet with padding, so the result may hold "+", "/" and "=".
	 */
	public static String encoder(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
