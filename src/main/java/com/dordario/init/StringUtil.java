/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.dordario.init;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
	// 小写十六进制 MD5
	public static String MD5Encode(String str) throws NoSuchAlgorithmException {
		byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes());
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Masking widens the signed byte to 0–255 so each byte gives two digits, e.g. -1
			// becomes "ff".
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
