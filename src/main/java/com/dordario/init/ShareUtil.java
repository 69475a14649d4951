/*
 * Network and file helpers: one fetches an image as a Bitmap with 10-second connect and read
 * timeouts, the other deletes a file or a whole directory tree, children first.
 */
package com.dordario.init;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtil {
	// 下载图片，失败返回 null
	public static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so callers see null both for a
			// failed fetch and for a bad image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	// 删除文件（或整个目录）
	public static void deleteFiles(String path) {
		File file = new File(path);
		// listFiles is null for a plain file or an unreadable directory, which ends the recursion.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) deleteFiles(f.getPath());
		}
		// Children are deleted first because File.delete fails on a non-empty directory.
		file.delete();
	}
}
