/*
 * Applies the WebView settings shared by the app's pages: JavaScript, DOM storage and databases
 * enabled, default cache mode, wide viewport with overview mode to fit the screen, and UTF-8
 * default text encoding.
 */
package com.dordario.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtil {
	@SuppressLint("SetJavaScriptEnabled")
	public static void configWebViewSetting(Context context, WebView webView) {
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setDatabaseEnabled(true);
		s.setCacheMode(WebSettings.LOAD_DEFAULT);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setDefaultTextEncodingName("utf-8");
	}
}
