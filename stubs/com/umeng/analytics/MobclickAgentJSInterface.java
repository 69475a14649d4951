// Stand-in for the Umeng analytics bridge of a WebView: logs only, adds nothing to the page.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

public class MobclickAgentJSInterface {
	public MobclickAgentJSInterface(Context context, WebView webView) { Log.d("MobclickAgent", "JS interface (stand-in)"); }
}
