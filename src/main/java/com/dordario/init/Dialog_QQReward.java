/*
 * Fixed notice about QQ sharing and the invite reward. The cancel button is hidden, and the
 * relabeled OK button only dismisses; the caller gets no callback.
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
 * 分享到QQ回来后的奖励提示
 */
public class Dialog_QQReward extends Dialog implements View.OnClickListener {

	public Dialog_QQReward(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		((TextView) findViewById(R.id.tv_msg)).setText("分享到QQ成功！好友通过你的邀请注册后，你将获得收徒奖励");
		((Button) findViewById(R.id.btn_ok)).setText("知道了");
		// GONE, so the layout shows the single OK button without a gap.
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
