// Stand-in for the Caishendao banner ad manager: logs only.
package com.caishendao.manager;

import android.content.Context;
import android.util.Log;

import com.caishendao.InitConfiguration;

public class AdViewBannerManager {
	private static final AdViewBannerManager instance = new AdViewBannerManager();

	public static AdViewBannerManager getInstance(Context context) { return instance; }
	public void init(InitConfiguration conf, String[] keys) { Log.i("AdViewBanner", "init (stand-in, no ads)"); }
}
