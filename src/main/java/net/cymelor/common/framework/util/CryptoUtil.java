package net.cymelor.common.framework.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a string with AES under the library's key, giving printable Base64 text that can stand
 * in a properties file, and decrypts such text back.
 */
public class CryptoUtil {
	/**
	 * Only the algorithm is named, so the provider picks mode and padding; decrypt must resolve to
	 * the same ones for text to round-trip.
	 */
	private static final String ALGORITHM = "AES";
	/**
	 * Sixteen bytes make an AES-128 key. Changing any byte leaves text encrypted earlier
	 * undecryptable.
	 */
	private static final byte[] KEY = {
		(byte) 0x74, (byte) 0x8F, (byte) 0x78, (byte) 0x89, (byte) 0x21, (byte) 0x17, (byte) 0xa3, (byte) 0x26,
		(byte) 0xbc, (byte) 0x2a, (byte) 0xAC, (byte) 0x5C, (byte) 0x96, (byte) 0x20, (byte) 0xF8, (byte) 0xf2
	};

	private SecretKeySpec key = new SecretKeySpec(KEY, ALGORITHM);

	public String encrypt(String s) throws GeneralSecurityException, UnsupportedEncodingException {
		// A new Cipher per call, since Cipher instances are not thread-safe and the key spec is
		// shared.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(s.getBytes("UTF-8")));
	}

	/**
	 * Bad Base64 throws IllegalArgumentException. Text not made with this key usually fails with a
	 * GeneralSecurityException.
	 */
	public String decrypt(String s) throws GeneralSecurityException, UnsupportedEncodingException {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(Base64.getDecoder().decode(s)), "UTF-8");
	}
}
