/*
 * Sizes and clears the internal and external cache directories by recursing over listFiles. Both
 * entry points tolerate a null external cache directory.
 */
package com.dordario.init;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理：内部 cache 目录和外部 cache 目录
 */
public class CacheDataManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		// Bytes are converted to KB and rounded half-up to two places. Below 1024 KB the result is
		// shown in KB, otherwise in MB: for example 1,572,864 bytes is 1536 KB, which gives
		// "1.50MB".
		double kb = size / 1024.0;
		if (kb < 1024) {
			return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		return new BigDecimal(kb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		File[] files = file == null ? null : file.listFiles();
		// listFiles is null for a plain file, so a file contributes its length and a null
		// directory contributes 0.
		if (files == null) {
			return file == null ? 0 : file.length();
		}
		long size = 0;
		for (File f : files) {
			size += getFolderSize(f);
		}
		return size;
	}

	private static void deleteDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children are deleted first so each directory is empty when its own delete runs.
				// The top cache directories themselves are kept.
				deleteDir(f);
				f.delete();
			}
		}
	}
}
