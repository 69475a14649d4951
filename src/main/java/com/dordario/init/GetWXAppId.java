/*
 * Asks the server for share settings, sending Constant.SMI as device_id. The reply arrives later
 * through VolleyUtil's listener, and until then Constant keeps its old values. When status.succeed
 * is "1", fields under data.body are copied into Constant: appid is DES-decrypted into
 * WX_SHAREAPPPID, appsecret is stored as is, package goes to APPNAME, and link is appended to
 * DOMAIN_NAME to form APPLOADURL.
 */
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
						// getJSONObject throws instead of returning null when data or body is
						// missing, so such replies end in the catch below.
						if (jsonObjectData != null) {
							// 获取微信appid
							JSONObject body = jsonObjectData
									.getJSONObject("body");
							// Each field is applied on its own: a body that holds only link
							// updates APPLOADURL and leaves the share fields alone.
							if (body != null && body.length() > 0) {
								String appid = body.optString("appid");
								String secret = body
										.optString("appsecret");
								// An empty appid skips the decrypt, so WX_SHARESECRET is only
								// replaced together with the id.
								if (!"".equals(appid) && appid != null) {
									String wxid = "DES_KEY_PLACEHOLDER";
									DES objDES = new DES(wxid);
									Constant.WX_SHAREAPPPID = objDES
											.decrypt(appid);
									Constant.WX_SHARESECRET = secret;
								}

								// 获取appname
								String packagename = body
										.optString("package");
								if (!TextUtils.isEmpty(packagename)) {
									Constant.APPNAME = packagename;
								}

								// 获取apploadurl
								String link = body.optString("link");
								if (!TextUtils.isEmpty(link)) {
									Constant.APPLOADURL = Constant.DOMAIN_NAME
											+ link;
								}
							}
						}
					}
				} catch (JSONException e) {
					// JSON errors and any other exception, including one from decrypt, are printed
					// and swallowed. Fields set before the failure stay set.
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
