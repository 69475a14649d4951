/*
 * Article preview: fills in title, content and a share-count line, and loads the cover image with
 * Glide. OK dismisses and opens WebViewActivity with the article URL in the extra htmlUrl; Cancel
 * only closes.
 */
package com.dordario.init;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.R;
import com.dordario.webactivity.WebViewActivity;

/**
 * 文章详情弹框：阅读打开文章页
 */
public class Dialog_Article_info extends Dialog implements View.OnClickListener {
	private Context context;
	private String mHtmlUrl;

	public Dialog_Article_info(Context context, String mTitle, String mContent,
			String mHtmlUrl, String mT_img, String mShareNum,
			String mShareHtmlUrl, String mImagUrl, String mPriceUnit,
			String mArticleID, String iD, String mType) {
		super(context);
		this.context = context;
		this.mHtmlUrl = mHtmlUrl;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_article_info);
		((TextView) findViewById(R.id.tv_title)).setText(mTitle);
		((TextView) findViewById(R.id.tv_msg)).setText(mContent);
		((TextView) findViewById(R.id.tv_info)).setText("已分享" + mShareNum + "次  " + mPriceUnit);
		// Glide.with(context) ties the load to that context's lifecycle when it is an Activity;
		// the target ImageView comes from this dialog's own layout.
		Glide.with(context).load(mT_img).into((ImageView) findViewById(R.id.img_article));
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_ok) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("htmlUrl", mHtmlUrl);
			// mHtmlUrl is fixed at construction, so the URL opened is always the one this dialog
			// was built with.
			context.startActivity(intent);
		}
	}
}
