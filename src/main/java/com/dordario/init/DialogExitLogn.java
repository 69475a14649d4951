/*
 * Logout confirmation built on the shared message layout. The caller's Exitence callback runs only
 * when OK is pressed, after the dialog is already dismissed; Cancel just closes it.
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
 * 退出登录确认
 */
public class DialogExitLogn extends Dialog implements View.OnClickListener {
	private Exitence exitence;

	public interface Exitence {
		void Exitencelence(View v);
	}

	public DialogExitLogn(Context context, Exitence exitence) {
		super(context);
		this.exitence = exitence;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText("确定要退出登录吗？");
		((Button) findViewById(R.id.btn_ok)).setText("退出");
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, so the dialog is gone whether or not the callback opens another screen.
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			exitence.Exitencelence(v);
		}
	}
}
