/*
 * Runs the system-settings screen: a push switch saved in preferences and broadcast over EventBus,
 * a cache-size label with background clearing, a version check, links to feedback, about and
 * agreement screens, and a logout that wipes stored login data. onCreate reads the app version,
 * then builds the title bar and wires every view, and all taps go to the single onClick switch.
 * Cache clearing runs on a worker thread, which reports back through handler_cache so toasts and
 * the size label are updated on the main thread.
 */
package com.dordario.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.init.CacheDataManager;
import com.dordario.init.ClicUtils;
import com.dordario.init.Constant;
import com.dordario.init.DialogExitLogn;
import com.dordario.init.DownLoadManager;
import com.dordario.init.MyApp;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.ProcessInfo;
import com.dordario.init.PushInfo;
import com.dordario.init.SP_Utils;
import com.dordario.init.ShareUtil;
import com.dordario.init.ToastUtils;
import com.dordario.model.NoteListInfo;
import com.dordario.webactivity.ActuallySeeFeedbackActivity;
import com.dordario.webactivity.AgreementWebviewtActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("WrongViewCast")
public class SettingActivity extends Activity implements OnClickListener {// 系统设置

	/**
	 * Its tag holds Integer 1 while the switch_on image is shown and 0 while switch_off is shown;
	 * onClick reads the tag rather than the preference.
	 */
	private ImageView mImagePush;
	/**
	 * One editor is taken in initUI and reused for every toggle, each change being committed
	 * straight away.
	 */
	private SharedPreferences.Editor mEditPush;
	/**
	 * The same instance is changed and posted again on every toggle, so subscribers see only its
	 * latest open flag.
	 */
	private PushInfo mPushInfo;
	private String mCurrentVersion;

	private TextView mTvUpVersion, mTvHttpVer;
	private TextView tv_cache;// 缓存大小

	ArrayList<String> versioninfo = new ArrayList<String>();
	ArrayList<NoteListInfo> list = new ArrayList<NoteListInfo>();
	boolean isBig;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        OpenWindow_Utils.openImmerseStatasBarMode(this);
        setContentView(R.layout.activity_more);
        
        // Registers with the app-wide activity list; onDestroy removes it again, so the two calls
        // must stay paired.
        MyApp.getInstance().addActivity(this);

