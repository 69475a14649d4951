/*
 * Sends share content to WeChat or QQ in two ways. One is the WeChat SDK request for a web-page
 * card; the other is system send Intents aimed at fixed WeChat activities or at the QQ package.
 * Bitmaps for Intent shares are first written as JPEGs to the app's external share folder and
 * passed as file Uris. File names are reused per slot, so each share overwrites the last. The
 * install checks are separate calls, because the start methods launch straight away and
 * startActivity throws ActivityNotFoundException when no target matches.
 */
package com.dordario.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** 分享：微信 SDK 网页分享，或用系统分享 Intent 直接发给微信 / QQ；图片先存成文件再传 Uri */
public class Sharing_tools {
	private static final String WX = "com.tencent.mm", QQ = "com.tencent.mobileqq";

	private static boolean installed(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 没装 pkg 时提示 msg 并返回 false（kind：Constant.WEIXIN / Constant.QQ）
	public static boolean isShareAvaiable(Context context, String pkg, String msg, int kind) {
		if (installed(context, pkg)) return true;
		new ToastUtils().showToast(context, msg);
		return false;
	}

	// 分享用的应用（GetWXAppId 下发的包名 Constant.APPNAME）是否已安装
	public static boolean Installation_APP(Context context) {
		// An empty APPNAME counts as not installed, without asking the package manager.
		return !"".equals(Constant.APPNAME) && installed(context, Constant.APPNAME);
	}

	// 微信 SDK 网页分享，scene 0 好友，1 朋友圈
	public static void CustomShare(Context context, int scene, String title, String url, String content, Bitmap bitmap) {
		// The API is created and registered on every call with Constant.WX_SHAREAPPPID; the third
		// argument asks the SDK to check the app signature.
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_SHAREAPPPID, true);
		api.registerApp(Constant.WX_SHAREAPPPID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		msg.setThumbImage(bitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A time-based transaction lets the SDK's response be matched to this request.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	// 文字 + 链接发给微信好友
	public static void startShareActivity(Context context, String title, String url) {
		Intent intent = intent(Intent.ACTION_SEND, "text/plain", title + " " + url);
		// An explicit component targets WeChat's share-to-friend screen; if that class is missing
		// from the installed WeChat, startActivity throws ActivityNotFoundException.
		intent.setComponent(new ComponentName(WX, WX + ".ui.tools.ShareImgUI"));
		context.startActivity(intent);
	}

	// 图片发给微信好友
	public static void startShareActivity2(Context context, Bitmap bitmap) {
		Intent intent = intent(Intent.ACTION_SEND, "image/*", null);
		// Index 0 is also used by the QQ image share, so share0.jpg is overwritten each time.
		intent.putExtra(Intent.EXTRA_STREAM, save(context, bitmap, 0));
		intent.setComponent(new ComponentName(WX, WX + ".ui.tools.ShareImgUI"));
		context.startActivity(intent);
	}

	// 朋友圈：文字（标题、内容、链接）+ 多张图片，null 的跳过；type 不影响分享内容
	public static void startShareActivity2(Context context, String title, String content, String url, String type,
			Bitmap b1, Bitmap b2, Bitmap b3, Bitmap b4) {
		// Joined with single spaces and then trimmed at the ends only: title "A", content "" and
		// url "u" give "A  u". A null part prints as "null".
		String text = (title + " " + content + " " + url).trim();
		ArrayList<Uri> uris = new ArrayList<Uri>();
		Bitmap[] bitmaps = { b1, b2, b3, b4 };
		for (int i = 0; i < bitmaps.length; i++) {
			// Slots keep their position: with b2 null, b1, b3 and b4 go to share1, share3 and
			// share4.
			if (bitmaps[i] != null) uris.add(save(context, bitmaps[i], i + 1));
		}
		Intent intent;
		// With no images, this sends plain text instead of a multiple send with no streams.
		if (uris.isEmpty()) {
			intent = intent(Intent.ACTION_SEND, "text/plain", text);
		} else {
			intent = intent(Intent.ACTION_SEND_MULTIPLE, "image/*", text);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		}
		// Both branches go to WeChat's timeline screen; only the action and type differ.
		intent.setComponent(new ComponentName(WX, WX + ".ui.tools.ShareToTimeLineUI"));
		context.startActivity(intent);
	}

	// 文字 + 链接发给 QQ
	public static void startQQShareActivity(Context context, String title, String url) {
		Intent intent = intent(Intent.ACTION_SEND, "text/plain", title + " " + url);
		// setPackage lets the system choose the matching QQ activity, unlike the WeChat calls with
		// fixed components.
		intent.setPackage(QQ);
		context.startActivity(intent);
	}

	// 图片发给 QQ
	public static void startQQShareActivity2(Context context, Bitmap bitmap) {
		Intent intent = intent(Intent.ACTION_SEND, "image/*", null);
		intent.putExtra(Intent.EXTRA_STREAM, save(context, bitmap, 0));
		intent.setPackage(QQ);
		context.startActivity(intent);
	}

	private static Intent intent(String action, String type, String text) {
		Intent intent = new Intent(action);
		intent.setType(type);
		// A null text leaves EXTRA_TEXT out, as the image-only shares need.
		if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text);
		// NEW_TASK allows starting from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	// 存到外部存储（别的应用要读），返回文件 Uri
	private static Uri save(Context context, Bitmap bitmap, int index) {
		// getExternalFilesDir("share") creates the folder if needed, and the fixed name shareN.jpg
		// is overwritten on each call.
		File file = new File(context.getExternalFilesDir("share"), "share" + index + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90; JPEG has no alpha, so transparency is lost.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			// A write failure is only logged; the Uri is returned anyway.
			e.printStackTrace();
		}
		return Uri.fromFile(file);
	}
}
