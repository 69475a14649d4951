/*
 * Returns the path of this app's installed package file.
 */
package com.dordario.init;

import android.content.Context;

public class ReadCommentUtil {

	// 安装包路径（读取包注释用）
	public static String getPackagePath(Context context) {
		return context.getPackageCodePath();
	}
}
