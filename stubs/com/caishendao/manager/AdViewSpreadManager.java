// Stand-in for the Caishendao splash ad manager: logs only.
package com.caishendao.manager;

import android.content.Context;
import android.util.Log;

import com.caishendao.InitConfiguration;

public class AdViewSpreadManager {
	private static final AdViewSpreadManager instance = new AdViewSpreadManager();

	public static AdViewSpreadManager getInstance(Context context) { return instance; }
	public void init(InitConfiguration conf, String[] keys) { Log.i("AdViewSpread", "init (stand-in, no ads)"); }
	public void setSpreadNotifyType(int type) { }
}
