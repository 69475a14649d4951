/*
 * Shows a no-title message dialog on the splash screen when the network fails, with an exit button
 * and a retry button. Both buttons share one click handler. It first dismisses the dialog, then
 * either asks the splash activity to fetch the domain again or finishes the hosting activity.
 */
package com.dordario.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.R;
import com.dordario.activity.SplashActivity;

/**
 * 启动页无网络提示：重试重新获取域名，退出关闭启动页
 */
public class SplashNonetworkDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept for the click handler, which casts it to SplashActivity on retry, so the dialog must be
	 * built with that activity or the cast throws.
	 */
	private Context context;

	public SplashNonetworkDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText("网络连接失败，请检查网络后重试");
		((Button) findViewById(R.id.btn_cancel)).setText("退出");
		((Button) findViewById(R.id.btn_ok)).setText("重试");
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			((SplashActivity) context).getDomain();
		} else {
			((Activity) context).finish();
		}
	}
}
