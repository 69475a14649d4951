/*
 * Reads application-level manifest meta-data as text. A missing bundle, an absent key or any
 * lookup failure all give "".
 */
package com.dordario.init;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取清单 application 下的 meta-data
 */
public class GetAppMetaDate {

	// 没有该项时为 ""
	public static String getAppMetaData(Context context, String key) {
		try {
			Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key);
			if (value != null) {
				// Numeric meta-data comes back boxed, e.g. an Integer, so toString gives its
				// decimal text.
				return value.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 渠道名
	public static String getChannelName(Context context) {
		return getAppMetaData(context, "UMENG_CHANNEL");
	}
}
