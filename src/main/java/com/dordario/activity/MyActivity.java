/*
 * Shows the signed-in user's account page: a pull-to-refresh body with avatar, balance, apprentice
 * count and level, a looping banner carousel, and entries that open other screens or switch the
 * main tab. onCreate copies the saved domain and device id into Constant and builds the views. It
 * then calls initBasicData, whose response listener fills the string fields and tStoryList, resets
 * the banner adapter, and sends message 0 so that handler writes those fields into the views. Pull
 * refresh and every return from a screen started for a result run initBasicData again. onResume
 * drives the message badge, the daily reward request and the WeChat login callback from shared
 * Constant flags.
 */
package com.dordario.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.dordario.R;
import com.dordario.fenleilan.My_BlankFragment;
import com.dordario.getdata.GetLevel;
import com.dordario.getdata.GetWeiXinInfo;
import com.dordario.init.Common;
import com.dordario.init.Constant;
import com.dordario.init.Dialog_Guide;
import com.dordario.init.Dialog_Guide_demo;
import com.dordario.init.Dialog_Withdrawal_Insufficient;
import com.dordario.init.DialoghintSetingPassword;
import com.dordario.init.GsonUtils;
import com.dordario.init.MyApp;
import com.dordario.init.NetWorkUtil;
import com.dordario.init.RefershUtil;
import com.dordario.init.SP_Utils;
import com.dordario.init.ToastUtils;
import com.dordario.init.VolleyUtil;
import com.dordario.model.AccountIncomeInfo;
import com.dordario.model.TopStory;
import com.dordario.opensourse.PullScrollView;
import com.dordario.opensourse.VPzidingyi2;
import com.dordario.webactivity.ChartsActivity;
import com.dordario.webactivity.EarningsActivity;
import com.dordario.webactivity.School_WebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的主页面
 */
