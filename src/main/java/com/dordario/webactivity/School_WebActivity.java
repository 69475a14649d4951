/*
 * Shows one fixed web page (the domain plus a fixed path) in a WebView under a title bar with a
 * back arrow, and treats any page reached from it as a child page. The WebView is built in
 * onResume only once the network is up. Its client switches between the web view and a
 * tap-to-retry placeholder when a load starts or fails. Back, by arrow or key, returns from a
 * child page to the main page by re-syncing cookies and reloading it, and otherwise closes the
 * activity. After the first finished page, a background loop forces a redraw every 100 ms until
 * onDestroy interrupts it.
 */
package com.dordario.webactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;
import com.dordario.R;
import com.dordario.init.Constant;
import com.dordario.init.MyApp;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyHttpSeesion;
import com.dordario.init.WebViewUtil;

public class School_WebActivity extends Activity implements View.OnClickListener {

	ImageView imagBack;

	private LinearLayout layout_noinfo;
	private ProgressBar mProgressBar;
	private WebView mWebView;
	private String mHtmlUrl;
	/**
	 * Set once a link leads away from mHtmlUrl; both back handlers read it to choose between
	 * reloading the main page and finishing, then clear it.
	 */
	private boolean isChild = false;
	// One redraw thread per screen, whatever the number of loads; stopped at onDestroy.
	private Thread redrawThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(this); // 加入Activity队列
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_school);
		mHtmlUrl = Constant.DOMAIN_NAME + "extend/xuetang/";

		initBar();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(getApplicationContext(), "Schoollog", "学堂页面");
		// With no network only a toast is shown and the WebView stays unbuilt, so a later resume
		// with a connection builds it; the null check lets initUI run only once.
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast(getApplicationContext(), "无法连接至网络");
		} else if (null == mWebView) {
			initUI();
		}
		// mWebView is still null here if the device was offline at every resume so far, hence the
		// separate check.
		if (null != mWebView) {
			mWebView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (null != mWebView) {
			mWebView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
		if (redrawThread != null) {
			redrawThread.interrupt();
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initBar() {
		imagBack = (ImageView) findViewById(R.id.title_imag_back);
		imagBack.setVisibility(View.VISIBLE);
		imagBack.setOnClickListener(this);

		TextView tvtitle = (TextView) findViewById(R.id.tv_title);
		tvtitle.setVisibility(View.VISIBLE);
		tvtitle.setText("指趣学堂");

	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initUI() {
		layout_noinfo = (LinearLayout) findViewById(R.id.layout_noinfo);
		layout_noinfo.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webView1);

		WebViewUtil.configWebViewSetting(this, mWebView);
		mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mWebView.setWebChromeClient(new DefaultWebChromeClient());
		new MobclickAgentJSInterface(this, mWebView);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				layout_noinfo.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Re-enables automatic image loading once a page has finished, if it is off.
				if (!view.getSettings().getLoadsImagesAutomatically()) {

					view.getSettings().setLoadsImagesAutomatically(true);

				}
				// Only the first finished page starts the thread; later pages find it non-null.
				if (redrawThread == null) {
					redrawThread = new Thread(new RedrawThread());
					redrawThread.start();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				layout_noinfo.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				if (!url.equals(mHtmlUrl)) {
					isChild = true;
				}
				Log.e("URL：", "" + url);
				return true;
			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Every SSL error cancels the request, so that page is not shown.
				handler.cancel();
			}
		});

		// 加载主界面的H5地址
		VolleyHttpSeesion.synCookies(School_WebActivity.this, mHtmlUrl,
				Constant.mCookie);
		// Cookies are synced for the main URL before this first load, as the back handlers also do
		// before each return to it.
		mWebView.loadUrl(mHtmlUrl);
		Log.e("webviewHtmlUrl ========", "" + mHtmlUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_imag_back:
			// From a child page, back reloads the main page instead of going back through history,
			// so one tap lands on the main page however deep the user went.
			if (isChild) {
				VolleyHttpSeesion.synCookies(School_WebActivity.this,
						mHtmlUrl, Constant.mCookie);
				mWebView.loadUrl(mHtmlUrl);
				isChild = false;
			} else
				finish();
			break;
		case R.id.layout_noinfo:
			// A tap on the placeholder retries the main page; onPageStarted hides the placeholder
			// again.
			mWebView.loadUrl(mHtmlUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same logic as the back arrow in onClick.
			if (isChild) {
				VolleyHttpSeesion.synCookies(School_WebActivity.this,
						mHtmlUrl, Constant.mCookie);
				mWebView.loadUrl(mHtmlUrl);
				isChild = false;
			} else
				finish();
			break;
		// Volume keys get the default handling; any other key, back included, is consumed by the
		// final return true.
		case KeyEvent.KEYCODE_VOLUME_UP:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private class DefaultWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
			mProgressBar.setProgress(newProgress);
			// The bar stays visible for progress 0 to 99 and hides only at exactly 100.
			if (newProgress == 100) {
				mProgressBar.setVisibility(View.GONE);
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	class RedrawThread implements Runnable {

		@Override
		public void run() {
			// The loop ends once onDestroy sets the interrupt flag. Sleep clears that flag when it
			// throws, so the catch sets it again, and one more postInvalidate runs before the
			// check ends the loop.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				mWebView.postInvalidate();
			}
		}
	}

}
