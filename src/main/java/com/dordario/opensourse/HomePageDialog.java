/*
 * Builds a no-title dialog holding a vertical column of images, one per activity entry, each
 * filling the width at 200 dp tall. Glide loads each image into its view. Tapping one dismisses
 * the dialog and opens WebViewActivity with that entry's URL as the htmlUrl extra.
 */
package com.dordario.opensourse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dordario.R;
import com.dordario.model.ActivityBean;
import com.dordario.webactivity.WebViewActivity;

import java.util.List;

/**
 * 每日活动弹窗：每个活动一张图，点击打开活动页
 */
public class HomePageDialog extends Dialog {

	public HomePageDialog(final Context context, List<ActivityBean> list) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Converts 200 dp to pixels, e.g. 600 px at density 3.0.
		int h = (int) (200 * context.getResources().getDisplayMetrics().density);
		// The list is read only here, so an empty list gives an empty dialog and later list
		// changes do not reach it.
		for (final ActivityBean bean : list) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setBackgroundResource(R.color.ui_img_bg);
			iv.setContentDescription(bean.getName());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					Intent intent = new Intent(context, WebViewActivity.class);
					intent.putExtra("htmlUrl", bean.getUrl());
					context.startActivity(intent);
				}
			});
			ll.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
			Glide.with(context).load(bean.getImg()).into(iv);
		}
		setContentView(ll);
	}
}
