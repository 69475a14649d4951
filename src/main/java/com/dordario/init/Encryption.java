/*
 * Produces scrambled Base64 strings: each method Base64-encodes the input bytes, then inserts
 * fixed letters into the encoded text at the odd positions 1, 3, 5 and so on. getPhontCode takes
 * its input from ProcessInfo.getSmi and stores the result in the shared Constant.SMI, and with
 * ".html" appended in Constant.BASE64_SMI. GetWXAppId sends Constant.SMI to the server, so
 * getPhontCode has to run before it. unLockMoney inserts sixteen letters and then Base64-encodes
 * the whole result a second time.
 */
package com.dordario.init;

import android.content.Context;
import android.util.Log;

public class Encryption {
	/**
	 * add extra elements
	 */
	public static void getPhontCode(Context context) {
		String smi = ProcessInfo.getSmi(context);
		byte[] e = Base64.encode(smi.getBytes());
		String dStr = new String(e);
		StringBuffer mBuffer = new StringBuffer(dStr);
		// Each insert shifts the text after it, so the added letters alternate with encoded
		// characters: for encoded text "QUJD" the first three inserts give "QwUeJiD". The n-th
		// insert needs an encoded text of at least n characters; shorter input makes
		// StringBuffer.insert throw StringIndexOutOfBoundsException.
		mBuffer.insert(1, "w");
		mBuffer.insert(3, "e");
		mBuffer.insert(5, "i");
		mBuffer.insert(7, "z");
		mBuffer.insert(9, "u");
		mBuffer.insert(11, "a");
		mBuffer.insert(13, "n");
		mBuffer.insert(15, "z");
		mBuffer.insert(17, "u");
		mBuffer.insert(19, "a");
		mBuffer.insert(21, "n");
		// Both fields are cleared just before the checks, so both checks pass and every call
		// overwrites them.
		Constant.SMI = "";
		Constant.BASE64_SMI = "";
		if (Constant.SMI.equalsIgnoreCase("")) {
			Constant.SMI = mBuffer.toString();
		}
		if (Constant.BASE64_SMI.equalsIgnoreCase("")) {
			Constant.BASE64_SMI = mBuffer.toString() + ".html";
		}
	}

	/**
	 * add extra elements
	 */
	public static String unLockMoney(String content) {
		// 仿Base64编码加密
		byte[] first = Base64.encode(content.getBytes());
		String dStr = new String(first);
		// 字符串中多添的一次要添加的字符对应的数,拼接的字符
		StringBuffer mBuffer = new StringBuffer(dStr);
		mBuffer.insert(1, "E");
		mBuffer.insert(3, "q");
		mBuffer.insert(5, "O");
		mBuffer.insert(7, "n");
		mBuffer.insert(9, "6");
		mBuffer.insert(11, "o");
		mBuffer.insert(13, "I");
		mBuffer.insert(15, "M");
		mBuffer.insert(17, "C");
		mBuffer.insert(19, "n");
		mBuffer.insert(21, "M");
		mBuffer.insert(23, "G");
		mBuffer.insert(25, "o");
		mBuffer.insert(27, "r");
		mBuffer.insert(29, "M");
		mBuffer.insert(31, "a");
		dStr = mBuffer.toString();
		// The letter-padded text is encoded again, so the returned string is plain Base64 of the
		// padded text.
		byte[] last = Base64.encode(dStr.getBytes());// 对多添的进行加密
		dStr = new String(last); // 处理后的字符串
		return dStr;
	}

	/**
	 * add extra elements
	 */
	public static String getPhontCodes(String context) {
		Log.e("age", context);
		byte[] e = Base64.encode(context.getBytes());
		String dStr = new String(e);
		StringBuffer mBuffer = new StringBuffer(dStr);
		mBuffer.insert(1, "w");
		mBuffer.insert(3, "e");
		mBuffer.insert(5, "i");
		mBuffer.insert(7, "z");
		mBuffer.insert(9, "u");
		mBuffer.insert(11, "a");
		mBuffer.insert(13, "n");
		mBuffer.insert(15, "z");
		// Uses the same first eight letters as getPhontCode and returns the result without storing
		// it in Constant.
		return mBuffer.toString();
	}
}
