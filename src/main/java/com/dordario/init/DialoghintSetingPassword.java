/*
 * Prompts the user to set a withdrawal password. OK, relabeled, dismisses and passes the clicked
 * view to the setonclick callback; Cancel only dismisses.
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
 * 提现前提示设置提现密码
 */
public class DialoghintSetingPassword extends Dialog implements View.OnClickListener {
	private setonclick click;

	/**
	 * The interface and its single method share the name setonclick.
	 */
	public interface setonclick {
		void setonclick(View v);
	}

	public DialoghintSetingPassword(Context context, setonclick click) {
		super(context);
		this.click = click;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText("您还没有设置提现密码，请先设置");
		((Button) findViewById(R.id.btn_ok)).setText("去设置");
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// The callback runs after dismiss, so it can safely show another dialog or screen.
		if (v.getId() == R.id.btn_ok) {
			click.setonclick(v);
		}
	}
}
