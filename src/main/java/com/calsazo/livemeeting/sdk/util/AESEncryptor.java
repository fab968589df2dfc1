/*
 * Encrypts strings with AES under a key derived from a password and carries the ciphertext as
 * uppercase hex text; decrypt reverses both steps. Strings become bytes through the platform
 * default charset on both sides, and any crypto or hex failure is thrown to the caller.
 */
package com.calsazo.livemeeting.sdk.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {

	private static final String hexDigits = "0123456789ABCDEF";

	public static String encrypt(String psw, String str) throws Exception {
		return toHex(aesEncrypt(deriveKey(psw.getBytes()), str.getBytes()));
	}

	public static String decrypt(String psw, String str) throws Exception {
		return new String(aesDecrypt(deriveKey(psw.getBytes()), toByte(str)));
	}

	/**
	 * Seeds a SHA1PRNG generator with the password bytes and lets a KeyGenerator draw a 128-bit
	 * AES key from it; decrypt repeats this with its own password to get the matching key.
	 */
	private static byte[] deriveKey(byte[] password) throws Exception {
		KeyGenerator gen = KeyGenerator.getInstance("AES");
		SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
		rand.setSeed(password);
		gen.init(128, rand);
		
		return gen.generateKey().getEncoded();
	}

    private static byte[] aesEncrypt(byte[] pwd, byte[] content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(pwd, "AES");

		// FIXME AES 默认 ECB Padding
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);

		return cipher.doFinal(content);
	}

    private static byte[] aesDecrypt(byte[] pwd, byte[] content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(pwd, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);

		return cipher.doFinal(content);
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	/**
	 * Reads two hex digits per byte, so "0AFF" gives {10, -1}; an odd trailing digit is ignored,
	 * and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return result;
	}

	public static String toHex(byte[] b) {
		if (b == null) {
			return "";
		}
		// String needs to be put in a StringBuffer because Strings are
		// constants.
		StringBuffer sb = new StringBuffer(2 * b.length);
		for (int i = 0; i < b.length; i++) {
			appendHexPair(b[i], sb);
		}
		return sb.toString();
	}

	/**
	 * High nibble first: byte -1 (0xFF) gives "FF", because masking with 0xf drops the
	 * sign-extended bits.
	 */
	private static void appendHexPair(byte b, StringBuffer buf) {
		char c0 = hexDigits.charAt((b >> 4) & 0xf);
		char c1 = hexDigits.charAt(b & 0xf);
		buf.append(c0);
		buf.append(c1);
	}
}
