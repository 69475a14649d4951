/*
 * Shows the About page: a title, the support QQ number, and the app version read through
 * DownLoadManager. Its buttons open DialogOboutMe with fixed contact strings, or copy one string
 * to the clipboard with a toast. Unlike the other screens shown, it overrides onDestroy to remove
 * itself from MyApp's activity list.
 */
package com.dordario.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.R;
import com.dordario.init.Constant;
import com.dordario.init.DialogOboutMe;
import com.dordario.init.DownLoadManager;
import com.dordario.init.MyApp;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.ToastUtils;

public class OboutMeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_obout_me);
		initview();
	}

	private void initview() {

		// The shared manager is obtained before getCurrentVersion is read, and its return value is
		// not kept.
		DownLoadManager.getDefaultDownLoadManager(this);
		String mCurrentVersion = DownLoadManager.getCurrentVersion(this);

		// 页面标题
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		TextView tv_QQ = (TextView) findViewById(R.id.tv_QQ);

		tvTitle.setText("关于我们");
		tv_QQ.setText(Constant.KF_QQ);
		ImageView imagBack = (ImageView) findViewById(R.id.title_imag_back);
		imagBack.setOnClickListener(this);
		// 版本号
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		// Displayed as "V" plus the version string, so "2.1" shows as "V2.1".
		tv_version.setText("V" + mCurrentVersion);

		findViewById(R.id.btn_sy).setOnClickListener(this);
		findViewById(R.id.btn_q1).setOnClickListener(this);
		findViewById(R.id.btn_q2).setOnClickListener(this);
		findViewById(R.id.btn_vip).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_imag_back:
			finish();
			break;
		case R.id.btn_sy:
			// Each click builds a new dialog with its own fixed string. btn_q1 passes the same
			// Constant.KF_QQ that tv_QQ displays.
			DialogOboutMe dialogOboutMe = new DialogOboutMe(this, "100000001");
			dialogOboutMe.show();
			break;
		case R.id.btn_q1:
			DialogOboutMe dialogOboutMe1 = new DialogOboutMe(this, Constant.KF_QQ);
			dialogOboutMe1.show();
			break;
		case R.id.btn_q2:
			DialogOboutMe dialogOboutMe2 = new DialogOboutMe(this, "100000002");
			dialogOboutMe2.show();
			break;
		case R.id.btn_vip:
			// Copies the fixed string directly, without a dialog, and then confirms with a toast.
			ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);  
			clipboard.setText("100000003");  
			new ToastUtils().showToast(this, "复制成功");
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate, so the activity leaves MyApp's list once it is
		// destroyed.
		MyApp.getInstance().removeActivity(this);
	}
}
