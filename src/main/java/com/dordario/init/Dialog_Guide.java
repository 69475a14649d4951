/*
 * Fixed newcomer tip with a visible title, a message and one relabeled OK button. The type
 * argument does not change what is shown, and OK only dismisses.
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
 * 新手提示（0：一元提现）
 */
public class Dialog_Guide extends Dialog implements View.OnClickListener {

	public Dialog_Guide(Context context, int type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		TextView title = (TextView) findViewById(R.id.tv_title);
		// Set visible explicitly, so the title shows whatever the layout's default visibility is.
		title.setVisibility(View.VISIBLE);
		title.setText("新手福利");
		((TextView) findViewById(R.id.tv_msg)).setText("新用户收益满一元即可提现，快去分享文章赚钱吧！");
		((Button) findViewById(R.id.btn_ok)).setText("知道了");
		// GONE rather than INVISIBLE, so the hidden button takes no space.
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
