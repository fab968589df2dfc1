/*
 * Encrypts and decrypts strings under a password. Encrypt draws a random 16-byte salt and 12-byte
 * IV, derives an AES key from the password and salt with PBKDF2, seals the text's bytes with
 * AES-GCM, and joins salt, IV and cipher text into one uppercase hex string. Decrypt splits that
 * hex at the same fixed offsets, derives the key again and opens the cipher text.
 */
package com.calsazo.livemeeting.sdk.util;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {

	private static final String hexDigits = "0123456789ABCDEF";
	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH = 12;

	/**
	 * The result is the hex of a random salt, a random IV and the AES-GCM cipher text.
	 */
	public static String encrypt(String psw, String str) throws Exception {
		byte[] salt = randomBytes(SALT_LENGTH);
		byte[] iv = randomBytes(IV_LENGTH);
		// A fresh salt and IV on each call make repeated encryptions of one text differ; the
		// output is 32 hex chars of salt, 24 of IV, then the cipher text with its 16-byte tag.
		return toHex(salt) + toHex(iv) + toHex(aesEncrypt(deriveKey(psw, salt), iv, str.getBytes()));
	}

	public static String decrypt(String psw, String str) throws Exception {
		byte[] data = toByte(str);
		byte[] salt = Arrays.copyOfRange(data, 0, SALT_LENGTH);
		byte[] iv = Arrays.copyOfRange(data, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);
		byte[] content = Arrays.copyOfRange(data, SALT_LENGTH + IV_LENGTH, data.length);
		// A wrong password or altered input fails the GCM tag check, so doFinal throws instead of
		// returning text.
		return new String(aesDecrypt(deriveKey(psw, salt), iv, content));
	}

	private static byte[] randomBytes(int length) {
		byte[] bytes = new byte[length];
		new SecureRandom().nextBytes(bytes);
		return bytes;
	}

	private static byte[] deriveKey(String password, byte[] salt) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// 10000 iterations, 128-bit output: a 16-byte AES-128 key.
		return factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 128)).getEncoded();
	}

    private static byte[] aesEncrypt(byte[] pwd, byte[] iv, byte[] content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(pwd, "AES");

		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// A 128-bit tag is appended to the cipher text by doFinal.
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));

		return cipher.doFinal(content);
	}

    private static byte[] aesDecrypt(byte[] pwd, byte[] iv, byte[] content) throws Exception {
		SecretKeySpec key = new SecretKeySpec(pwd, "AES");
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));

		return cipher.doFinal(content);
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	public static byte[] toByte(String hexString) {
		// An odd trailing character is dropped, so "ABC" gives one byte; "FF" parses to 255 and
		// byteValue wraps it to -1.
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

	private static void appendHexPair(byte b, StringBuffer buf) {
		// For byte -1, b >> 4 sign-extends to -1, and the 0xf mask turns it into index 15 ('F').
		char c0 = hexDigits.charAt((b >> 4) & 0xf);
		char c1 = hexDigits.charAt(b & 0xf);
		buf.append(c0);
		buf.append(c1);
	}
}
