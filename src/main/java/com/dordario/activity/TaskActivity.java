/*
 * Each button click builds a fresh GetData bound to this activity and passes it a share-mode code.
 * The disciple button first records its own label in the static task_disciple_title. onResume asks
 * GetData.getIncome to load into img_income each time the tab is shown.
 */
package com.dordario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.R;
import com.dordario.getdata.GetData;
import com.dordario.init.MyApp;

/**
 * 任务选项卡：每日分享收徒（分享方式 4）和晒一晒收入图（分享方式 5 朋友圈、6 微信好友）
 */
public class TaskActivity extends Activity implements View.OnClickListener {

	// 每日收徒任务的名称，MyActivity 的奖励提示用它
	public static String task_disciple_title = "";
	private ImageView img_income;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_task);
		img_income = (ImageView) findViewById(R.id.img_income);
		findViewById(R.id.btn_task_disciple).setOnClickListener(this);
		findViewById(R.id.btn_bask_friends).setOnClickListener(this);
		findViewById(R.id.btn_bask_wechat).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just once in onCreate.
		new GetData(this).getIncome(img_income);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_task_disciple:// 每日分享收徒
			// Stored before the share request starts. The cast requires btn_task_disciple to be a
			// TextView or a subclass such as Button.
			task_disciple_title = ((TextView) v).getText().toString();
			new GetData(this).Get_Share_Way("4");
			break;
		case R.id.btn_bask_friends:// 晒一晒 朋友圈
			new GetData(this).Get_Share_Way("5");
			break;
		case R.id.btn_bask_wechat:// 晒一晒 微信好友
			new GetData(this).Get_Share_Way("6");
			break;
		}
	}
}
