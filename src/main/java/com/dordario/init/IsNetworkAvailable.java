/*
 * Reports whether the mobile or Wi-Fi network is connected or connecting, by checking each type's
 * state through ConnectivityManager.
 */
package com.dordario.init;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IsNetworkAvailable {
	/**
	 * Stored in a static field but looked up again on every call, so each call uses its own
	 * context.
	 */
	private static ConnectivityManager manager = null;

	public static boolean isNetworkAvailable(Context mContext) {
		boolean sign = false;
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理
		manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo gives null for a type the device lacks, such as mobile on a Wi-Fi-only
		// tablet, and that counts as not connected.
		NetworkInfo.State gprs_sign = gprs == null ? null : gprs.getState();
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi_sign = wifi == null ? null : wifi.getState();
		
		// CONNECTING counts as available, so true can come back before any traffic can flow.
		if(	gprs_sign==NetworkInfo.State.CONNECTED||
				gprs_sign==NetworkInfo.State.CONNECTING){
			sign = true;
		}
		if( wifi_sign==NetworkInfo.State.CONNECTED||
				wifi_sign==NetworkInfo.State.CONNECTING){
			sign = true;
		}
		
		return sign;
	}

}
