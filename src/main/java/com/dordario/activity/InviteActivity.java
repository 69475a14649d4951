/*
 * Runs the invite-friends screen: a two-page pager of invite and disciple fragments under a header
 * image, and a full-screen share popup offering several share ways, an SMS invite to a picked
 * contact and an optional ad banner. onCreate wires the tabs and calls initData, whose server
 * reply fills top_img, top_url and sms_info; later, header taps and SMS invites read those fields.
 * The static pager and reward_num are shared across screens: share buttons set reward_num, and
 * onResume reads it when the user returns, shows a reward dialog and then resets it to 0.
 */
package com.dordario.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.bumptech.glide.Glide;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.fenleilan.DiscipleFragment;
import com.dordario.fenleilan.InviteFragment;
import com.dordario.getdata.GetData;
import com.dordario.init.Constant;
import com.dordario.init.DensityUtil;
import com.dordario.init.Dialog_QQReward;
import com.dordario.init.Dialog_WXReward;
import com.dordario.init.GsonUtils;
import com.dordario.init.MyApp;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.OpenWindow_Utils;
import com.dordario.init.RefershUtil;
import com.dordario.init.SMS_Util;
import com.dordario.init.SP_Utils;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyUtil;
import com.dordario.webactivity.AgreementWebviewtActivity;
import com.dordario.webactivity.EarningsActivity;
import com.dordario.webactivity.InstructionsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static so that settabIndicator can switch pages without an instance; it holds the pager of
	 * the most recently created instance.
	 */
	private static ViewPager pager;// 容器
	private MyPagerAdapter adapter;// 适配器
	private RelativeLayout invite_rl,disciple_rl;// 选项卡布局
	private TextView invite_tv,disciple_tv;// 内容
	private TextView invite_tv_underline,disciple_tv_underline;// 标题底部分割线
	/**
	 * Fixed at two pages, so pager positions are only 0 and 1, matching the cases in
	 * onPageSelected.
	 */
	private Fragment[] myFragment = new Fragment[] {// 选项卡页面内容
			new InviteFragment(),new DiscipleFragment()};
	private String top_img="";//顶部背景图
	private String top_url="";//顶部图片点击跳转地址
	private String sms_info="";//短信信息
	public ImageView img_toubu;
	/**
	 * Throttle timestamp for initUI; starting at 0 lets the first call always pass the 10-second
	 * check.
	 */
	private long mLastTime = 0L;//时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(this);
		setContentView(R.layout.fragment_invite);
		
		/** 获取控件并 设定监听器*/
		img_toubu=(ImageView) findViewById(R.id.img_toubu);
		img_toubu.setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_more).setOnClickListener(this);
		// Must be assigned before the adapter and listener are set below, and before
		// settabIndicator can do anything but return.
		pager=(ViewPager) findViewById(R.id.view_pager);
		
		/** 用于控制选项卡逻辑*/
		invite_rl =((RelativeLayout)findViewById(R.id.invite_rl));
		invite_tv=((TextView)findViewById(R.id.invite_tv));
		invite_tv_underline=((TextView)findViewById(R.id.invite_tv_underline));
		disciple_rl =((RelativeLayout)findViewById(R.id.disciple_rl));
		disciple_tv=((TextView)findViewById(R.id.disciple_tv));
		disciple_tv_underline=((TextView)findViewById(R.id.disciple_tv_underline));
		disciple_rl.setOnClickListener(this);
		
		invite_rl.setOnClickListener(this);
		// 初始化选项卡
		adapter = new MyPagerAdapter(getSupportFragmentManager());// 实例化适配器对象
		pager.setAdapter(adapter); // 为选项卡设置适配器
		/** 给ViewPager设置监听器，监听当前页面滑动到了哪个位置*/
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// The selected header gets the highlight color, the larger size and a visible
			// underline; the other header gets gray, the smaller size and no underline.
			public void onPageSelected(int position) { // 选项卡滚动事件
				switch (position) { // 获取当前选项卡位置
				case 0:
					invite_tv.setTextColor(getResources().getColor(R.color.Bar_color));
					invite_tv.setTextSize(DensityUtil.dp2px(InviteActivity.this, 9));
					invite_tv_underline.setVisibility(View.VISIBLE);
					disciple_tv.setTextColor(getResources().getColor(R.color.light_gray));
					disciple_tv.setTextSize(DensityUtil.dp2px(InviteActivity.this, 8));
					disciple_tv_underline.setVisibility(View.GONE);
					break;
				case 1:
					disciple_tv.setTextColor(getResources().getColor(R.color.Bar_color));
					disciple_tv.setTextSize(DensityUtil.dp2px(InviteActivity.this, 9));
					disciple_tv_underline.setVisibility(View.VISIBLE);
					invite_tv.setTextColor(getResources().getColor(R.color.light_gray));
					invite_tv.setTextSize(DensityUtil.dp2px(InviteActivity.this, 8));
					invite_tv_underline.setVisibility(View.GONE);
					break;
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {// 当前页面滑动比例
			}

			public void onPageScrollStateChanged(int arg0) { // 滑动状态改变
			}
		});
		// Runs after the views exist, because the response handler calls initUI, which writes into
		// img_toubu.
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Code 1 is set by the first share way; the dialog appears only when RefershUtil also
		// agrees for the "invite_qq_time" key.
		if(reward_num==1 && RefershUtil.IsReFresh(this, "invite_qq_time", "-1")){
			new Dialog_WXReward(this).show();
		}else if(reward_num==2){
			new Dialog_QQReward(this).show();
			getBaskData("分享QQ","4");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			SP_Utils.saveURL(InviteActivity.this, formatter.format(curDate),
					"invite_qq_time");
		}
		// Reset so that a later resume without a new share tap shows no dialog.
		reward_num=0;
	}
	
	/** 触发监听事件*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_more://如何收徒
			Intent intent=new Intent(InviteActivity.this,InstructionsActivity.class);
			intent.putExtra("title", "如何收徒");
			startActivity(intent);
			break;
		case R.id.invite_rl://邀请好友页面
			pager.setCurrentItem(0);
			break;
		case R.id.disciple_rl://师徒列表页面
			pager.setCurrentItem(1);
			break;
		case R.id.rl://关闭弹框
			popupWindow.dismiss(); 
			break;
		case R.id.btn_share://分享按钮
			// Each tap builds a fresh popup in ShowPop, replacing the popupWindow reference.
			new GetData(this).getIncome(null);
			ShowPop();
			MobclickAgent.onEvent(getApplicationContext(), "Open_Enlightening", "点击立即收徒");
			break;
		case R.id.img_toubu://顶部点击图片
			// With no header link from the server, a tap on the image does nothing.
			if(top_url!=null && !"".equals(top_url)){
				Intent intent_top=new Intent(InviteActivity.this,AgreementWebviewtActivity.class);
				intent_top.putExtra("type", "url_Open");
				intent_top.putExtra("url", top_url);
				intent_top.putExtra("title", "要赚钱就邀请好友");
				startActivity(intent_top);
			}
			break;
		// These ids exist only in the popup layout, so these cases run only after ShowPop has
		// assigned popupWindow.
		case R.id.layouts_list_wechat://微信好友
			// Sets the reward code before the share starts so that onResume can react when the
			// user returns; it also opens the 10-second floating window.
			reward_num=1;
			initWindow();
			new GetData(this).Get_Share_Way("1");
			break;
		case R.id.layouts_list_face://关闭弹框并切换主页选项卡
			popupWindow.dismiss(); 
			// Dismisses the popup and moves MainActivity to tab 2 through its static setter.
			MainActivity.settabIndicator(2);
			break;
		case R.id.layouts_list_friends://朋友圈
			// Share way "2" leaves reward_num unchanged, so returning from it shows no reward
			// dialog.
			new GetData(this).Get_Share_Way("2");
			break;
		case R.id.layouts_list_qq://qq
			reward_num=2;
			new GetData(this).Get_Share_Way("3");
			break;
		case R.id.layouts_list_posters://短信
			// Request code 15 ties the picked contact back to the case-15 branch of
			// onActivityResult.
			Intent intent_sms =new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent_sms,15);
			MobclickAgent.onEvent(getApplicationContext(), "SMS_invitation", "短信邀请");
			break;
		case R.id.btn_cancel://取消按钮
			 popupWindow.dismiss(); 
			break;
		}
	}

	/**
	 * 设置显示选项卡
	 * @param num 索引
	 */
	public static void settabIndicator(int num){
		// Null until some instance has run onCreate; before then the call is ignored.
		if(pager!=null){
			pager.setCurrentItem(num);
		}
	}

	
	/**  activity跳转传值回调*/
	@SuppressLint("ShowToast")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for this request code are handed to the share SDK with GetData.qqShareListener
		// before the switch below.
		if(requestCode==10103){
  		  Tencent.onActivityResultData(requestCode, resultCode, data,GetData.qqShareListener);
  	  	}
		switch (requestCode) {
		case 15:
			try {
				// A null Intent, as when the picker is cancelled, ends here silently with no
				// toast.
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						Cursor cursor = getContentResolver().query(uri, null,
								null, null, null);
						if (cursor != null) {
							// Reads the first row only; SMS_Util picks the phone number from it.
							cursor.moveToFirst();
							String num = SMS_Util.getContactPhone(this,cursor);
							cursor.close();
							if (num != null && !"".equals(num)) {
								Uri smsToUri = Uri.parse("smsto:" + num);
								Intent intent = new Intent(
										Intent.ACTION_VIEW, smsToUri);
								intent.putExtra("sms_body", sms_info);
								startActivity(intent);
								// Returning skips the fallback below. It runs when the URI, the
								// cursor or the number is missing, or when anything throws.
								return;
							}
						}
					
					}
					Toast.makeText(InviteActivity.this, "获取不到您的联系人", 3000).show();
					startActivity(new Intent(InviteActivity.this, NOContactActivity.class));
				}
			} catch (Exception e) {
				Toast.makeText(InviteActivity.this, "获取不到您的联系人", 3000).show();
				startActivity(new Intent(InviteActivity.this, NOContactActivity.class));
			}
			break;
		}
	}
	/**
	 * 初始化加载数据
	 */
	public void initData() {
		// With no network a toast is shown and the fields keep their empty defaults, so header
		// taps do nothing and SMS invites carry an empty body.
		if (!NetWorkUtil.isNetworkConnected(this)) {
			new ToastUtils().showToast(this, "网络不给力");
		} else {
			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.e("招徒分享信息 ===", response);
					JSONObject dataObject = GsonUtils.getDefaultGsonUtils()
							.isSucceedObject(InviteActivity.this, response);
					// A null result is taken as a failed request, and nothing is updated.
					if (dataObject != null) {
						try {
							JSONObject bodyObject = dataObject
									.getJSONObject("body");
							// Fields are set one by one: if a later key is missing, the
							// JSONException leaves the earlier fields updated, and initUI is not
							// called.
							top_img=bodyObject.getString("top_img");
							top_url=bodyObject.getString("top_url");
							sms_info=bodyObject.getString("sms_info");
							initUI();//加载顶部信息
						} catch (JSONException e) {
							Log.e("招徒分享信息====", "数据解析失败");
						}
					}
				}
			};
			Map<String, String> map = new HashMap<String, String>();
			// Constant.SMI is read as it stands; getBaskData refreshes it from preferences, but
			// this request does not.
			map.put("device_id", Constant.SMI);
			VolleyUtil.getDefaultVolleyUtil().getDataFromService(
					Constant.SHARE_SHOUTU, listener, map);
		}
	}
	/** 加载UI*/
	public void initUI() {//加载顶部信息和分享信息
		// Loads at most once per 10 seconds. For example, calls at 20000 ms and 24000 ms load only
		// once, because 4000 < 10000.
		if(System.currentTimeMillis() - mLastTime >= 10000){
			mLastTime =System.currentTimeMillis();
			Glide.with(this)// 加载顶部图片
			.load(Constant.DOMAIN_CDN+top_img)
			.skipMemoryCache(true)
			.into(img_toubu);
		}
	}
	/**
	 * Returns the prebuilt fragments from myFragment instead of creating new ones per position.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {// viewPager适配器
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {// 获取当前选项卡的个数
			return myFragment.length;
		}
		public Fragment getItem(int position) { // 选项卡位置
			return myFragment[position]; 
		}
	}
	
	
	
	
	
	//分享奖励接口
	private  void getBaskData (final String title,String type) {
		// The request goes out only when a network is connected; otherwise a toast is shown and
		// nothing is sent.
		if (!NetWorkUtil.isNetworkConnected(this)) {
			new ToastUtils().showToast(this, "无法连接至网络");

		} else {
			// 从预存中获取，有没有域名
			SharedPreferences spDomain = getSharedPreferences(
					Constant.ZHUYUMING, Context.MODE_PRIVATE);
			// Overwrites the shared static Constant.DOMAIN_NAME with the stored domain, keeping
			// the current value when none is stored; other code that reads it sees the change.
			Constant.DOMAIN_NAME = spDomain.getString(Constant.DOMAIN,
					Constant.DOMAIN_NAME);

			//设备id
			SharedPreferences spsmi = getSharedPreferences(Constant.ZHUYUMING,
					Context.MODE_PRIVATE);
			// Also overwrites the shared Constant.SMI, with "" when no device id is stored.
			Constant.SMI = spsmi.getString(Constant.DEVICID, "");
			
			//uid
			SharedPreferences sp = getSharedPreferences("uid", Context.MODE_PRIVATE);
			final String Uid = sp.getString("uid", "");

			// Shows the returned price in a reward toast for 5000, titled with the caller's title.
			// Parse errors are only printed.
			Response.Listener<String> listener_Reward = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.e("奖励", response + "");
					JSONObject dataObject = GsonUtils.getDefaultGsonUtils()
							.isSucceedObject(InviteActivity.this, response);
					if (dataObject != null) {
						try {
							JSONObject bodyObject = dataObject
							.getJSONObject("body");
							String price=bodyObject.getString("price");
							new ToastUtils().showToast_Reward(InviteActivity.this, title,price,5000);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};
			Map<String, String> map = new HashMap<String, String>();
			map.put("device_id", Constant.SMI);
			map.put("check_uid", Uid);
			map.put("type", type);
			// The URL is built from the domain just reloaded above, so the order of these steps
			// matters.
			VolleyUtil.getDefaultVolleyUtil().TestLoad(Constant.DOMAIN_NAME+Constant.MY_TASK_BASK, listener_Reward, map );
		}
	}
	
	/**
	 * Static, so it outlives this instance; onResume reads it and resets it.
	 */
	public static int reward_num=0;// 0表示不显示对话框  1微信  2表示qq
	/** 加载弹框内容*/
	private PopupWindow popupWindow;// 弹框对象
	AdView adView;// 广告对象
	public  LinearLayout adsParent;// 广告父类
	@SuppressLint("InflateParams")
	public void ShowPop(){
		// A new view is inflated on every call, so listeners and the ad slot are rebound each
		// time.
		View view = getLayoutInflater().inflate(R.layout.share_pop, null );
		view.findViewById(R.id.layouts_list_wechat).setOnClickListener(this);
		view.findViewById(R.id.layouts_list_friends).setOnClickListener(this);
		view.findViewById(R.id.layouts_list_qq).setOnClickListener(this);
		view.findViewById(R.id.layouts_list_posters).setOnClickListener(this);
		view.findViewById(R.id.layouts_list_face).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		view.findViewById(R.id.rl).setOnClickListener(this);
		adsParent = (LinearLayout) view.findViewById(R.id.adsRl);
		// The ad is built only when the stored GG_TYPE value is exactly "1"; otherwise adsParent
		// gets no ad view.
		if("1".equals(SP_Utils.readURL(this, "GG_TYPE"))){
			initgg();
		}
			// Full-screen and focusable, so taps on the dimmed area reach R.id.rl, whose click
			// dismisses the popup.
			popupWindow = new PopupWindow( view , LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT , true  );
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable( new BitmapDrawable()); 
			// Back presses seen by the ad container dismiss the popup and are consumed.
			adsParent.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popupWindow.dismiss(); 
						return true;
					} 
					return false;
				}
			});
			// Gravity BOTTOM with zero offsets; the view is given as the anchor for its window
			// token.
			popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	/** 初始化广告信息*/
	public  void  initgg(){
		// The ad view stays hidden until onAdShow makes adsParent visible; onAdClose hides it
		// again.
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
		adView = new AdView(this,Constant.baidu_key5);
		adView.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}
			@Override
			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
				adsParent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}
			@Override
			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			@Override
			public void onAdClick(JSONObject info) {
				Log.w("", "onAdClick " + info.toString());
			}

			@Override
			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
				adsParent.setVisibility(View.GONE);
			}
		});
		
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int winW = dm.widthPixels;
		int winH = dm.heightPixels;
		// Uses the shorter screen side, so the banner fits in either orientation.
		int width = Math.min(winW, winH);
		// Height is 3/20 of that width; for example, a 1080x1920 screen gives 1080 x 162 pixels.
		int height = width * 3 / 20;

		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				width, height);
		// Pins the banner to the bottom of adsParent.
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adsParent.addView(adView, rllp);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: it switches MainActivity to tab 0 instead of closing this screen.
		// Other keys, such as volume, keep their usual handling.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			MainActivity.settabIndicator(0);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@SuppressLint({ "RtlHardcoded", "InflateParams" })
	public void initWindow(){
		
		// Builds an overlay window outside this activity's own layout, placed with WindowManager
		// directly.
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	    final WindowManager mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        wmParams.type = LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so key input still goes to the windows behind the overlay.
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		// Anchored at the top-left, 800 pixels down, at full width and wrapped height.
		wmParams.y = 800;
		wmParams.width = LayoutParams.FILL_PARENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;
		
		LayoutInflater inflater = LayoutInflater.from(getApplication());  
		final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.floating_window, null);
		
		// A tap opens EarningsActivity with CLEAR_TOP and NEW_TASK, then removes the overlay.
		view.findViewById(R.id.floating_window_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myintent = new Intent(InviteActivity.this,EarningsActivity.class);
				myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(myintent);
				mWindowManager.removeView(view);
			}
			});
		
		// After this call, the view lives until the tap handler or the delayed runnable below
		// removes it.
		mWindowManager.addView(view, wmParams);  
	    // 10秒后自动移除悬浮窗
	    pager.postDelayed(new Runnable() {
			 
			 @Override
			public void run() {
				 try {
					 // The tap handler above may already have removed this view. Removing it
					 // again throws, so the exception is swallowed and the timer is a no-op in
					 // that case.
					 mWindowManager.removeView(view);
				 } catch (Exception e) {
			     	}
			}
			},10000);
		
	}
	
	/**
	 * Left empty, so a call to onBackPressed does not finish the activity; back-key handling is
	 * done in onKeyDown.
	 */
	@Override
	public void onBackPressed(){
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
