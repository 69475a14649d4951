/*
 * Delegates to android.util.Base64 with NO_WRAP; decode throws IllegalArgumentException on
 * malformed input.
 */
package com.dordario.init;

/** 标准 Base64（不换行），设备码与 DES 用 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
	}
}
