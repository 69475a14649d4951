/*
 * Writes messages at error level under a fixed tag while the static debug flag is true.
 */
package com.dordario.init;

import android.content.Context;
import android.util.Log;

public class LogUtils {
	private static LogUtils instance;
	private static String TAG = "SFS ===";
	private static boolean debug = true;
	private static Context context;

	public LogUtils(Context context) {
		// The public constructor overwrites the shared static context; getInstance keeps the first
		// instance and ignores the contexts passed on later calls.
		LogUtils.context = context;
	}
	public static LogUtils getInstance(Context context) {
		if (instance == null) {
			instance = new LogUtils(context);
		}
		return instance;
	}

	public void Log(String msg) {
		if (debug) {
			Log.e(TAG, msg);
		}
	}
}
