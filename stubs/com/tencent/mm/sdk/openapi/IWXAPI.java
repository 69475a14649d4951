// Stand-in for the WeChat SDK API: no WeChat app talks to us, so requests are only logged.
// WeChat's answer is an Intent to WXEntryActivity; handleIntent reads these extras from it:
//   EXTRA_CODE (String): present -> a SendAuth.Resp with that code goes to handler.onResp
//   EXTRA_ERRCODE (int, default 0): that answer's errCode (0 = success)
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class IWXAPI {
	public static final String EXTRA_CODE = "wx_auth_code", EXTRA_ERRCODE = "wx_err_code";

	private final String appId;

	IWXAPI(String appId) { this.appId = appId; }

	public boolean registerApp(String appId) { Log.i("IWXAPI", "registerApp " + appId); return true; }

	public boolean sendReq(BaseReq req) { Log.i("IWXAPI", "sendReq " + appId + " " + req.getClass().getName()); return true; }

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_CODE)) return false;
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = intent.getStringExtra(EXTRA_CODE);
		resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
		handler.onResp(resp);
		return true;
	}
}
