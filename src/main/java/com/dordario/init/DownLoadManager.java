/*
 * Asks the server for the latest version through VolleyUtil and compares it with the installed
 * versionName. When the server version is newer, it reports an APK already on disk or downloads
 * one on a background thread. Results reach the caller's Handler as the what codes in the class
 * comment; the listener sends 5 last after every response it handles, while 0 comes later from the
 * download thread. The downloaded path and version are stored in SP_Utils under APP and APP_New,
 * which is how a later check spots a finished download.
 */
package com.dordario.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 版本检查与新版本下载。发给 handler 的消息：
 * 0 新版本已下载（obj = 安装包路径）；1 新版本以前已下载好；3 没有新版本；5 检查已有结果（不论新旧或失败）。
 */
public class DownLoadManager {
	/**
	 * Single shared instance; each getter call replaces mContext with the latest caller's
	 * application context.
	 */
	private static DownLoadManager downLoadManager;
	private Context mContext;

	public static DownLoadManager getDefaultDownLoadManager(Context context) {
		if (downLoadManager == null) {
			downLoadManager = new DownLoadManager();
		}
		// Application context, so the long-lived singleton holds no Activity.
		downLoadManager.mContext = context.getApplicationContext();
		return downLoadManager;
	}

	/**
	 * @param download 1 = 有新版本时下载安装包
	 * @param manual 1 = 用户手动检查（设置页）：没有新版本时提示，新版本号显示在 tvVersion
	 */
	public void checkVersion(final int download, final int manual, final TextView tvVersion, final Handler handler) {
		Response.Listener<String> listener = new Response.Listener<String>() {
			public void onResponse(String response) {
				try {
					// Expects {data:{body:{version,url}}}; a missing object throws JSONException,
					// which is caught below, so only 5 is sent.
					JSONObject body = new JSONObject(response).getJSONObject("data").getJSONObject("body");
					String version = body.optString("version");
					// Only strictly greater counts as new; an equal server version goes to the
					// else branch and sends 3.
					if (compareVersion(version, getCurrentVersion(mContext)) > 0) {
						if (tvVersion != null) {
							tvVersion.setVisibility(View.VISIBLE);
							tvVersion.setText("升级到：" + version);
						}
						// Counts as already downloaded when the stored version matches and the
						// stored file still exists; if the file was deleted, it downloads again
						// (when download is 1).
						if (version.equals(SP_Utils.readURL(mContext, "APP_New"))
								&& new File(SP_Utils.readURL(mContext, "APP")).exists()) {
							handler.sendEmptyMessage(1);
						} else if (download == 1) {
							downLoad(body.optString("url"), version, handler);
						}
					} else {
						if (manual == 1) {
							new ToastUtils().showToast(mContext, "已是最新版本");
						}
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(5);
			}
		};
		VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.VERSION, listener,
				new HashMap<String, String>());
	}

	// 后台下载到应用的外部 files 目录，先写临时文件再改名
	private void downLoad(final String url, final String version, final Handler handler) {
		new Thread() {
			public void run() {
				try {
					File dir = mContext.getExternalFilesDir(null);
					File apk = new File(dir, mContext.getPackageName() + "_" + version + ".apk");
					// getId() is this thread's id, so two downloads of the same version write
					// separate temp files and meet only at the final rename.
					File tmp = new File(dir, apk.getName() + "." + getId());
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp);
					byte[] buffer = new byte[8192];
					// read returns -1 at end of stream; the loop stops at any value of 0 or less.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					conn.disconnect();
					tmp.renameTo(apk);
					SP_Utils.saveURL(mContext, apk.getPath(), "APP");
					SP_Utils.saveURL(mContext, version, "APP_New");
					// The version is also recorded in a separate displayversion preferences file
					// under the key update.
					mContext.getSharedPreferences("displayversion", Context.MODE_PRIVATE).edit()
							.putString("update", version).commit();
					// obj carries the APK path, ready for installApk.
					handler.obtainMessage(0, apk.getPath()).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 按点分的数字比较版本号
	private static int compareVersion(String a, String b) {
		// "1.10.2" vs "1.9": 1-1=0, then 10-9=1, so a is newer. Missing parts count as 0, so "1.2"
		// equals "1.2.0".
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = versionPart(x, i) - versionPart(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int versionPart(String[] parts, int i) {
		// Non-digits are stripped, so "3-beta" reads as 3 and "beta" as 0.
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	// 当前版本名
	public static String getCurrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// An empty string compares as version 0 in compareVersion.
			return "";
		}
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a non-Activity context such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
