/*
 * Shared screen for the app's web pages. onCreate sets up the title bar, progress bar, retry
 * layout and WebView, then resolves the address through getUrl. It copies the session cookie to
 * the WebView cookie store for that address and loads it. A load error shows the retry layout, and
 * tapping it reloads the first address. Back steps through the WebView history before finishing,
 * and resume and pause are reported to the analytics agent.
 */
package com.dordario.webactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.init.Constant;
import com.dordario.init.MyApp;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.VolleyHttpSeesion;
import com.dordario.init.WebViewUtil;

/**
 * 网页页面的共同部分，布局与设置同 School_WebActivity。子类给出标题和 DOMAIN_NAME 之下的页面路径
 * （带上设备号）；路径为 null 时加载 extra "htmlUrl"。extra "title" 有值时用作标题。
 */
public abstract class BaseWebActivity extends Activity implements View.OnClickListener {

	private String mTitle;
	private String mPath;
	private View layout_noinfo;
	private ProgressBar mProgressBar;
	private WebView mWebView;
	private String mHtmlUrl;

	protected BaseWebActivity(String title, String path) {
		mTitle = title;
		mPath = path;
	}

	/**
	 * 要加载的地址
	 */
	protected String getUrl() {
		// Subclasses may override this; onCreate calls it once, when the intent is available.
		if (mPath == null) {
			return getIntent().getStringExtra("htmlUrl");
		}
		// E.g. path "index.php?s=/App/Web/charts" gets "&device_id=" plus the device id appended.
		// The path must already hold a query so the ampersand joins it.
		return Constant.DOMAIN_NAME + mPath + "&device_id=" + Constant.SMI;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(this);
		// Must precede setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_school);

		String title = getIntent().getStringExtra("title");
		TextView tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setVisibility(View.VISIBLE);
		tvtitle.setText(title != null ? title : mTitle);
		View imagBack = findViewById(R.id.title_imag_back);
		imagBack.setVisibility(View.VISIBLE);
		imagBack.setOnClickListener(this);
		layout_noinfo = findViewById(R.id.layout_noinfo);
		layout_noinfo.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);

		mWebView = (WebView) findViewById(R.id.webView1);
		WebViewUtil.configWebViewSetting(this, mWebView);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// The bar hides only at 100 percent and shows again when the next load reports
				// progress.
				mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A new load clears any earlier error view, so a retry that succeeds shows the
				// page again.
				layout_noinfo.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				layout_noinfo.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.INVISIBLE);
			}
		});
		mHtmlUrl = getUrl();
		// The cookie is stored before loadUrl so the first request already carries the session.
		VolleyHttpSeesion.synCookies(this, mHtmlUrl, Constant.mCookie);
		mWebView.loadUrl(mHtmlUrl);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_imag_back) {
			finish();
		} else {
			// Any other click comes from the retry layout and reloads the starting address, not
			// the page that failed.
			mWebView.loadUrl(mHtmlUrl);
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and finishes only once there is no earlier page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
