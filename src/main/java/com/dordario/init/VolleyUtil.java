/*
 * Sends POST form requests through the shared MyVolley queue and hands the response body to the
 * caller's listener. Failures go only to a shared error listener that logs them.
 * getDataFromService builds the API address from the domain and a path, then delegates to
 * TestLoad.
 */
package com.dordario.init;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * POST 表单请求，结果交给 listener；出错只记日志
 */
public class VolleyUtil {
	private static VolleyUtil volleyUtil;

	public static VolleyUtil getDefaultVolleyUtil() {
		if (volleyUtil == null) {
			volleyUtil = new VolleyUtil();
		}
		return volleyUtil;
	}

	/**
	 * Package-visible so VolleyHttpSeesion reuses the same logging listener for its requests.
	 */
	static Response.ErrorListener errorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			Log.e("VolleyUtil", "request failed: " + error);
		}
	};

	public void TestLoad(String url, Response.Listener<String> listener, final Map<String, String> params) {
		MyVolley.getRequestQueue().add(new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				// Volley sends these as form fields in the POST body.
				return params;
			}
		});
	}

	// 接口地址：DOMAIN_NAME + "index.php?s=/App/" + path
	public void getDataFromService(String path, Response.Listener<String> listener, Map<String, String> params) {
		// E.g. path "Web/x" gives DOMAIN_NAME + "index.php?s=/App/Web/x".
		TestLoad(Constant.DOMAIN_NAME + "index.php?s=/App/" + path, listener, params);
	}
}
