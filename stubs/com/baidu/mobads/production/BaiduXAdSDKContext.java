// Stand-in for the Baidu ad SDK context: nothing to release.
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {
	public static void exit() { }
}
