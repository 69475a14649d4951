/*
 * Withdrawal-condition dialog: the same title string fills both the visible title and the OK
 * button, and info fills the message. OK dismisses and then calls the caller's doOpen; Cancel only
 * closes.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.R;

/**
 * 提现条件不足（绑定微信/手机）：按钮执行 doOpen
 */
public class Dialog_Withdrawal_Insufficient extends Dialog implements View.OnClickListener {
	private OnClickListener listener;

	/**
	 * Declared inside the class, this name shadows the OnClickListener that Dialog inherits from
	 * DialogInterface, so View.OnClickListener has to stay fully qualified here.
	 */
	public interface OnClickListener {
		void doOpen();
	}

	public Dialog_Withdrawal_Insufficient(Context context, String title, String info, OnClickListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title);
		((TextView) findViewById(R.id.tv_msg)).setText(info);
		((Button) findViewById(R.id.btn_ok)).setText(title);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			listener.doOpen();
		}
	}
}
