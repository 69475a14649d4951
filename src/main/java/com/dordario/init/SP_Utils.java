/*
 * Typed wrappers over one private SharedPreferences file. Each save commits synchronously and
 * returns only after the write, and each read falls back to a fixed default ("", 0 or false).
 * readInfo is the exception: it reads any named file and turns every value into text.
 */
package com.dordario.init;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** 简单数据存储，全部放在同一个配置文件里 */
public class SP_Utils {
	private static final String NAME = "sp_utils";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	// 没有时返回 ""
	public static String readURL(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void saveURL(Context context, String value, String key) {
		// Arguments are value then key, the reverse of put, so swapping them stores under the
		// wrong key.
		sp(context).edit().putString(key, value).commit();
	}

	// 没有时返回 0
	public static int readYD(Context context, String key) {
		// Reading a key that was saved with another type throws ClassCastException.
		return sp(context).getInt(key, 0);
	}

	public static void saveYD(Context context, int value, String key) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static boolean readBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, boolean value, String key) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	// 读出名为 name 的配置文件的全部内容
	public static Map<String, String> readInfo(Context context, String name) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, ?> e : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
			// String.valueOf turns ints and booleans into text, e.g. 3 becomes "3".
			map.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return map;
	}
}
