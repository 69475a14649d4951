/*
 * Makes an activity's status bar translucent on API 19 and above; on older versions the call does
 * nothing.
 */
package com.dordario.init;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class OpenWindow_Utils {
	// 沉浸式（透明）状态栏，4.4 以上
	public static void openImmerseStatasBarMode(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
