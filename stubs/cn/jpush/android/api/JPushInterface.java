// Stand-in for the JPush SDK: no push service here, so nothing registers and the registration id stays empty.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	public static void init(Context context) { Log.i("JPush", "init (stand-in, no push service)"); }
	public static String getRegistrationID(Context context) { return ""; }
	public static void onResume(Context context) { }
	public static void onPause(Context context) { }
}
