/*
 * Checks that CryptoUtil round-trips a string: encryption must change it, and decrypting that
 * output must return the original, with each stage printed.
 */
package net.cymelor.common.framework.util;

import junit.framework.TestCase;

/**
 * Basic unitTesting
 *
 */
public class TestStringCryptor extends TestCase {
	public TestStringCryptor(String arg0) {
		super(arg0);
	}

	public void testEncryptDecrypt() throws Exception {
		CryptoUtil sc = new CryptoUtil();
		String pass = "blackmagic";

		System.out.println("Original string is ["+pass+"]");

		String epass = sc.encrypt(pass);

		System.out.println("Encrypted string is ["+epass+"]");

		String dpass = sc.decrypt(epass);

		System.out.println("Decrypted string is ["+dpass+"]");
		// Both checks are needed, since an identity encrypt would still pass the round-trip check.
		assertFalse(pass.equals(epass));
		assertTrue(pass.equals(dpass));
	}
}
