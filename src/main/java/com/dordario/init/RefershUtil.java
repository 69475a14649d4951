/*
 * Formats the current time, and decides whether a stored timestamp falls on a day other than
 * today.
 */
package com.dordario.init;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RefershUtil {
	// 当前时间 "yyyy-MM-dd HH:mm:ss"
	public static String GetTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** SP_Utils 里 key 记下的时间（GetTime 的格式）不是今天（没有记、或记为 none）时返回 true */
	public static boolean IsReFresh(Context context, String key, String none) {
		String time = SP_Utils.readURL(context, key);
		// Compares only the date prefix of the stored text. A missing key reads as "", which never
		// starts with today's date, so it also returns true.
		return time.equals(none) || !time.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}
}
