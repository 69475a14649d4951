/*
 * Holds one Volley request queue in a static field. init must run before getRequestQueue, which
 * returns null until then; calling init again replaces the queue.
 */
package com.dordario.init;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局的 Volley 请求队列，MyApp.init 里创建
 */
public class MyVolley {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
}
