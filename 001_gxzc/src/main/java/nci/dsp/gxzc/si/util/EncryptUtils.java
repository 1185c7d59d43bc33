/*
 * Encrypts text with DES and returns the ciphertext as lowercase hex; a single shared instance
 * serves all callers.
 */
package nci.dsp.gxzc.si.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密工具类，密文以十六进制表示，便于放在URL中传递
 */
public class EncryptUtils {
	private static final EncryptUtils instance = new EncryptUtils();

	public static EncryptUtils getInstance() {
		return instance;
	}

	/**
	 * 以密钥的前8个字节做DES加密
	 */
	public String DESencode(String text, String key) throws Exception {
		// The key's UTF-8 bytes are cut or zero-padded to exactly 8. A 3-byte key gets 5 zero
		// bytes appended, and only the first 8 bytes of a longer key count.
		DESKeySpec spec = new DESKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8));
		// ECB with PKCS5 padding: 5 bytes of text give one 8-byte block, and 8 bytes give two.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			// Each byte becomes two hex digits, so the result is twice the ciphertext length.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
