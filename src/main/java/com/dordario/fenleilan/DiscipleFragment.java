/*
 * The fragment's view is a ListView built in code over a DiscipleAdapter that shares the list
 * field. onCreateView starts initData, which posts the device id to the disciple-list endpoint. On
 * success it rebuilds that list from the body array and notifies the adapter.
 */
package com.dordario.fenleilan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.dordario.adapter.DiscipleAdapter;
import com.dordario.init.Constant;
import com.dordario.init.GsonUtils;
import com.dordario.init.VolleyUtil;
import com.dordario.model.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收徒页第二页：徒弟列表
 */
public class DiscipleFragment extends Fragment {
	private ArrayList<FriendInfo> list = new ArrayList<FriendInfo>();
	private DiscipleAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = new ListView(getActivity());
		adapter = new DiscipleAdapter(getActivity(), list);
		lv.setAdapter(adapter);
		// Each new view issues a fresh request. The list field survives view recreation, so old
		// rows show until the reply replaces them.
		initData();
		return lv;
	}

	private void initData() {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("徒弟列表", response);
				JSONObject data = GsonUtils.getDefaultGsonUtils().isSucceedObject(getActivity(), response);
				if (data != null) {
					try {
						JSONArray array = data.getJSONArray("body");
						// Cleared only once the body array is found, so a reply without it keeps
						// the current rows.
						list.clear();
						for (int i = 0; i < array.length(); i++) {
							list.add(new FriendInfo(array.getJSONObject(i)));
						}
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.DISCIPLE_LIST, listener, map);
	}
}
