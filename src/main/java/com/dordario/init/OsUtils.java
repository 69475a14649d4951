/*
 * Finds a process name by scanning the running processes visible to the app for a matching pid;
 * returns null when none matches.
 */
package com.dordario.init;

import android.app.ActivityManager;
import android.content.Context;

public class OsUtils {

	// pid 对应的进程名，找不到时为 null
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
