// Stand-in for the Baidu ad SDK set-up: logs only.
package com.baidu.mobads;

import android.content.Context;
import android.util.Log;

public class BaiduManager {
	public static void init(Context context) { Log.i("BaiduManager", "init (stand-in, no ads)"); }
}
