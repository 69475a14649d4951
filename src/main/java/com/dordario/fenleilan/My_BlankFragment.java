/*
 * One banner page. The image loads through show(), which both setTopStory and onCreateView call,
 * so the story may arrive before or after the view exists. A click logs a Banner_Click event
 * tagged with type, then opens WebViewActivity with the story URL as htmlUrl.
 */
package com.dordario.fenleilan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.model.TopStory;
import com.dordario.webactivity.WebViewActivity;

/**
 * 轮播图的一页：显示图片，点击打开链接
 */
public class My_BlankFragment extends Fragment implements View.OnClickListener {
	private TopStory topStory;
	private String type = "";
	private ImageView img;

	public void setTopStory(TopStory topStory) {
		this.topStory = topStory;
		show();
	}

	// 轮播图所在的页面，点击统计用
	public void settype(String type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		img = new ImageView(getActivity());
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setBackgroundResource(R.color.ui_img_bg);
		img.setOnClickListener(this);
		show();
		return img;
	}

	private void show() {
		// Loads only when both the view and the story are present, so whichever of the two arrives
		// second triggers the load.
		if (img != null && topStory != null) {
			Glide.with(this).load(topStory.getImage()).into(img);
		}
	}

	@Override
	public void onClick(View v) {
		// With no story or an empty URL, a click does nothing and logs no event.
		if (topStory != null && !"".equals(topStory.getUrl())) {
			MobclickAgent.onEvent(getActivity(), "Banner_Click", type);
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("htmlUrl", topStory.getUrl());
			startActivity(intent);
		}
	}
}
