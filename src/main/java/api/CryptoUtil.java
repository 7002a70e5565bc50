/*
 * Converts text to Base64 AES ciphertext and back with the one key in KEY; each call builds its
 * own Cipher, so calls share no cipher state.
 */
package api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The account cipher: the phone number and password travel encrypted, and the stored phone
 * number is decrypted for display. AES with the app's key, Base64 text.
 */
public class CryptoUtil {
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"yzgkj-account-ky".getBytes(StandardCharsets.UTF_8), "AES");

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		// PKCS5 padding rounds the UTF-8 bytes up to a multiple of 16, so an 11-digit phone number
		// becomes 16 bytes and 24 Base64 characters.
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}
}
