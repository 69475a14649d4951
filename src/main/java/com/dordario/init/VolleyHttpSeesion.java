/*
 * Sends POST form requests that carry the single session cookie kept in Constant.mCookie. Each
 * response's Set-Cookie header refreshes that cookie, so later requests share the server session.
 * synCookies copies a cookie string into the WebView cookie store for a URL, which lets web pages
 * use the same session.
 */
package com.dordario.init;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 带会话的请求：发送 Constant.mCookie，保存服务器返回的 Set-Cookie
 */
public class VolleyHttpSeesion {

	public void getDataFromService(String path, Response.Listener<String> listener, final Map<String, String> params) {
		MyVolley.getRequestQueue().add(new StringRequest(Request.Method.POST,
				Constant.DOMAIN_NAME + "index.php?s=/App/" + path, listener, VolleyUtil.errorListener) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				// No Cookie header is sent until some response has set the cookie.
				if (!TextUtils.isEmpty(Constant.mCookie)) {
					headers.put("Cookie", Constant.mCookie);
				}
				return headers;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String cookie = response.headers.get("Set-Cookie");
				if (!TextUtils.isEmpty(cookie)) {
					// Keeps only the name=value pair before the first semicolon, e.g.
					// "PHPSESSID=abc; path=/" becomes "PHPSESSID=abc".
					Constant.mCookie = cookie.split(";")[0];
				}
				return super.parseNetworkResponse(response);
			}
		});
	}

	// 把会话 cookie 交给 WebView
	public static void synCookies(Context context, String url, String cookie) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, cookie);
		// Writes the cookie store to persistent storage so a WebView load right after sees it.
		cookieManager.flush();
	}
}
