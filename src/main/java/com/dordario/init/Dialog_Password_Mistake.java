/*
 * Login-error dialog whose message and both button labels come from the caller. The OK label also
 * chooses what happens: the exact text 找回密码 opens password recovery with the phone passed as
 * mPhone, and any other label opens the login screen. Cancel only closes.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.R;
import com.dordario.activity.New_ChangePasswordActivity;
import com.dordario.activity.New_LoginActivity;

/**
 * 登录出错：找回密码(带手机号) 或 快速登录
 */
public class Dialog_Password_Mistake extends Dialog implements View.OnClickListener {
	private Context context;
	private String action, phone;

	public Dialog_Password_Mistake(Context context, String msg, String cancel, String action, String phone) {
		super(context);
		this.context = context;
		this.action = action;
		this.phone = phone;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText(msg);
		((Button) findViewById(R.id.btn_cancel)).setText(cancel);
		((Button) findViewById(R.id.btn_ok)).setText(action);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			Intent intent;
			// The branch matches the label text itself, so changing the displayed wording changes
			// the branch taken; a null action goes to login.
			if ("找回密码".equals(action)) {
				intent = new Intent(context, New_ChangePasswordActivity.class);
				intent.putExtra("mPhone", phone);
			} else {
				intent = new Intent(context, New_LoginActivity.class);
			}
			context.startActivity(intent);
		}
	}
}
