// Stand-in for the Umeng analytics SDK: logs page and event calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) { Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName()); }
	public static void onPause(Context context) { Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName()); }
	public static void onEvent(Context context, String eventId, String label) { Log.d("MobclickAgent", "event " + eventId + ": " + label); }
}
