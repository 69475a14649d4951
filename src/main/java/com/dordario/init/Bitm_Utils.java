/*
 * Stores and loads bitmaps as files named directly by the caller inside getFilesDir. Passing the
 * same name to saveBitmap and getBitmap therefore reaches one file; LocationActivity reads
 * "twocode" this way.
 */
package com.dordario.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** 图片存在应用的 files 目录，文件名即 name */
public class Bitm_Utils {
	public static void saveBitmap(Context context, String name, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
			// PNG is lossless and ignores the quality value. Any failure is only logged.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 没有时返回 null
	public static Bitmap getBitmap(Context context, String name) {
		File file = new File(context.getFilesDir(), name);
		// decodeFile can still return null for a file it cannot decode.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
