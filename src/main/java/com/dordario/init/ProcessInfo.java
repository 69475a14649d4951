/*
 * Lazily created shared holder for read-only device and package facts: model, OS release, API
 * level, app version, signing-certificate MD5, manifest meta-data and a device identifier. Every
 * method reads the platform again on each call; only the singleton itself is kept.
 */
package com.dordario.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 设备与安装包信息（登录时上报）
 */
public class ProcessInfo {
	private static ProcessInfo processInfo;

	public static ProcessInfo getProcessInfo() {
		if (processInfo == null) {
			processInfo = new ProcessInfo();
		}
		return processInfo;
	}

	// 手机型号
	public String getPhonemodel() {
		return Build.MODEL;
	}

	// 系统版本，如 9
	public String getVersion() {
		return Build.VERSION.RELEASE;
	}

	// API 等级，如 28
	public String getAndroid() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public String getCurrentVersion(Context context) {
		return DownLoadManager.getCurrentVersion(context);
	}

	// 签名证书的 MD5，取不到时为 ""
	public String getSignature(Context context) {
		try {
			// Only the first signature is hashed.
			byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			// %032x keeps leading zeros, so a digest whose first byte is 0x0a still gives 32 hex
			// characters.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
		} catch (Exception e) {
			return "";
		}
	}

	// 清单 meta-data（PID、CHANNEL），没有时为 ""
	public static Object getMaster(Context context, String key) {
		return GetAppMetaDate.getAppMetaData(context, key);
	}

	// 手机识别码：ANDROID_ID，没有时用序列号
	public static String getSmi(Context context) {
		String smi = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to the serial when ANDROID_ID is null or empty.
		return TextUtils.isEmpty(smi) ? Build.SERIAL : smi;
	}
}