		// initVersion must run before initUI, which puts mCurrentVersion into the version label;
		// called after it, the label would read "Vnull".
		initVersion();
		initBar();
		initUI();
	}

	/**
	 * 获得当前版本号
	 */
	private void initVersion() {
		// The returned manager is not kept; only the version read on the next line is stored.
		DownLoadManager.getDefaultDownLoadManager(this);
		mCurrentVersion = DownLoadManager.getCurrentVersion(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 移动数据统计分析
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity but still falls through to the switch below, so it returns
		// true like every key other than volume up and down, which alone reach the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		boolean isKeyDown = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			// 音量＋键
			isKeyDown = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// 音量－键
			isKeyDown = super.onKeyDown(keyCode, event);
			break;
		}
		return isKeyDown;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 移动数据统计分析
		MobclickAgent.onPause(this);

	}

	// 初始化组件
	@SuppressLint("WrongViewCast")
	public void initUI() {

		findViewById(R.id.layout_version_information).setOnClickListener(this);// 版本信息
		findViewById(R.id.layout_about_me).setOnClickListener(this);// 关于我们
		findViewById(R.id.layout_clear_cache).setOnClickListener(this);// 清除缓存
		findViewById(R.id.layout_actually_see_feedback).setOnClickListener(this);// 意见反馈

		findViewById(R.id.layout_exitlogn).setOnClickListener(this);// 退出登录
		findViewById(R.id.layout_agreement).setOnClickListener(this);// 用户协议

		// 推送
		mImagePush = (ImageView) findViewById(R.id.image_push);
		SharedPreferences spPush = getSharedPreferences("PUSH_SET",
				Context.MODE_PRIVATE);
		mEditPush = spPush.edit();
		// A stored isopen of true shows switch_off with tag 0, and false or a missing key shows
		// switch_on with tag 1, matching what onClick writes.
		boolean isOpenPush = spPush.getBoolean("isopen", false);
		if (isOpenPush) {
			mImagePush.setImageResource(R.drawable.switch_off);
			mImagePush.setTag(0);

		} else {
			mImagePush.setImageResource(R.drawable.switch_on);
			mImagePush.setTag(1);
		}
		mImagePush.setOnClickListener(this);

		// 版本升级
		mTvUpVersion = (TextView) findViewById(R.id.tv_up_version);
		mTvUpVersion.setText("V" + mCurrentVersion);
		mTvUpVersion.setOnClickListener(this);

		// 缓存
		tv_cache = (TextView) findViewById(R.id.tv_cache);

		// 可升级版本
		mTvHttpVer = (TextView) findViewById(R.id.tv_http_ver);
		// The upgrade hint is shown only when a non-empty "update" string is saved; otherwise the
		// label keeps its layout visibility.
		String version = getSharedPreferences("displayversion",
				Context.MODE_PRIVATE).getString("update", "");
		if (!TextUtils.isEmpty(version)) {
			mTvHttpVer.setVisibility(View.VISIBLE);
			mTvHttpVer.setText("升级到：" + version);
		}
		// A failure reading the cache size is only logged, leaving the label with its layout text.
		try {
			tv_cache.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPushInfo = new PushInfo();

	}

	// 初始化顶部导航条
	public void initBar() {
		// 设置标题
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("系统设置");
		// 返回按钮
		ImageView imagBack = (ImageView) findViewById(R.id.title_imag_back);
		imagBack.setVisibility(View.VISIBLE);
		imagBack.setOnClickListener(this);

		String phonemodel = ProcessInfo.getProcessInfo().getPhonemodel();
		// Only the MI3 model, in any letter case, gets the smaller title size.
		if ("MI3".equalsIgnoreCase(phonemodel)) {
			tvTitle.setTextSize(10);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_imag_back:
			// 返回
			this.finish();
			break;

		case R.id.image_push:// 推送开关
			// The tag is an Integer, so it is compared as text; with tag 1 the tap turns the
			// switch to off, saves isopen as true and posts open false.
			if (mImagePush.getTag().toString().equalsIgnoreCase("1")) {

					mImagePush.setImageResource(R.drawable.switch_off);
					mImagePush.setTag(0);
					mEditPush.putBoolean("isopen", true);
					mEditPush.commit();
					mPushInfo.setOpen(false);
					EventBus.getDefault().post(mPushInfo);

					// umeng数据统计
					MobclickAgent.onEvent(getApplicationContext(), "Setting",
							"推送关");

			} else {

					// The reverse case saves isopen as false, posts open true and sends no
					// analytics event.
					mImagePush.setImageResource(R.drawable.switch_on);
					mImagePush.setTag(1);
					mEditPush.putBoolean("isopen", false);
					mEditPush.commit();
					mPushInfo.setOpen(true);
					EventBus.getDefault().post(mPushInfo);
				
			}
			break;
		case R.id.layout_clear_cache:// 清除缓存
			
			// The general cache is cleared on a worker thread, while the saved images below are
			// deleted on the main thread at once.
			new Thread(new clearCache()).start();
			
				SharedPreferences sp = getSharedPreferences("tupian",
						Context.MODE_PRIVATE);
				// 取出存储的图片个数
				int num = sp.getInt("shuliang", 0);
				Log.e("num:", "" + num);
				// 取出图片的绝对路径
				Map<String, String> info = SP_Utils.readInfo(this, "tupian");

				// Nothing is deleted when no image map is stored or the saved count is 0.
				if (info == null || num == 0) {

				} else {
					// Keys run from "0" to num inclusive, so num 3 checks "0", "1", "2" and "3";
					// missing keys are skipped by the null check.
					for (int i = 0; i <= num; i++) {

						Log.e("缓存图片的路径 ：", "" + info.get("" + i));
						// 删掉存放图片的文件
						if (info.get("" + i) != null) {
							ShareUtil.deleteFiles(info.get(""+i));
						}
					}
					// 然后将图片的数量设为0
					Editor edit = sp.edit();
					edit.putInt("shuliang", 0);
					edit.commit();
				}

				MobclickAgent.onEvent(getApplicationContext(), "Setting",
						"清除缓存");

			break;

		case R.id.layout_actually_see_feedback:// 意见反馈

			Intent mFIntent = new Intent(SettingActivity.this,
					ActuallySeeFeedbackActivity.class);

			startActivity(mFIntent);

			break;

		case R.id.layout_version_information:// 版本信息
			// umeng数据统计
			MobclickAgent.onEvent(getApplicationContext(), "Setting", "版本更新");
		// The version-information row has no break, so after its analytics event it falls into the
		// same check as tapping the version label, and a fast second tap is ignored.
		case R.id.tv_up_version:
			boolean fastDoubleClick = ClicUtils.isFastDoubleClick();
			if (!fastDoubleClick) {
				DownLoadManager.getDefaultDownLoadManager(this).checkVersion(1,
						1, mTvHttpVer, new Handler() {
							@Override
							public void dispatchMessage(Message msg) {
								super.dispatchMessage(msg);
							}
						});
			}
			break;

		case R.id.layout_about_me:// 关于我们
			startActivity(new Intent(SettingActivity.this, OboutMeActivity.class));
			break;

		case R.id.layout_agreement:// 用户协议
			startActivity(new Intent(SettingActivity.this,
					AgreementWebviewtActivity.class));
			break;
		case R.id.layout_exitlogn:// 退出登录
			final DialogExitLogn dialogExitLogn = new DialogExitLogn(
					SettingActivity.this, new DialogExitLogn.Exitence() {
						@Override
						public void Exitencelence(View v) {

							startActivity(new Intent(SettingActivity.this,
									New_LoginActivity.class));
							Toast.makeText(SettingActivity.this, "成功退出登录",
									Toast.LENGTH_SHORT).show();
							// finish only schedules the close, so the clearing steps below still
							// run in this callback.
							SettingActivity.this.finish();

							// 删除微信登录信息
							SharedPreferences sp = getSharedPreferences(
									"WeiXin", Context.MODE_PRIVATE);
							Editor edit = sp.edit();
							edit.clear().commit();

							// 删除手机号登录信息
							SharedPreferences spPhone = getSharedPreferences(

							"PhoneLogin", Context.MODE_PRIVATE);
							Editor editPhone = spPhone.edit();
							editPhone.clear().commit();

							// 恢复保存的设备标识
							SharedPreferences spsmi = getSharedPreferences(
									Constant.ZHUYUMING, Context.MODE_PRIVATE);
							// The device id is reloaded from its saved copy, keeping the current
							// Constant.SMI when no copy is stored.
							Constant.SMI = spsmi.getString(
									Constant.DEVICID2, Constant.SMI);

							// 删除个人信息
							SharedPreferences PERSONALsp = getSharedPreferences(
									Constant.PERSONAL, Context.MODE_PRIVATE);
							Editor PERSONALedit = PERSONALsp.edit();
							PERSONALedit.clear().commit();
							
							// 重置邀请、引导和任务提示记录
							SP_Utils.saveURL(SettingActivity.this,"", "time");
							SP_Utils.saveURL(SettingActivity.this,"", "posters1");
							SP_Utils.saveBoolean(SettingActivity.this,false, "new_guide");
							SP_Utils.saveURL(SettingActivity.this,"", "task_invite_time");
							
							// Closes the main screen too, leaving the login screen started above
							// in front.
							MainActivity.mainActivity.finish();
						}
					});
			dialogExitLogn.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MyApp.getInstance().removeActivity(this);
	}

	/**
	 * Built as a field while the activity is created on the main thread, so messages from the
	 * clearing thread are handled there; what 1 shows a start toast, and what 0 shows success and
	 * re-reads the size.
	 */
	private Handler handler_cache = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				new ToastUtils().showToast(SettingActivity.this, "清除成功");
				try {
					tv_cache.setText(CacheDataManager.getTotalCacheSize(SettingActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				new ToastUtils().showToast(SettingActivity.this, "开始清理...", 3000);

				break;

			default:
				break;
			}
		}

	};

	class clearCache implements Runnable {

		@Override
		public void run() {
			// Any exception, whether from clearing, sleeping or reading the size, is swallowed, so
			// no success message is sent.
			try {
				handler_cache.sendEmptyMessage(1);
				CacheDataManager.clearAllCache(SettingActivity.this);
				// Waits 3000 ms, the same length as the start toast, then reports success only
				// when the size text begins with "0".
				Thread.sleep(3000);
				if (CacheDataManager.getTotalCacheSize(SettingActivity.this)
						.startsWith("0")) {
					handler_cache.sendEmptyMessage(0);
				}
			} catch (Exception e) {
			}

		}
	};
}
