/*
 * Receives the WeChat callback intent and lets the WeChat API route it to onResp, then finishes. A
 * successful response is left in Constant.RESP for the screen that started the WeChat request to
 * read later.
 */
package com.dordario.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dordario.init.Constant;

/**
 * 微信的回调页：把微信返回的授权结果放进 Constant.RESP 后关闭，打开微信的页面之后处理它
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app key must match the one used to send the request, or the callback is not handled.
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WEIXINAPPKEY, true);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 只交出成功的授权（errCode 0），取消或拒绝时不登录也不绑定
		if (resp.errCode == 0) {
			Constant.RESP = resp;
		}
	}
}
