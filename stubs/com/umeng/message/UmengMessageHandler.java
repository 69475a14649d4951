// Stand-in for the Umeng push message handler: the app overrides it; the defaults build a plain notification.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.umeng.message.entity.UMessage;

/**
 * Ignores custom messages; notifications show the app icon, the large one drawn at 96 by 96.
 */
public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, UMessage msg) { }

	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true).build();
	}

	/** 应用图标做通知大图标 */
	public Bitmap getLargeIcon(Context context, UMessage msg) {
		Drawable d = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
		Bitmap bm = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 96, 96);
		d.draw(new Canvas(bm));
		return bm;
	}
}
