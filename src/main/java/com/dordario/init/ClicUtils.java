/*
 * Shared debounce; every call, even a rejected fast one, restarts the one-second window.
 */
package com.dordario.init;

public class ClicUtils {
	private static long lastClickTime;

	// 一秒内的重复点击
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 1000;
		lastClickTime = time;
		return fast;
	}
}
