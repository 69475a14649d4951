/*
 * Holds one DES key built once in the constructor, then encrypts or decrypts strings with it; each
 * call builds a fresh Cipher, so one instance can serve many calls.
 */
package com.dordario.init;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding。密钥：key 的 UTF-8 字节取前 8 个（不足补 0）；
 * 明文按 UTF-8，密文用标准 Base64（不换行）表示。
 */
public class DES {
	private SecretKeySpec key;

	public DES(String key) {
		try {
			this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String encrypt(String str) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return new String(Base64.encode(cipher.doFinal(str.getBytes("UTF-8"))), "UTF-8");
	}

	public String decrypt(String str) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Input must be the Base64 text that encrypt produced with the same key; otherwise the
		// padding check in doFinal throws.
		return new String(cipher.doFinal(Base64.decode(str)), "UTF-8");
	}
}
