/*
 * Wraps Toast creation. Plain toasts use the default position and a short duration unless one is
 * passed. The login-error and reward variants are shown centred.
 */
package com.dordario.init;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** 提示框；duration 与 Toast.makeText 相同，照原样传入 */
public class ToastUtils {

	public void showToast(Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public void showToast(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

	// 登录错误提示，居中显示
	public void showToast_Login_Error(Context context, String msg, int duration) {
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 奖励提示：标题 + 金额
	public void showToast_Reward(Context context, String title, String price, int duration) {
		// The price goes on a second line after a plus sign, e.g. title "Read" and price "0.5"
		// give "Read\n+0.5 元", shown centred.
		showToast_Login_Error(context, title + "\n+" + price + " 元", duration);
	}
}
