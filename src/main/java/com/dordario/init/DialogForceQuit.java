/*
 * One-button notice on the shared message layout. The cancel button is hidden, so OK is the only
 * clickable exit, and it dismisses and then always calls the Quit callback.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dordario.R;

/**
 * 只有一个确定按钮的提示（如登录设备过多）
 */
public class DialogForceQuit extends Dialog implements View.OnClickListener {
	private Quit quit;

	public interface Quit {
		void Quitcelence(View view);
	}

	public DialogForceQuit(Context context, Quit quit, String msg) {
		super(context);
		this.quit = quit;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText(msg);
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Runs for any click, since OK is the only view given this listener.
		quit.Quitcelence(v);
	}
}
