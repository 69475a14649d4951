package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.activity.*;
import com.dordario.fenleilan.My_BlankFragment;
import com.dordario.init.Constant;
import com.dordario.init.Dialog_Guide_demo;
import com.dordario.init.Dialog_Withdrawal_Insufficient;
import com.dordario.init.DialoghintSetingPassword;
import com.dordario.webactivity.ChartsActivity;
import com.dordario.webactivity.EarningsActivity;
import com.dordario.webactivity.School_WebActivity;
import com.dordario.webactivity.WebViewActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MyTabTest extends AppTest {

	static ActivityController<MyActivity> myTab(Map<String, String> user) {
		Constant.is_my_open = false;
		Intent tab = shadowOf(shadowOf(MainActivity.mTabHost).getSpecByTag("4")).getContentAsIntent();
		ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class, tab).setup();
		idleUntil(() -> user.get("money").equals(HomeTabTest.text(c.get().getWindow().getDecorView(), R.id.tv_banlance)));
		return c;
	}

	@Test
	public void myTabShowsTheUsersRecordAndItsButtonsLeadOn() {
		Constant.ISNATION = true;
		Constant.Share_success = false;
		MainScreenTest.login("me");
		idleUntil(() -> !Constant.ISNATION);
		Map<String, String> u = server.user("openid-me");
		u.put("money", "3.50");
		u.put("level", "3");
		ActivityController<MyActivity> c = myTab(u);
		MyActivity a = c.get();
		View v = a.getWindow().getDecorView();
		assertEquals("0", HomeTabTest.text(v, R.id.tv_incomes));
		assertEquals("黄金会员", HomeTabTest.text(v, R.id.tv_members_my));
		assertEquals(R.drawable.members_hj, shadowOf(((ImageView) v.findViewById(R.id.img_level)).getDrawable()).getCreatedFromResId());
		assertEquals("满1元即可提现，1-3个工作日到账", HomeTabTest.text(v, R.id.tv_yiyuan));
		assertEquals("1", HomeTabTest.text(v, R.id.tv_hongdian));
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_Guide_demo);

		// two banners: dots shown, the pager starts in the middle and moves on every 5 s; a page opens its url
		ViewPager banner = a.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, v.findViewById(R.id.vPzidingyi1).getVisibility());
		assertEquals(250000, banner.getCurrentItem());
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(250001, banner.getCurrentItem());
		View page = a.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof My_BlankFragment && f.getView() != null).findFirst().get().getView();
		Intent web = MainScreenTest.after(page::performClick);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("htmlUrl").matches(".*/Web/(instructions|charts)"));

		// pulled down: the record is loaded again
		u.put("money", "4.00");
		View scroll = a.findViewById(R.id.Scroll);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		}
		idleUntil(() -> "4.00".equals(HomeTabTest.text(v, R.id.tv_banlance)));

		// back from the daily share task: its reward is credited and shown
		Constant.is_my_open = true;
		c.pause().resume();
		idleUntil(() -> Constant.Share_success);
		assertEquals("每日分享收徒\n+0.20 元", ShadowToast.getTextOfLatestToast());

		int[] ids = { R.id.img_left, R.id.img_shezhi, R.id.image_user, R.id.rl_level, R.id.pupilnum, R.id.incom_toals_ph,
				R.id.layouts_list_collection, R.id.layouts_list_xiaoxi };
		Class<?>[] screens = { MyMessageActivity.class, SettingActivity.class, PersonSettingActivity.class, PrivilegeActivity.class,
				EarningsActivity.class, ChartsActivity.class, CollectionActivity.class, School_WebActivity.class };
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			assertEquals(screens[i].getName(), MainScreenTest.after(() -> v.findViewById(id).performClick()).getComponent().getClassName());
		}
		assertTrue(MainScreenTest.after(() -> v.findViewById(R.id.layou_kf).performClick()).getDataString().startsWith("mqqopensdkapi://"));
		v.findViewById(R.id.layouts_list_rw).performClick();
		assertEquals(3, MainActivity.mTabHost.getCurrentTab());
		v.findViewById(R.id.layouts_list_hy).performClick();
		assertEquals(1, MainActivity.mTabHost.getCurrentTab());
	}

	/** Taps withdraw and returns the dialog it shows. */
	static Dialog withdraw(View v) {
		Dialog before = ShadowDialog.getLatestDialog();
		v.findViewById(R.id.layouts_list_tx).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void withdrawalChecksWeChatMobilePasswordRealNameInThatOrder() {
		MainScreenTest.login("cash");
		Map<String, String> u = server.user("openid-cash");
		u.put("openid", "");
		View v = myTab(u).get().getWindow().getDecorView();

		ShadowLog.clear();
		Dialog d = withdraw(v);
		assertEquals("绑定微信", HomeTabTest.text(d.getWindow().getDecorView(), R.id.tv_title));
		d.findViewById(R.id.btn_ok).performClick();
		assertTrue(ShadowLog.getLogsForTag("IWXAPI").stream().anyMatch(l -> l.msg.endsWith("SendAuth$Req")));

		u.put("openid", "openid-cash");
		d = withdraw(v);
		assertTrue(d instanceof Dialog_Withdrawal_Insufficient);
		assertEquals("绑定手机", HomeTabTest.text(d.getWindow().getDecorView(), R.id.tv_title));
		Dialog mobile = d;
		Intent i = MainScreenTest.after(() -> mobile.findViewById(R.id.btn_ok).performClick());
		assertEquals(MobileApproveActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("type"));

		u.put("mobile", "13900000001");
		Dialog pwd = withdraw(v);
		assertTrue(pwd instanceof DialoghintSetingPassword);
		i = MainScreenTest.after(() -> pwd.findViewById(R.id.btn_ok).performClick());
		assertEquals(SetingWithdrawTWOActivity.class.getName(), i.getComponent().getClassName());

		u.put("txpassword", "1");
		i = MainScreenTest.after(() -> v.findViewById(R.id.layouts_list_tx).performClick());
		assertEquals(CertificationActivity.class.getName(), i.getComponent().getClassName());
		u.put("smrz", "1");
		i = MainScreenTest.after(() -> v.findViewById(R.id.layouts_list_tx).performClick());
		assertEquals(WithdrawalActivity.class.getName(), i.getComponent().getClassName());
	}
}
