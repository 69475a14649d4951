/*
 * The tab-based home screen: it builds five tab pages, shows a red dot for pending tasks, and
 * reacts to version-check results and to broadcasts. onCreate first requests permissions and
 * copies the saved domain and device id into static Constant fields. The order matters because
 * every request built afterwards reads Constant.DOMAIN_NAME and Constant.SMI at call time. It then
 * starts several Volley requests whose callbacks store values through SP_Utils and may show
 * dialogs. The poster callback can start SyntheticPoster, which downloads images, builds QR
 * bitmaps and saves the combined results on a background thread. The static mainActivity and
 * mTabHost let code with no instance at hand switch tabs or open an article dialog.
 */
package com.dordario.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response.Listener;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.init.AddWatermarkUtil;
import com.dordario.init.Bitm_Utils;
import com.dordario.init.Constant;
import com.dordario.init.Dialog_Article_info;
import com.dordario.init.Dialog_Guide;
import com.dordario.init.Dialog_Guide_demo;
import com.dordario.init.DownLoadManager;
import com.dordario.init.GetAppMetaDate;
import com.dordario.init.GsonUtils;
import com.dordario.init.MyApp;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.PermissionHelper;
import com.dordario.init.SP_Utils;
import com.dordario.init.ShareUtil;
import com.dordario.init.TwoCodeUtil;
import com.dordario.init.VolleyUtil;
import com.dordario.model.ActivityBean;
import com.dordario.opensourse.HomePageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends TabActivity {
	/**
	 * Static so that settabIndicator can reach it; it stays null until initUI has run.
	 */
	public static TabHost mTabHost;
	public int currentTab;
	private String[] mStrTabs;
	public static NotificationManager nm;
	/**
	 * Tab order is defined here, and each index becomes the tab id "0" to "4" that onTabChanged
	 * compares against. The image array and the R.array.tab_host labels are read with the same
	 * index.
	 */
	private static Class myclass[] = { HomePageActivity.class,
			InviteActivity.class, LocationActivity.class,
			TaskActivity.class, MyActivity.class };
	private RelativeLayout v1;
	private TextView textView;
	private View ll_pop;
	/**
	 * Set during onCreate and cleared in onDestroy only when it still points at the instance being
	 * destroyed. This way an older instance cannot null out a newer one.
	 */
	public static MainActivity mainActivity = null;
	/**
	 * Holds one red-dot view per tab, appended in the order addTab is called, so index 3 is the
	 * dot of the task tab.
	 */
	private ArrayList<ImageView> img_list = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(this);
		initPermissions();

		// 百度广告sdk
		BaiduManager.init(this);

		// Must run before the version check and the requests below, which send the device id and
		// use the domain loaded here.
		initSP();

		// Results come back as messages to handler. What 0, 1, 3 and 4 lead to is handled in
		// dispatchMessage.
		DownLoadManager.getDefaultDownLoadManager(MainActivity.this)
				.checkVersion(1, 0, null, handler);

		// The layout has to be set before initUI looks up its views.
		setContentView(R.layout.activity_main);
		initdata();
		mainActivity = this;
		initUI();
		// 提示点击消息 通知
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action");
		registerReceiver(receiveBroadCast, intentFilter);

		initDaily();
		initTips();

		getPoster();

		// The flag is saved before the dialog is shown, so the first-run guide appears at most
		// once even if the dialog is closed early.
		boolean guideShown = SP_Utils.readBoolean(MainActivity.this, "shouye_yindaotu");
		if (!guideShown) {
			SP_Utils.saveBoolean(MainActivity.this, true, "shouye_yindaotu");
			Dialog_Guide_demo d = new Dialog_Guide_demo(this, "shouye");
			d.show();
		}
	}

	/**
	 * Falls back to the current Constant.DOMAIN_NAME when no domain is stored, and to an empty
	 * device id. It is called again in onResume, so a value saved by another screen is used by
	 * later requests.
	 */
	private void initSP() {
		SharedPreferences spDomain = MainActivity.this.getSharedPreferences(
				"Domain", Context.MODE_PRIVATE);
		Constant.DOMAIN_NAME = spDomain.getString("domain",
				Constant.DOMAIN_NAME);// 存入域名

		// 取得设备标识
		SharedPreferences spsmi = MainActivity.this.getSharedPreferences(
				Constant.ZHUYUMING, Context.MODE_PRIVATE);
		Constant.SMI = spsmi.getString(Constant.DEVICID, "");
	}

	// 权限
	private void initPermissions() {
		// 4.4及以上的可调试版本开启 WebView.setWebContentsDebuggingEnabled
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			try {
				WebView.class
						.getMethod("setWebContentsDebuggingEnabled",
								Boolean.TYPE).invoke(null, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 适配安卓 6.0动态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and above these runtime permissions are requested together through
			// PermissionHelper.
			String[] permissions = { "android.permission.READ_CONTACTS",
					"android.permission.WRITE_CONTACTS",
					"android.permission.READ_PHONE_STATE",
					"android.permission.WRITE_EXTERNAL_STORAGE",
					"android.permission.ACCESS_FINE_LOCATION",
					"android.permission.GET_ACCOUNTS" };
			// 执行申请权限操作
			PermissionHelper permissionHelper = new PermissionHelper(this);
			permissionHelper.getPermission(permissions);
		}
	}

	// 每日推送活动
	private void initDaily() {
		// Builds one ActivityBean per element of "body". "title" is read with getString, so an
		// entry without it throws JSONException and no dialog is shown at all. "share_url" and
		// "picture" default to an empty string. For example, a body of two entries produces a
		// HomePageDialog holding two beans, while an empty array shows nothing.
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("每日弹窗数据", "" + response);
				JSONObject data = GsonUtils.getDefaultGsonUtils()
						.isSucceedObject(MainActivity.this, response);
				try {
					if (data != null) {
						List<ActivityBean> bean = new ArrayList<ActivityBean>();
						JSONArray array = data.getJSONArray("body");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							String activeName = object.getString("title");
							String activeUrl = object.optString("share_url");
							String activeImg = object.optString("picture");
							ActivityBean a = new ActivityBean(activeUrl,
									activeImg, activeName);
							bean.add(a);
						}
						if (bean.size() > 0) {
							HomePageDialog dialog = new HomePageDialog(
									MainActivity.this, bean);
							dialog.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.SLIDE_MESSAGE, listener, map);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The push and analytics agents are told about resume and pause in matching pairs.
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		// Reloads the domain and device id in case they changed while another screen was in front.
		initSP();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * Adds tabs 0 to num-1. num must not exceed the lengths of mStrTabs, myclass or image, or the
	 * index goes out of range.
	 */
	public void initTabHost(int num) {
		for (int i = 0; i < num; i++) {
			addTab(i, mStrTabs[i], myclass[i], image[i]);
		}
	}

	public static TabHost getDefaultTabHost() {
		return mTabHost;
	}

	/**
	 * Does nothing while mTabHost is still null, so it is safe to call before initUI.
	 */
	public static void settabIndicator(int num) {
		if (getDefaultTabHost() != null) {
			getDefaultTabHost().setCurrentTab(num);
		}
	}

	@SuppressLint("InflateParams")
	public void addTab(int tag, String strTab, Class AClass, int image) {
		String strTag = String.valueOf(tag);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(strTag);
		View tabView = LayoutInflater.from(this).inflate(
				R.layout.choice_tabhost_item_down, null);

		ImageView img_hongdian = (ImageView) tabView
				.findViewById(R.id.img_hongdian);
		img_list.add(img_hongdian);

		ImageView imageTab = (ImageView) tabView.findViewById(R.id.imag_tab);
		imageTab.setImageResource(image);

		TextView tvTab = (TextView) tabView.findViewById(R.id.choice_tab_title);
		tvTab.setText(strTab);

		tabSpec.setIndicator(tabView);
		// The tab content is the activity class started through this intent.
		tabSpec.setContent(new Intent(getApplicationContext(), AClass));

		mTabHost.addTab(tabSpec);
	}

	/**
	 * Tab icons, in the same order as myclass.
	 */
	int image[] = { R.drawable.selector_article, R.drawable.selector_account,
			R.drawable.selector_red_envelope, R.drawable.selector_more,
			R.drawable.selector_my };

	public void initUI() {
		// Switches to tab 2.
		findViewById(R.id.img_pop).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				settabIndicator(2);
			}
		});
		v1 = (RelativeLayout) findViewById(R.id.v1);
		textView = (TextView) findViewById(R.id.version);
		// Tapping the update banner hides it and installs the file whose path is saved under the
		// key "APP".
		v1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v1.setVisibility(View.GONE);

				File mFile = new File(SP_Utils.readURL(MainActivity.this,
						"APP"));
				DownLoadManager.installApk(MainActivity.this, mFile);
			}
		});
		ImageView iv = (ImageView) findViewById(R.id.iView3);
		// This view only hides the update banner, without installing.
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v1.setVisibility(View.GONE);

			}
		});

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Tab ids are the strings given in addTab. Opening tab 2 logs an analytics event, and
		// opening tab 3 hides both the task popup and the task tab's red dot.
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("0")) {
					// 首页
				} else if (tabId.equals("1")) {
					// 邀请
				} else if (tabId.equals("2")) {
					// 面对面收徒
					MobclickAgent.onEvent(MainActivity.this, "Open_HB",
							"打开面对面收徒页面");
				} else if (tabId.equals("3")) {
					// 任务
					ll_pop.setVisibility(View.GONE);
					img_list.get(3).setVisibility(View.GONE);
				} else if (tabId.equals("4")) {
					// 个人中心
				}
			}
		});
		// Labels are loaded before initTabHost because addTab reads mStrTabs[i].
		mStrTabs = getResources().getStringArray(R.array.tab_host);
		initTabHost(myclass.length);

		// 红点的显示与隐藏
		ll_pop = findViewById(R.id.ll_pop);
		TextView tv_pop = (TextView) findViewById(R.id.tv_pop);
		// With a saved count of 2, for example, the popup and the tab-3 dot become visible and the
		// text reads "还有2个日常任务待完成". A count of zero or below leaves both as they were.
		int un_finish_task = SP_Utils.readYD(this, "un_finish_task");

		if (un_finish_task > 0) {
			ll_pop.setVisibility(View.VISIBLE);
			img_list.get(3).setVisibility(View.VISIBLE);
			// 有未完成的任务
			tv_pop.setText("还有" + un_finish_task + "个日常任务待完成");
		}
	}

	NotificationCompat.Builder mBuilder;

	public ReceiveBroadCast receiveBroadCast;
	public NotificationManager mNotificationManager;
	int notifyId = 100;

	@SuppressLint({ "NewApi", "HandlerLeak" })
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

				Builder mBuilder = new Notification.Builder(
						MainActivity.this);
				mBuilder.setTicker("指趣发现最新版本");// 设置在通知显示在通知栏上面的一个文本
				mBuilder.setSmallIcon(R.drawable.logo);
				mBuilder.setContentTitle("指趣最新版本已下载完成");
				mBuilder.setContentText("点击安装");
				Bitmap bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.logo);
				mBuilder.setLargeIcon(bm);
				mBuilder.setOngoing(true);
				mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
				Intent apkIntent = new Intent();
				apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				apkIntent.setAction(Intent.ACTION_VIEW);
				// The path is wrapped as a file Uri and given the APK MIME type, so ACTION_VIEW
				// opens the package installer.
				Uri uri = Uri.fromFile(new File(msg.obj.toString()));
				apkIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// Request code 0 with no flags; the intent fires when the notification is tapped.
				PendingIntent contextIntent = PendingIntent.getActivity(
						MainActivity.this, 0, apkIntent, 0);

				mBuilder.setContentIntent(contextIntent);
				// A fixed id of 1 means a later download replaces this notification instead of
				// adding another.
				nm.notify(1, mBuilder.build());

				// The banner text reads the version string stored under "APP_New".
				if (!"".equals(SP_Utils.readURL(MainActivity.this, "APP"))
						&& SP_Utils.readURL(MainActivity.this, "APP") != null) {
					textView.setText("V"
							+ SP_Utils.readURL(MainActivity.this, "APP_New")
							+ "新版本来了，99%的用户已升级");
					v1.setVisibility(View.VISIBLE);
				}
				break;

			case 1:
				textView.setText("V"
						+ SP_Utils.readURL(MainActivity.this, "APP_New")
						+ "新版本来了，99%的用户已升级");
				v1.setVisibility(View.VISIBLE);
				break;
			case 3:
				v1.setVisibility(View.GONE);
				break;
			case 4:
				System.exit(0);
				break;
			}
		}
	};

	/**
	 * Logs the "data" extra and sets Constant.ISNATION to false. This is the same flag initdata
	 * sets from the unread message count.
	 */
	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String str = intent.getStringExtra("data");

			// 重置消息
			Log.e("消息来了", "" + str);
			Constant.ISNATION = false;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad SDK context is closed, then the receiver registered in onCreate is removed and
		// the activity leaves MyApp's list.
		BaiduXAdSDKContext.exit();
		receiveBroadCast.clearAbortBroadcast();
		unregisterReceiver(receiveBroadCast);
		MyApp.getInstance().removeActivity(this);
		if (mainActivity == this) mainActivity = null;
	}

	private void initdata() {
		// Adds up the "num" field of every entry in "body". With entries "2" and "3" the total is
		// 5: that is saved under "message_num" and ISNATION becomes false. An empty array saves 0
		// and sets ISNATION to true.
		Listener<String> listener = new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("消息列表", response);
				JSONObject data = GsonUtils.getDefaultGsonUtils()
						.isSucceedObject(MainActivity.this, response);
				if (data != null) {
					try {
						JSONArray jsonArray = data.getJSONArray("body");
						int nums = 0;
						if (jsonArray.length() > 0) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jo = jsonArray.getJSONObject(i);
								String num = jo.optString("num");
								// Every entry needs a numeric num. optString returns "" for a
								// missing key, and Integer.valueOf throws NumberFormatException
								// for that: the handler below then drops the whole count.
								int s = Integer.valueOf(num);
								nums = nums + s;
							}
						}
						// This runs even when the array is empty, so a stale count is replaced
						// with 0.
						SP_Utils.saveYD(MainActivity.this, nums, "message_num");
						if (nums > 0) {
							Constant.ISNATION = false;
						} else {
							Constant.ISNATION = true;
						}

					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}

		};

		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.MY_MESSAGE, listener, map);
	}

	private void initTips() {
		// The new-user guide opens only when "one_yuan_cash" is exactly "1" and the "new_guide"
		// flag is unset. The flag is then saved so the guide is not shown again.
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("新手引导提示", response);
				JSONObject data = GsonUtils.getDefaultGsonUtils()
						.isSucceedObject(MainActivity.this, response);
				if (data != null) {
					try {
						JSONObject object = data.getJSONObject("body");
						String one_yuan_cash = object
								.optString("one_yuan_cash");
						if ("1".equals(one_yuan_cash)
								&& !SP_Utils.readBoolean(MainActivity.this,
										"new_guide")) {
							Dialog_Guide d = new Dialog_Guide(
									MainActivity.this, 0);
							d.show();
							SP_Utils.saveBoolean(MainActivity.this, true,
									"new_guide");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		// The install channel name is sent as "the_sources" together with the device id.
		String channelname = GetAppMetaDate.getChannelName(this);
		map.put("the_sources", channelname);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.MY_TASK_TIPS, listener, map);
	}

	/**
	 * Copy-on-write, so readers can iterate while other threads append, without locking.
	 */
	public static List<String> logList = new CopyOnWriteArrayList<String>();

	/**
	 * Does nothing while no MainActivity has reached that point in onCreate, or after it is destroyed.
	 */
	public static void ShowDialog(String mTitle, String mContent,
			String mHtmlUrl, String mT_img, String mShareNum,
			String mShareHtmlUrl, String mImagUrl, String mPriceUnit,
			String mArticleID, String iD, String mType) {
		// Uses the live MainActivity as the dialog's context, so the dialog shows over this
		// screen.
		if (mainActivity != null) {
			Dialog_Article_info d = new Dialog_Article_info(mainActivity,
					mTitle, mContent, mHtmlUrl, mT_img, mShareNum,
					mShareHtmlUrl, mImagUrl, mPriceUnit, mArticleID, iD, mType);
			d.show();
		}
	}

	// 合成海报
	private void getPoster() {
		// Copies the text fields of "body" into SP_Utils under fixed keys. The poster is rebuilt
		// when "change_version" differs from the saved one or when no "twocode" bitmap is stored.
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("海报等信息 =", response);
				JSONObject data = GsonUtils.getDefaultGsonUtils()
						.isSucceedObject(MainActivity.this, response);
				if (data != null) {
					try {
						JSONObject body = data.getJSONObject("body");
						String daily_shoutu_img = body
								.optString("daily_shoutu_img");
						String daily_shoutu_img2 = body
								.optString("daily_shoutu_img2");
						String daily_shoutu_img3 = body
								.optString("daily_shoutu_img3");
						String daily_shoutu_url = body
								.optString("daily_shoutu_url");
						String daily_shoutu_money = body
								.optString("daily_shoutu_money");
						String title = body.optString("title");
						String daily_sys_img = body.optString("daily_sys_img");
						String daily_sys_url = body.optString("daily_sys_url");
						String qq_link = body.optString("qq_link");
						String sdk_img = body.optString("sdk_img");
						String description = body.optString("description");
						String daily_shoutu_pic = body
								.optString("daily_shoutu_pic");

						SP_Utils.saveURL(MainActivity.this,
								daily_shoutu_money, "daily_shoutu_money");
						SP_Utils.saveURL(MainActivity.this, title,
								"daily_title");
						SP_Utils.saveURL(MainActivity.this, qq_link, "qq_link");
						SP_Utils.saveURL(MainActivity.this, sdk_img, "sdk_img");
						SP_Utils.saveURL(MainActivity.this, daily_shoutu_url,
								"daily_shoutu_url");
						SP_Utils.saveURL(MainActivity.this, description,
								"description");

						// change_version判断是否需要重新替换
						String change_version = body
								.optString("change_version");
						if (!SP_Utils.readURL(MainActivity.this,
								"change_version").equals(change_version)
								|| Bitm_Utils.getBitmap(MainActivity.this,
										"twocode") == null) {
							// The new version is saved before the rebuild starts, so a later
							// response with the same version skips the rebuild unless "twocode" is
							// still missing.
							SP_Utils.saveURL(MainActivity.this, change_version,
									"change_version");
							SyntheticPoster(sdk_img, daily_shoutu_img,
									daily_shoutu_img2, daily_shoutu_img3,
									daily_sys_img, daily_shoutu_url,
									daily_sys_url, daily_shoutu_pic);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.GET_TASK_POSTER, listener, map);
	}

	// 合成海报 分享使用
	public void SyntheticPoster(final String sdk_img,
			final String daily_shoutu_img, final String daily_shoutu_img2,
			final String daily_shoutu_img3, final String daily_sys_img,
			final String daily_shoutu_url, final String daily_sys_url,
			final String daily_shoutu_pic) {
		// Downloading and image work run on a new thread to keep them off the UI thread. The
		// results are only written to storage, never touched by views here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// sdk_img is downloaded as given, while every other image path is prefixed with
				// Constant.DOMAIN_CDN.
				Bitmap sdk_bitmap = ShareUtil.downloadBitmap(sdk_img);
				if (sdk_bitmap != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "sdk_bitmap",
							sdk_bitmap);
				}
				Bitmap daily_shoutu_bitmap = ShareUtil.downloadBitmap(Constant.DOMAIN_CDN+ daily_shoutu_pic);
				if (daily_shoutu_bitmap != null) {
					Bitm_Utils.saveBitmap(MainActivity.this,
							"daily_shoutu_bitmap", daily_shoutu_bitmap);
				}

				// 合成海报
				Bitmap b1 = ShareUtil.downloadBitmap(Constant.DOMAIN_CDN+ daily_shoutu_img);
				Bitmap b2 = ShareUtil.downloadBitmap(Constant.DOMAIN_CDN+ daily_shoutu_img2);
				Bitmap b3 = ShareUtil.downloadBitmap(Constant.DOMAIN_CDN+ daily_shoutu_img3);
				Bitmap b4 = ShareUtil.downloadBitmap(Constant.DOMAIN_CDN+ daily_sys_img);

				DisplayMetrics dm = new DisplayMetrics();
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(dm);
				// The screen width in pixels is passed to TwoCodeUtil along with the context.
				int mWidthPixels = dm.widthPixels;

				TwoCodeUtil twoCodeUtil = new TwoCodeUtil(MainActivity.this,
						mWidthPixels);
				// One QR bitmap encodes the recruit URL and the other the system URL; each is
				// saved only if it was created.
				Bitmap twocode = twoCodeUtil.createImage(daily_shoutu_url);
				Bitmap twocode_sys = twoCodeUtil.createImage(daily_sys_url);

				if (twocode != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "twocode", twocode);
				}
				if (twocode_sys != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "twocode_sys",
							twocode_sys);
				}

				// The three recruit images each get the recruit QR through createWaterMaskImage2.
				// The system image gets its own QR through createWaterMaskImage.
				Bitmap mrp1 = AddWatermarkUtil.createWaterMaskImage2(b1,
						twocode);
				Bitmap mrp2 = AddWatermarkUtil.createWaterMaskImage2(b2,
						twocode);
				Bitmap mrp3 = AddWatermarkUtil.createWaterMaskImage2(b3,
						twocode);
				Bitmap sys = AddWatermarkUtil
						.createWaterMaskImage(b4, twocode_sys);

				// Each result is saved only when it is non-null, so a failed download or merge
				// leaves the previously saved file under that key untouched.
				if (mrp1 != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "mrp1", mrp1);
				}
				if (mrp2 != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "mrp2", mrp2);
				}
				if (mrp3 != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "mrp3", mrp3);
				}
				if (sys != null) {
					Bitm_Utils.saveBitmap(MainActivity.this, "sys.png", sys);
				}
				// Recycling comes after every save call, since a recycled bitmap can no longer be
				// drawn or compressed.
				RecycleBitmap(sdk_bitmap);
				RecycleBitmap(daily_shoutu_bitmap);
				RecycleBitmap(b1);
				RecycleBitmap(b2);
				RecycleBitmap(b3);
				RecycleBitmap(b4);
				RecycleBitmap(twocode);
				RecycleBitmap(twocode_sys);
				RecycleBitmap(mrp1);
				RecycleBitmap(mrp2);
				RecycleBitmap(mrp3);
				RecycleBitmap(sys);
				System.gc();
			}
		}).start();
	}

	/**
	 * bitmap回收
	 * 
	 * @param bitmap
	 */
	public void RecycleBitmap(Bitmap bitmap) {
		// Failed downloads give null, and the isRecycled check makes a second call on the same
		// bitmap harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
