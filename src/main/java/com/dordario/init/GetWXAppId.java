package com.dordario.init;

import android.text.TextUtils;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWXAppId {
	
	public static void getAppId() {
		// 请求成功后进行数据解析
		Response.Listener<String> jsonObjectListener = new Response.Listener<String>() {

			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject status = jsonObject.getJSONObject("status");
					String succeed = status.getString("succeed");
					if (succeed.equalsIgnoreCase("1")) {
						JSONObject jsonObjectData = jsonObject
								.getJSONObject("data");
						if (jsonObjectData != null) {
							// 获取微信appid
							JSONObject jsonObject2 = jsonObjectData
									.getJSONObject("body");
							if (jsonObject2 != null && jsonObject2.length() > 0) {
								String appid = jsonObject2.optString("appid");
								String secret = jsonObject2
										.optString("appsecret");
								if (!"".equals(appid) && appid != null) {
									String wxid = "DES_KEY_PLACEHOLDER";
									DES objDES = new DES(wxid);
									Constant.WX_SHAREAPPPID = objDES
											.decrypt(appid);
									Constant.WX_SHARESECRET = secret;
								}

								// 获取appname
								String packagename = jsonObject2
										.optString("package");
								if (!TextUtils.isEmpty(packagename)) {
									Constant.APPNAME = packagename;
								}

								// 获取apploadurl
								String link = jsonObject2.optString("link");
								if (!TextUtils.isEmpty(link)) {
									Constant.APPLOADURL = Constant.DOMAIN_NAME
											+ link;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.WX_GETAPPID, jsonObjectListener, map);
	}

}
