/*
 * Builds a guide overlay in code, with no layout file: one padded, white-text TextView whose
 * wording depends on type. Tapping the text closes the dialog.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dordario.R;

/**
 * 首次进入首页("shouye")或我的("my")时的操作引导，点一下关闭
 */
public class Dialog_Guide_demo extends Dialog {

	public Dialog_Guide_demo(Context context, String type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView tv = new TextView(context);
		// 24dp in pixels, truncated rather than rounded: density 1.33 gives 31.92, stored as 31.
		int p = (int) (24 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(p, p, p, p);
		tv.setBackgroundResource(R.color.ui_tips_bg);
		tv.setTextColor(0xFFFFFFFF);
		// Only the exact string "shouye" picks the home-page text; any other value, null included,
		// gets the other text.
		tv.setText("shouye".equals(type) ? "点击文章，分享给好友，好友阅读你就有收益" : "在这里查看收益、收徒和提现");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(tv);
	}
}