public class MyActivity extends FragmentActivity implements
		PullScrollView.OnPullListener, View.OnClickListener {
	/**
	 * Body view inflated in initUI and added to pullScroll; most of the page's child views are
	 * looked up inside it rather than in the activity layout.
	 */
	private LinearLayout linearlayout;

	public PullScrollView   pullScroll;

	/**
	 * Only its size is read here: handler case 1 uses it to choose footer visibility, and
	 * getListSize reports it.
	 */
	ArrayList<AccountIncomeInfo> Infolist = new ArrayList<AccountIncomeInfo>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public static MyActivity accountactivity;
	public String reward = "";
	/**
	 * Filled from the account response body; money is written into the balance view when message 0
	 * is handled.
	 */
	public String money, userID, nickname;
	private String headimgurl, sex, province, city,
			occupation, birthday, phone = "";
	private String withdraw_tips_info = "";
	/**
	 * Server flag: "0" hides tv_yiyuan, "1" shows it with withdraw_tips_info, and any other value
	 * leaves its visibility unchanged.
	 */
	private String one_yuan = "0";
	private String pupilnum = "0";
	/**
	 * Set by the first autoScroll call, so each activity instance starts only one repeating banner
	 * timer, however many refreshes follow.
	 */
	public boolean is_play = false;
	private ImageView img_left;
	private ViewPager mBannerPager; // 轮播图
	private RelativeLayout rl1;// 轮播图
	private VPzidingyi2 vpzdy; // 轮播图的点
	private ArrayList<TopStory> tStoryList = new ArrayList<TopStory>(); // 广告图片
	private BannerPagerAdapger adapger;
	/**
	 * Virtual page count for the carousel. A position maps to a story by position %
	 * tStoryList.size(); for example, position 250003 with 3 stories shows index 1.
	 */
	private static final int BANNER_COUNT = 500000;
	/**
	 * Created in onResume when the badge is shown, and ended and nulled when it is hidden; the
	 * null check keeps a second infinite animation from starting.
	 */
	private ObjectAnimator mAnimator = null;
	private ImageView img_level;
	private TextView tv_level;
	private TextView tv_hongdian,tv_income,tv_banlance,tv_yiyuan;
	/**
	 * When true, the next autoScroll tick skips its advance and resets this to false, so one 5 s
	 * step is lost.
	 */
	public boolean fromUser;
	/**
	 * True while the user drags the banner, so the timer does not move the page under the finger.
	 */
	protected boolean isDrag;
	private ImageView image_user;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				// optString gives "" for a missing key, so Glide is skipped when the response had
				// no avatar; skipMemoryCache makes a changed image load again rather than come
				// from memory.
				if (!"".equals(headimgurl)) {
					Glide.with(MyActivity.this).load(headimgurl)
							.thumbnail(0.1f).skipMemoryCache(true).into(image_user);
				}
				if ("0".equals(one_yuan)) {
					tv_yiyuan.setVisibility(View.GONE);
				}else if("1".equals(one_yuan)){
					tv_yiyuan.setVisibility(View.VISIBLE);
					tv_yiyuan.setText(withdraw_tips_info);
				}
				tv_income.setText(pupilnum);
				tv_banlance.setText(money);
				// Stores the current RefershUtil time under "IsrefershTime" once the account views
				// are updated.
				SP_Utils.saveURL(MyActivity.this, RefershUtil.GetTime(), "IsrefershTime");

				break;
			case 1:
				// msg.obj must be a Boolean: any other type throws ClassCastException, and null
				// throws on unboxing.
				boolean scrollToTop = (Boolean) msg.obj;
				Log.e("messageiscrean", scrollToTop + "");
				if (Infolist != null && Infolist.size() > 0) {
					Log.e("accounthandler", "1");
					if (scrollToTop) {
						pullScroll.smoothScrollTo(0, 0);
					}
					// The footer depends on the entry count: 19 entries hide it with false, while
					// 20 or more show it with true.
					if (Infolist.size() < 20) {
						pullScroll.setfootvisible(View.GONE, false);
					} else {
						pullScroll.setfootvisible(View.VISIBLE, true);
					}
				} else {
					Log.e("accounthandler", "2");
				}
				break;
			case 2:
				pullScroll.setfooterViewReset();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application-wide MyApp list.
		MyApp.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_account_native);
		// Static reference to the latest instance, replaced on every onCreate, cleared at its onDestroy.
		accountactivity = this;
		// Must run before initBasicData, because the request URL and the device_id parameter come
		// from Constant.DOMAIN_NAME and Constant.SMI.
		initSP();
		initBar();
		initUI();
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast(getApplicationContext(), "无法连接至网络");
		} else {
			initBasicData();
		}
		// The "my_yindaotu" flag is saved before the guide dialog is shown, so the dialog appears
		// once even if the activity is recreated while it is open.
		boolean guideShown = SP_Utils.readBoolean(this, "my_yindaotu");
		if (!guideShown) {
			SP_Utils.saveBoolean(this, true, "my_yindaotu");
			new Dialog_Guide_demo(this, "my").show();
		}
	}


	@SuppressLint({ "NewApi", "SimpleDateFormat", "InflateParams" })
	private void initUI() {
		pullScroll = (PullScrollView) findViewById(R.id.Scroll);
		// Passes the handler to pullScroll, which can then post messages to it.
		pullScroll.gethandler(handler);
		pullScroll.smoothScrollTo(0, 0);
		pullScroll.setfooterViewGone();
		linearlayout = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.handview_accountsactivity, null);
		// The inflated body lives inside pullScroll, which is why the later views are found
		// through linearlayout.findViewById.
		pullScroll.addBodyView(linearlayout);
		pullScroll.setOnPullListener(this);
		@SuppressWarnings("deprecation")
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		// The header time starts as the current HH:mm; refresh updates it.
		pullScroll.settime(str);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		vpzdy = (VPzidingyi2) findViewById(R.id.vPzidingyi1);

		mBannerPager = (ViewPager) findViewById(R.id.banner);
		// The page listener drives the dot indicator and the isDrag flag used by autoScroll.
		mBannerPager.setOnPageChangeListener(mPagerChangeListener);
		FragmentManager fm = getSupportFragmentManager();
		adapger = new BannerPagerAdapger(fm);
		mBannerPager.setAdapter(adapger);
		tv_level = (TextView) linearlayout.findViewById(R.id.tv_members_my);
		img_level = (ImageView) linearlayout.findViewById(R.id.img_level);
		image_user = (ImageView) linearlayout.findViewById(R.id.image_user);
		tv_income = (TextView) linearlayout.findViewById(R.id.tv_incomes);
		tv_banlance = (TextView) linearlayout.findViewById(R.id.tv_banlance);
		tv_yiyuan = (TextView) linearlayout.findViewById(R.id.tv_yiyuan);
		// Every click listener is this activity, so onClick dispatches on the view id.
		image_user.setOnClickListener(this);
		linearlayout.findViewById(R.id.layouts_list_hy).setOnClickListener(this);
		linearlayout.findViewById(R.id.layouts_list_rw).setOnClickListener(this);
		linearlayout.findViewById(R.id.layou_kf).setOnClickListener(this);
		linearlayout.findViewById(R.id.rl_level).setOnClickListener(this);
		linearlayout.findViewById(R.id.income_days).setOnClickListener(this);
		linearlayout.findViewById(R.id.layouts_list_tx).setOnClickListener(this);
		linearlayout.findViewById(R.id.incom_toals_ph).setOnClickListener(this);
		linearlayout.findViewById(R.id.layouts_list_collection).setOnClickListener(this);
		linearlayout.findViewById(R.id.pupilnum).setOnClickListener(this);
		linearlayout.findViewById(R.id.layouts_list_xiaoxi).setOnClickListener(this);
		}

	/**
	 * Pager over BANNER_COUNT virtual pages that all reuse the same few TopStory entries. When
	 * rebind is true, instantiateItem rebinds cached fragments to the current tStoryList after a data
	 * reload.
	 */
	class BannerPagerAdapger extends FragmentPagerAdapter {
		FragmentManager fm;
		boolean rebind = true;

		public BannerPagerAdapger(FragmentManager fm) {
			super(fm);
			this.fm = fm;

		}

		/**
		 * Takes a boxed Boolean; passing null throws on unboxing.
		 */
		public void setRebind(Boolean rebind) {
			this.rebind = rebind;
		}

		/**
		 * FragmentPagerAdapter calls this only when no fragment is cached for the position's tag.
		 * When tStoryList is empty, the fragment gets no story.
		 */
		public Fragment getItem(int position) {
			My_BlankFragment fragment = new My_BlankFragment();
			if (tStoryList.size() > 0) {
				// For example, position 250000 with 4 stories gives index 0.
				int i = position % tStoryList.size();
				TopStory tStory = tStoryList.get(i);
				fragment.setTopStory(tStory);
				fragment.settype("个人中心");
			}
			// Building any new fragment clears rebind. Cached fragments reached after this are no
			// longer rebound until setRebind(true) is called again.
			rebind = false;
			return fragment;
		}

		public int getCount() {
			return BANNER_COUNT;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// super returns either the fragment cached in the FragmentManager or a new one from
			// getItem; the cast relies on getItem always producing My_BlankFragment.
			My_BlankFragment fragment = (My_BlankFragment) super
					.instantiateItem(container, position);
			if (tStoryList.size() > 0) {
				// A fragment just built by getItem already has its story and has cleared rebind,
				// so this branch runs for cached fragments that are reattached while rebind is
				// still true.
				if (rebind) {
					int i = position % tStoryList.size();
					TopStory tStory = tStoryList.get(i);
					fragment.setTopStory(tStory);
				}
			}
			return fragment;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points to this instance, so a newer
		// instance keeps its own reference.
		if (accountactivity == this) accountactivity = null;
	}


	// 轮播图移动监听
	private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int pos, float perc,
				int positionOffsetPixels) {
			// Dot count and radius are set again on every scroll callback. pos % size gives the
			// dot index, and perc is the 0 to 1 offset toward the next page.
			if (tStoryList.size() > 0) {
				vpzdy.setshuliang(tStoryList.size());
				vpzdy.setradius(3);
				vpzdy.yidong(pos % tStoryList.size(), perc);
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Settling counts as not dragging, so a timer tick during a fling may still advance
			// the page.
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isDrag = true;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isDrag = false;

				break;
			case ViewPager.SCROLL_STATE_IDLE:

				isDrag = false;
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 轮播数据
	 */
	private void autoScroll() {
		// Later calls, such as those from each successful refresh, do nothing once the timer is
		// running.
		if (is_play == false) {
			is_play = true;
			// This local Handler shadows the field. It is bound to the calling thread's looper,
			// which is the main thread when the call comes from the Volley listener.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Ends with the activity, so nothing keeps it or its pager alive.
					if (isDestroyed()) return;
					if (!fromUser) {
						if (!isDrag) {
							// Advances one virtual page. Starting at 250000 with a 5 s step, the
							// last page is about 250000 × 5 s ≈ 14.5 days away.
							int position = mBannerPager.getCurrentItem() + 1;
							mBannerPager.setCurrentItem(position);
						}
					} else {
						fromUser = false;
					}
					// Reschedules itself every 5000 ms until the isDestroyed check stops the
					// chain.
					handler.postDelayed(this, 5000);
				}
			}, 5000);
		}
	}

	/**
	 * Wires the top bar: the left icon opens messages, the settings icon opens settings, and
	 * tv_hongdian is the badge updated in onResume.
	 */
	public void initBar() {
		img_left = (ImageView) findViewById(R.id.img_left);
		img_left.setOnClickListener(this);
		tv_hongdian = (TextView)findViewById(R.id.tv_hongdian);
		findViewById(R.id.img_shezhi).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back switches MainActivity to tab 0, and the method returns true, so the event is
			// consumed and this activity is not finished.
			MainActivity.settabIndicator(0);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	// 下拉刷新
	public void refresh() {
		// After a 2 s delay the header is reset and data reloads. The header time is set twice,
		// and the Common.gettime value is the one that stays.
		new Handler().postDelayed(new Runnable() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				@SuppressWarnings("deprecation")
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				pullScroll.settime(str);
				pullScroll.setheaderViewReset();
				pullScroll.settime(Common.gettime());
				initBasicData();
			}
		}, 2000);
	}

	@Override
	public void loadMore() {
		// Load-more fetches nothing; it only resets the footer after 2 s.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				pullScroll.setfooterViewReset();
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		// Used only by the collection case; the other cases build their intents inline.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.img_left:
			startActivity(new Intent(MyActivity.this,
					MyMessageActivity.class));
			break;
		case R.id.img_shezhi:
			startActivity(new Intent(MyActivity.this,SettingActivity.class));
			break;
		case R.id.image_user:
			Intent data = new Intent(this,PersonSettingActivity.class);
			data.putExtra("phone", phone);
			data.putExtra("sex", sex);
			data.putExtra("province", province);
			data.putExtra("city", city);
			data.putExtra("occupation", occupation);
			data.putExtra("birthday", birthday);
			data.putExtra("nickname", nickname);
			data.putExtra("headimgurl", headimgurl);
			// Request code 0. onActivityResult reloads the account data whatever code or result
			// comes back.
			startActivityForResult(data,0);
			break;
		case R.id.rl_level:
			startActivity( new Intent(MyActivity.this, PrivilegeActivity.class));
			break;
		case R.id.pupilnum:
			startActivity(new Intent(MyActivity.this, EarningsActivity.class));
			break;

		case R.id.income_days://分享赚现金
			 // Switches MainActivity to tab 1 and InviteActivity to its tab 1.
			 MainActivity.settabIndicator(1);
			InviteActivity.settabIndicator(1);
			break;
		case R.id.layouts_list_hy://我邀请的好友
			MainActivity.settabIndicator(1);
			break;
		case R.id.layouts_list_rw://任务中心
			MainActivity.settabIndicator(3);
			break;
		case R.id.layouts_list_tx://提现
			NewLimitWithdraw();
			break;
		case R.id.layouts_list_xiaoxi://消息
			startActivity(new Intent(MyActivity.this, School_WebActivity.class));
			break;

		case R.id.incom_toals_ph://排行榜
			startActivity(new Intent(MyActivity.this, ChartsActivity.class));
			break;
		case R.id.layouts_list_collection://我的收藏
			MobclickAgent.onEvent(MyActivity.this, "My_Collect", "我的收藏");
			intent = new Intent(MyActivity.this, CollectionActivity.class);
			startActivity(intent);
			break;
		case R.id.layou_kf://我的客服
			// The return value of joinQQGroup is ignored here.
			joinQQGroup(Constant.QUN_KEY); // 这里参数是加群key
			break;
		default:

			break;
		}
	}

	/**
	 * Appends key to the deep-link URI. If no installed app handles it, startActivity throws; the
	 * exception is caught, a toast is shown, and the method returns false.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			new ToastUtils().showToast(this, "您未安装QQ或安装的版本不支持快捷加群成功");
			return false;
		}
	}

	/**
	 * Returns 0 for a null or empty list.
	 */
	public int getListSize() {
		if (Infolist != null && Infolist.size() > 0) {
			return Infolist.size();
		}
		return 0;
	}

	/**
	 * Umeng's onPause and onResume are paired for session statistics.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 检查消息小红点
		if (!Constant.ISNATION) {
			int message_num = SP_Utils.readYD(this, "message_num");
			tv_hongdian.setVisibility(View.VISIBLE);
			if (mAnimator == null) {
				mAnimator = ObjectAnimator.ofFloat(img_left,
						"translationY", 0, -4, 4, 0);
				mAnimator.setRepeatCount(ValueAnimator.INFINITE);
				mAnimator.setDuration(1000);
				mAnimator.start();
			}
			if (message_num > 9) {
				tv_hongdian.setText("9+");
			}else {
				tv_hongdian.setText(""+message_num);
			}
		} else {
			if (mAnimator != null) {
			// After the animation is stopped and nulled, the next visible state creates a fresh
			// animator.
			mAnimator.end();
			mAnimator.cancel();
			mAnimator = null;
			}
			tv_hongdian.setVisibility(View.GONE);
		}
		// 完成每日收徒任务给予提示
		if (Constant.is_my_open) {
			Constant.is_my_open = false;
			if("".equals(TaskActivity.task_disciple_title)){
				TaskActivity.task_disciple_title = "每日分享收徒";
			}
			getBaskData(TaskActivity.task_disciple_title,"2");
		}
		// 微信登陆回调
		if (Constant.RESP != null){
			// Constant.RESP must hold a SendAuth.Resp, or the cast throws; its code is passed to
			// GetWeiXinInfo to fetch the WeChat profile.
			String code = ((SendAuth.Resp) Constant.RESP).code;
			new GetWeiXinInfo(this).getWeiXinInfo(code);
		}
	}

	private void initSP() {
		// Falls back to the current Constant value when "Domain" has no saved domain.
		// initBasicData reads DOMAIN_NAME again from the Constant.ZHUYUMING file before each
		// request.
		SharedPreferences spDomain =getSharedPreferences("Domain",MODE_PRIVATE);
		Constant.DOMAIN_NAME = spDomain.getString("domain", Constant.DOMAIN_NAME);
		SharedPreferences spsmi = getSharedPreferences(Constant.ZHUYUMING,
				MODE_PRIVATE);
		// Device id is empty when none was saved.
		Constant.SMI = spsmi.getString(Constant.DEVICID, "");

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the request or result code, and data may be null.
		initBasicData();
	}

	/**
	 * 初始化基本数据
	 */
	private void initBasicData() {
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast(getApplicationContext(), "无法连接至网络");
		} else {
			// initTips sends its own request alongside the account request; neither waits for the
			// other.
			initTips();
			SharedPreferences spDomain =getSharedPreferences(Constant.ZHUYUMING,MODE_PRIVATE);
			Constant.DOMAIN_NAME = spDomain.getString(Constant.DOMAIN,
					Constant.DOMAIN_NAME);
			// Empty when no uid was saved; it is sent as check_uid.
			String Uid = getSharedPreferences("uid", MODE_PRIVATE).getString("uid", "");
			Log.e("Uid", Uid);
			Response.Listener<String> listener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.e("用户基本信息 =", "" + response);
					// isSucceedObject returns null for a failed response, and that case is logged
					// to Umeng as Load_Failed.
					JSONObject dataObject = GsonUtils.getDefaultGsonUtils().isSucceedObject(
							MyActivity.this, response);
					if (dataObject != null) {
						try {
							JSONObject body = dataObject.getJSONObject("body");
							// optString gives "" for missing keys, but getJSONArray and getString
							// throw. That skips message 0, so fields already assigned keep their
							// new values while the views are not updated.
							money = body.optString("money");
							reward = body.optString("double_award_tips");
							one_yuan = body.optString("one_yuan_cash");
							pupilnum = body.optString("apprentice_num");
							userID = body.optString("uid");
							nickname = body.optString("nickname");
							headimgurl = body.optString("headimgurl");
							sex = body.optString("sex");
							province = body.optString("province");
							city = body.optString("city");
							occupation = body.optString("occupation");
							birthday = body.optString("birthday");
							phone = body.optString("mobile");
							withdraw_tips_info = body.optString("withdraw_tips_info");
							JSONArray banner_list = body
									.getJSONArray("banner_list");// 广告
							// Cleared before refilling, so a refresh replaces the stories instead
							// of appending.
							tStoryList.clear();
							for (int i = 0; i < banner_list.length(); i++) {
								JSONObject jb = banner_list.getJSONObject(i);
								String title = jb.optString("title");
								String url = jb.optString("url");
								String img = jb.optString("img");
								tStoryList.add(new TopStory(url,
										title, img, url, img, title));
							}
							// With more than one story, the timer and dots start. With exactly
							// one, the banner shows without dots or timer. With none, the whole
							// banner is hidden.
							if (tStoryList.size() > 1) {
								autoScroll();
								vpzdy.setVisibility(View.VISIBLE);
							} else {
								vpzdy.setVisibility(View.GONE);
							}
							if (tStoryList.size() > 0) {
								rl1.setVisibility(View.VISIBLE);
								// Order matters: notify first, then setRebind(true), so that the pages
								// instantiated by setCurrentItem are rebound to the new list.
								// Starting at BANNER_COUNT / 2 = 250000 leaves room to swipe both
								// ways.
								adapger.notifyDataSetChanged();
								adapger.setRebind(true);
								mBannerPager.setCurrentItem(BANNER_COUNT / 2);
							}else {
								rl1.setVisibility(View.GONE);
							}
							// Saves the mobile number under "phone" in preferences.
							SP_Utils.saveURL(MyActivity.this, phone, "phone");
							String level = body.getString("level");
						    GetLevel.setLevel(level, tv_level, img_level);//设置等级显示
							// Queued rather than handled inline, so the views update after this
							// listener returns.
							handler.sendEmptyMessage(0);
						} catch (JSONException e) {
							e.printStackTrace();
							MobclickAgent.onEvent(getApplicationContext(), "Load_Failed", "账户收益数据请求错误时");
						}
					} else {
						MobclickAgent.onEvent(getApplicationContext(), "Load_Failed", "账户收益数据请求错误时");
					}

				}
			};
			// The account request sends device id and uid.
			Map<String, String> map = new HashMap<String, String>();
			map.put("device_id", Constant.SMI);
			map.put("check_uid", Uid);
			VolleyUtil.getDefaultVolleyUtil().TestLoad(
					Constant.DOMAIN_NAME + Constant.ACCOUNTJIBENINFO, listener,
					map);
		}
	}
	/**
	 *新手提示
	 */
	private void initTips() {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("新手引导提示", response);
				JSONObject dataObject = GsonUtils.getDefaultGsonUtils().isSucceedObject(
						MyActivity.this, response);
				if (dataObject != null) {
					try {
						JSONObject body = dataObject.getJSONObject("body");
						String one_yuan_cash = body.optString("one_yuan_cash");
						// The guide dialog appears only when one_yuan_cash is "1" and "new_guide"
						// is unset, and the flag is saved right after it is shown.
						if ("1".equals(one_yuan_cash)) {
							if (!SP_Utils.readBoolean(MyActivity.this,"new_guide")) {
								new Dialog_Guide(MyActivity.this, 0).show();
								SP_Utils.saveBoolean(MyActivity.this, true,"new_guide");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The tips request carries only device_id, with no uid.
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.MY_TASK_TIPS, listener, map);
	}

	/**
	 * 每日收徒奖励
	 */
	private void getBaskData(final String title ,String type) {
		// Without a network only a toast is shown, and the reward for this flag setting is not
		// requested again.
		if (!NetWorkUtil.isNetworkConnected(getApplicationContext())) {
			new ToastUtils().showToast(getApplicationContext(), "无法连接至网络");
		} else {
			// Reloads DOMAIN_NAME and SMI from the same preferences file that initBasicData reads.
			SharedPreferences spDomain =getSharedPreferences(Constant.ZHUYUMING,
					MODE_PRIVATE);
			Constant.DOMAIN_NAME = spDomain.getString(Constant.DOMAIN,
					Constant.DOMAIN_NAME);
			SharedPreferences spsmi = getSharedPreferences(Constant.ZHUYUMING,
					MODE_PRIVATE);
			Constant.SMI = spsmi.getString(Constant.DEVICID, "");
			String Uid = getSharedPreferences("uid", MODE_PRIVATE).getString("uid", "");
			Response.Listener<String> listener_Reward = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.e("晒一晒或每日收徒奖励", "" + response);
					JSONObject dataObject = GsonUtils.getDefaultGsonUtils().isSucceedObject(
							MyActivity.this, response);
					if (dataObject != null) {
						try {
							JSONObject body = dataObject.getJSONObject("body");
							// price is required; without it getString throws, so no toast appears
							// and Share_success stays unchanged.
							String price = body.getString("price");
							// Shows the reward toast for 5000 ms with the passed title.
							new ToastUtils().showToast_Reward(MyActivity.this, title, price, 5000);
							Constant.Share_success = true;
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
			VolleyUtil.getDefaultVolleyUtil().TestLoad(
					Constant.DOMAIN_NAME + Constant.MY_TASK_BASK, listener_Reward, map);
		}
	}
	/**
	 * 获取提现状态
	 */
	private void NewLimitWithdraw() {
		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("提现条件判断数据 ===", "" + response);
				try {
					// This response is parsed directly from its "data" object instead of through
					// isSucceedObject.
					JSONObject resultObject = new JSONObject(response);
					JSONObject dataObject = resultObject.getJSONObject("data");
					if (dataObject != null) {
						JSONObject body = dataObject.getJSONObject("body");
						String hadbindmobile = body.getString("hadbindmobile");
						String hadbindwx = body.getString("hadbindwx");
						String txpassword = body.getString("txpassword");
						String smrz = body.getString("smrz");
						String info = body.getString("info");  //提示信息
						// Checks run in order: WeChat, phone, trade password, real-name. The first
						// unmet one opens its prompt. For example, hadbindwx "1" with
						// hadbindmobile "0" shows the bind-phone dialog with info.
						if ("1".equals(hadbindwx)) {//绑定微信
							if ("1".equals(hadbindmobile)) {//绑定手机
								if ("1".equals(txpassword)) {//设置交易密码
									if ("1".equals(smrz)) {//绑定真实信息
										Intent intent = new Intent(MyActivity.this,WithdrawalActivity.class);
										// Request code 2, so returning from withdrawal reloads the
										// balance through onActivityResult.
										MyActivity.this.startActivityForResult(intent, 2);
									} else {
										startActivity(new Intent(MyActivity.this,
												CertificationActivity.class));
									}
								} else {
									new DialoghintSetingPassword(MyActivity.this, new DialoghintSetingPassword.setonclick() {
										@Override
										public void setonclick(View v) {
											Intent intent = new Intent(MyActivity.this,SetingWithdrawTWOActivity.class);
											intent.putExtra("type", "设置");
											startActivity(intent);
										}

									}).show();
								}
							} else {
								new Dialog_Withdrawal_Insufficient(MyActivity.this,"绑定手机",info,new Dialog_Withdrawal_Insufficient.OnClickListener() {

									@Override
									public void doOpen() {
										Intent intent = new Intent(MyActivity.this, MobileApproveActivity.class);
										// Opens mobile binding with type "2".
										intent.putExtra("type", "2");
										startActivity(intent);
									}
								}).show();
							}
						} else {
							new Dialog_Withdrawal_Insufficient(MyActivity.this,"绑定微信",info,new Dialog_Withdrawal_Insufficient.OnClickListener() {

								@Override
								public void doOpen() {
									// Starts WeChat authorization; its result later arrives
									// through Constant.RESP in onResume.
									new GetWeiXinInfo(MyActivity.this).initWeiXin();
								}
							}).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// The withdrawal check also sends the openid saved in preferences.
		String Uid = getSharedPreferences("uid", MODE_PRIVATE).getString("uid", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("device_id", Constant.SMI);
		map.put("check_uid", Uid);
		map.put("openid", SP_Utils.readURL(this, "openid"));
		VolleyUtil.getDefaultVolleyUtil().TestLoad(
				Constant.DOMAIN_NAME + Constant.NEW_LIMIT_WITHDRAW, listener,
				map);
	}
}
