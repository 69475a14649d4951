/*
 * Shows the invite-rule string resource in a TextView built in code, with no layout file.
 */
package com.dordario.fenleilan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.R;

/**
 * 收徒页第一页：邀请好友说明
 */
public class InviteFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv = new TextView(getActivity());
		// Converts 16 dp to pixels; at density 2.0 this gives 32 px on each side.
		int p = (int) (16 * getResources().getDisplayMetrics().density);
		tv.setPadding(p, p, p, p);
		tv.setText(R.string.ui_invite_rule);
		return tv;
	}
}
