// Stand-in for the X5 browser core SDK: there is no X5 core, so init reports it did not load (system WebView).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
	public interface PreInitCallback {
		void onCoreInitFinished();
		void onViewInitFinished(boolean isX5Core);
	}

	public static void setTbsListener(TbsListener listener) { }

	public static void initX5Environment(Context context, PreInitCallback cb) {
		cb.onCoreInitFinished();
		cb.onViewInitFinished(false);
	}
}
