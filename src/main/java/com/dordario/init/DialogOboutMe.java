/*
 * Shows a number in the shared message layout. The relabeled OK button copies that same number to
 * the system clipboard; Cancel only closes the dialog.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.R;

/**
 * 关于我们：显示号码，复制到剪贴板
 */
public class DialogOboutMe extends Dialog implements View.OnClickListener {
	/**
	 * Kept because the clipboard service is looked up at click time, not in the constructor.
	 */
	private Context context;
	private String number;

	public DialogOboutMe(Context context, String number) {
		super(context);
		this.context = context;
		this.number = number;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText(number);
		((Button) findViewById(R.id.btn_ok)).setText("复制");
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// This is android.content.ClipboardManager, whose setText replaces the current clip
			// with plain text.
			cmb.setText(number);
		}
	}
}
