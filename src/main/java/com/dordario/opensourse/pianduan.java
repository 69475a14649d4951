/*
 * One guide page fragment. tupian picks its background from a fixed four-entry colour table, and
 * xianshi makes the enter button visible. Both must be called before the view is created, because
 * onCreateView reads them once. The enter button opens the login screen and finishes the hosting
 * activity.
 */
package com.dordario.opensourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordario.R;
import com.dordario.activity.New_LoginActivity;

/**
 * 引导页的一页
 */
public class pianduan extends Fragment {
	/**
	 * position indexes this array, so it must be 0 to 3 or onCreateView throws.
	 */
	private static final int[] TU = { R.color.ui_guide_1, R.color.ui_guide_2, R.color.ui_guide_3, R.color.ui_guide_4 };
	private int position;
	private boolean show = false;

	// 选这一页的图
	public void tupian(int position) {
		this.position = position;
	}

	// 显示进入按钮
	public void xianshi() {
		show = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pianduan_page, container, false);
		view.setBackgroundResource(TU[position]);
		View btn = view.findViewById(R.id.btn_enter);
		btn.setVisibility(show ? View.VISIBLE : View.GONE);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), New_LoginActivity.class));
				getActivity().finish();
			}
		});
		return view;
	}
}
