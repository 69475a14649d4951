/*
 * Article-list tab. onCreate binds an ArticleAdapter to the mArtList field. initData then posts
 * the device id to the article-list endpoint, and its response handler refills that same list and
 * notifies the adapter. Tapping a row passes that row's fields to MainActivity.ShowDialog. The
 * activity registers itself with MyApp on create and removes itself on destroy.
 */
package com.dordario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.dordario.R;
import com.dordario.adapter.ArticleAdapter;
import com.dordario.init.Constant;
import com.dordario.init.GsonUtils;
import com.dordario.init.MyApp;
import com.dordario.init.VolleyUtil;
import com.dordario.model.ArticleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页选项卡：文章列表，点一行弹出文章框（返现文章由适配器打开 WebViewActivity_Cash）
 */
public class HomePageActivity extends Activity {

	/**
	 * The adapter holds this same instance through setData. The response handler therefore clears
	 * and refills it in place rather than assigning a new list.
	 */
	private ArrayList<ArticleInfo> mArtList = new ArrayList<ArticleInfo>();
	private ArticleAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_home_page);
		ListView listView = (ListView) findViewById(R.id.lv_article);
		mAdapter = new ArticleAdapter(this);
		mAdapter.setData(mArtList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArticleInfo a = mArtList.get(position);
				// Uses the first entry of imglist. When imglist is empty it falls back to the
				// thumbnail URL, which is also passed separately in the call below.
				String imagUrl = a.getImglist().isEmpty() ? a.getThumbImagUrl() : a.getImglist().get(0);
				// a.getId() fills two separate parameters of ShowDialog.
				MainActivity.ShowDialog(a.getTitle(), a.getContent(), a.getUrls(), a.getThumbImagUrl(),
						a.getShare_num(), a.getShare_url(), imagUrl, a.getPrice(), a.getId(), a.getId(), a.getType());
			}
		});
		// Rows appear only once the network reply arrives; until then the list is empty.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
	}

	// 文章列表
	private void initData() {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("文章列表 =", "" + response);
				// When this yields null, the list and the adapter are left as they were.
				JSONObject data = GsonUtils.getDefaultGsonUtils().isSucceedObject(HomePageActivity.this, response);
				if (data != null) {
					try {
						JSONArray array = data.getJSONArray("body");
						// Cleared only after the body array was found. If an element fails to
						// parse partway through, the list keeps the rows added so far and the
						// notify below is skipped.
						mArtList.clear();
						for (int i = 0; i < array.length(); i++) {
							mArtList.add(new ArticleInfo(array.getJSONObject(i)));
						}
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		// The global device id. GetWeiXinInfo.saveLogin replaces it with the value the server
		// returns.
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME + Constant.ARTICLE_LIST, listener, map);
	}
}
