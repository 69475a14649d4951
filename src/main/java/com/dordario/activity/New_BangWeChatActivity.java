/*
 * Lets the user link a WeChat account. A button click starts WeChat authorization through
 * GetWeiXinInfo. Each time the activity resumes, it checks the shared Constant.RESP slot and, when
 * a response is there, passes its code on in mode 2. The offline check in onCreate only shows a
 * toast, and the screen still loads.
 */
package com.dordario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.dordario.R;
import com.dordario.getdata.GetWeiXinInfo;
import com.dordario.init.Constant;
import com.dordario.init.MyApp;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.ToastUtils;

public class New_BangWeChatActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addActivity(this);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		setContentView(R.layout.activity_new__bang_we_chat);
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast_Login_Error(getApplicationContext(), "无法连接至网络", 3000);
		}
		initUI();
	}

	private void initUI() {
		findViewById(R.id.rl_fanhui).setOnClickListener(this);
		findViewById(R.id.img_bangwx).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fanhui:
			finish();
			break;
		case R.id.img_bangwx:
			GetWeiXinInfo getWeiXinInfo = new GetWeiXinInfo(this);
			getWeiXinInfo.initWeiXin();
			break;
		}
	}

	@Override
	protected void onResume() {
		// Constant.RESP is static and is read on every resume while it is non-null. The cast
		// assumes it holds a SendAuth.Resp. Mode 2 here differs from mode 1, which the login
		// screen uses for the same code.
		if (Constant.RESP != null) {
			String code = ((SendAuth.Resp) Constant.RESP).code;
			// 绑定用户信息(微信)
			GetWeiXinInfo getWeiXinInfo = new GetWeiXinInfo(this, 2);
			getWeiXinInfo.getWeiXinInfo(code);
		}

		super.onResume();
	}
}
