/*
 * Unwraps server JSON replies that come in two envelope shapes. One has status.succeed equal to
 * "1" with the payload under data. The other has code equal to "200" with the payload under datas,
 * last_data or hot_data. Each method parses the string again and returns the payload. It returns
 * null when the flag differs, a key is missing or has the wrong JSON type, or the text is not
 * JSON; the JSONException is printed, not rethrown. On failure isSucceedObject also shows the
 * server's body message as a toast.
 */
package com.dordario.init;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

	public static GsonUtils gsonUtils;

	/**
	 * Created lazily with no locking; the object has no fields, so any instance behaves the same.
	 */
	public static GsonUtils getDefaultGsonUtils() {
		if (gsonUtils == null) {
			gsonUtils = new GsonUtils();
		}
		return gsonUtils;
	}

	private GsonUtils() {

	}

	/**
	 * 解析json数据 获取arrays
	 * 
	 * @param jsonString
	 * @return
	 */
	public JSONArray isSucceedArray(String jsonString) {
		JSONObject jsonObject = null;
		JSONArray arrayObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			JSONObject status = jsonObject.getJSONObject("status");
			String succeed = status.getString("succeed"); 
			if (succeed.equalsIgnoreCase("1")) {
				// getJSONArray throws if data is an object rather than an array, and that ends as
				// a null return.
				arrayObject = jsonObject.getJSONArray("data");
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return arrayObject;
	}

	/**
	 * 解析json数据 获取object
	 * 
	 * @param context
	 * @param jsonString
	 * @return
	 */
	public JSONObject isSucceedObject(Context context, String jsonString) {
		JSONObject jsonObject = null;
		JSONObject dataObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			JSONObject status = jsonObject.getJSONObject("status");
			String succeed = status.getString("succeed");
			// optString returns "" when the top-level body is absent, which sends the lookup on to
			// data.body.
			String body = jsonObject.optString("body");
			if (succeed.equalsIgnoreCase("1")) {
				dataObject = jsonObject.getJSONObject("data");
			} else {
				if ("".equals(body) || body == null) {
					// If data is missing here, the JSONException skips the toast and the method
					// returns null.
					JSONObject data = jsonObject.getJSONObject("data");
					body = data.optString("body");
				}
				if (!"".equals(body)) {
					 new ToastUtils().showToast(context, body);
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null on every failure path, so callers must null-check even when a toast was
		// shown.
		return dataObject;
	}

	/**
	 * Returns the raw succeed text, such as "1", rather than a boolean. It returns null when
	 * status or succeed is missing.
	 */
	public String isSucceedObjectWithoutData(String jsonString) {
		JSONObject jsonObject = null;
		String succeed = null;
		try {
			jsonObject = new JSONObject(jsonString);
			JSONObject status = jsonObject.getJSONObject("status");
			succeed = status.getString("succeed");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return succeed;
	}

	/**
	 * 解析json数据 获取arrays
	 * 
	 * @param jsonString
	 * @return
	 */
	public JSONArray isSucceedJsonArray(String jsonString) {
		JSONObject jsonObject = null;
		JSONArray arrayObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			// getString throws when code is absent, so a reply of the other envelope shape returns
			// null.
			String code = jsonObject.getString("code");
			if (code.equalsIgnoreCase("200")) {
				arrayObject = jsonObject.getJSONArray("datas");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayObject;
	}
	
	/**
	 * 最新拉取的数据
	 * 
	 * @param jsonString
	 * @return
	 */
	public JSONArray isSucceedJsonArrayLastData(String jsonString) {
		JSONObject jsonObject = null;
		JSONArray arrayObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			if (code.equalsIgnoreCase("200")) {
				arrayObject = jsonObject.getJSONArray("last_data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return arrayObject;
	}
	
	
	/**
	 * 热度拉取的数据
	 * 
	 * @param jsonString
	 * @return
	 */
	public JSONArray isSucceedJsonArrayHotData(String jsonString) {
		JSONObject jsonObject = null;
		JSONArray arrayObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			if (code.equalsIgnoreCase("200")) {
				arrayObject = jsonObject.getJSONArray("hot_data");
			}
		} catch (JSONException e) {
			// Unlike its siblings, this one also logs the exception text.
			Log.e("JSONException", ""+e.toString());
			e.printStackTrace();
		}
		return arrayObject;
	}
	
	

	/**
	 * 解析json数据 获取object
	 * 
	 * @param jsonString
	 * @return
	 */
	public JSONObject isSucceedJsonObject(String jsonString) {
		JSONObject jsonObject = null;
		JSONObject dataObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			String code = jsonObject.getString("code");
			if (code.equalsIgnoreCase("200")) {
				// datas is read as an object here, so a reply carrying an array under datas
				// returns null from this method, while isSucceedJsonArray accepts it.
				dataObject = jsonObject.getJSONObject("datas");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataObject;
	}

	

}
