/*
 * Exercises the My tab after a WeChat login, against user records the test edits on the server. It
 * covers the balance, level, banners, pull-to-refresh, the daily-share reward, the buttons that
 * start screens or switch tabs, and the order of withdrawal checks. myTab is called only after the
 * record is edited, because it waits until the balance shown equals the record's money. withdraw
 * compares against the dialog that was latest before the tap, so each call returns the dialog that
 * tap produced.
 */
package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.ImageView;

import com.dordario.activity.*;
import com.dordario.fenleilan.My_BlankFragment;
import com.dordario.init.*;
import com.dordario.webactivity.*;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class MyTabTest extends LoggedInTest {

	/** Opens the My tab and waits for the user's record. */
	static ActivityController<MyActivity> myTab(Map<String, String> user) {
		// is_my_open is reset so the tab opens as a first visit; the test later sets it true
		// before a resume to reach the share reward.
		Constant.is_my_open = false;
		ActivityController<MyActivity> c = tab(4, MyActivity.class);
		// The record must hold a money value, or get returns null and this check throws.
		idleUntil(() -> user.get("money").equals(text(c.get().getWindow().getDecorView(), R.id.tv_banlance)));
		return c;
	}

	@Test
	public void myTabShowsTheUsersRecordAndItsButtonsLeadOn() {
		Constant.ISNATION = true;
		Constant.Share_success = false;
		login("t2me");
		// the main screen's message count and new-user tips answered first, so the guide is the last dialog
		idleUntil(() -> !Constant.ISNATION && SP_Utils.readBoolean(MainActivity.mainActivity, "new_guide"));
		Map<String, String> u = server.user("openid-t2me");
		u.put("money", "3.50");
		// Level 3 is expected to show 黄金会员 with the members_hj badge.
		u.put("level", "3");
		ActivityController<MyActivity> c = myTab(u);
		MyActivity a = c.get();
		View v = a.getWindow().getDecorView();
		assertEquals("0", text(v, R.id.tv_incomes));
		assertEquals("黄金会员", text(v, R.id.tv_members_my));
		assertEquals(R.drawable.members_hj, shadowOf(((ImageView) v.findViewById(R.id.img_level)).getDrawable()).getCreatedFromResId());
		assertEquals("满1元即可提现，1-3个工作日到账", text(v, R.id.tv_yiyuan));
		assertEquals("1", text(v, R.id.tv_hongdian));
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_Guide_demo);

		// two banners: dots shown, the pager starts in the middle and moves on every 5 s; a page opens its url
		ViewPager banner = a.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, v.findViewById(R.id.vPzidingyi1).getVisibility());
		// The pager starts at item 250000, and 5 s of main-looper time advance it by one page.
		assertEquals(250000, banner.getCurrentItem());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(250001, banner.getCurrentItem());
		// The first My_BlankFragment with a view is a banner page; tapping it starts a screen
		// whose htmlUrl ends in /Web/instructions or /Web/charts.
		View page = a.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof My_BlankFragment && f.getView() != null).findFirst().get().getView();
		assertTrue(after(page::performClick).getStringExtra("htmlUrl").matches(".*/Web/(instructions|charts)"));

		// pulled down: the record is loaded again
		u.put("money", "4.00");
		// Each pair is an action and a y: a down at 0, a move to 2000 and an up at 2000 on the
		// scroll view make one pull-down.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } }) {
			a.findViewById(R.id.Scroll).dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		}
		idleUntil(() -> "4.00".equals(text(v, R.id.tv_banlance)));

		// back from the daily share task: its reward is credited and shown
		Constant.is_my_open = true;
		c.pause().resume();
		idleUntil(() -> Constant.Share_success);
		assertEquals("每日分享收徒\n+0.20 元", ShadowToast.getTextOfLatestToast());

		// ids and screens are matched by index, eight entries each: tapping each button is
		// expected to start the screen at the same position.
		int[] ids = { R.id.img_left, R.id.img_shezhi, R.id.image_user, R.id.rl_level, R.id.pupilnum, R.id.incom_toals_ph,
				R.id.layouts_list_collection, R.id.layouts_list_xiaoxi };
		Class<?>[] screens = { MyMessageActivity.class, SettingActivity.class, PersonSettingActivity.class, PrivilegeActivity.class,
				EarningsActivity.class, ChartsActivity.class, CollectionActivity.class, School_WebActivity.class };
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			assertEquals(screens[i].getName(), cls(after(() -> v.findViewById(id).performClick())));
		}
		// The task and invite rows switch the main screen to tabs 3 and 1 instead of starting a
		// screen.
		v.findViewById(R.id.layouts_list_rw).performClick();
		assertEquals(3, MainActivity.mTabHost.getCurrentTab());
		v.findViewById(R.id.layouts_list_hy).performClick();
		assertEquals(1, MainActivity.mTabHost.getCurrentTab());

		// the banner stops with the screen
		c.destroy();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		int at = banner.getCurrentItem();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(at, banner.getCurrentItem());
	}

	/** Taps withdraw and returns the dialog it shows. */
	static Dialog withdraw(View v) {
		// Read before the tap, so the wait ends only when a different dialog has become the
		// latest.
		Dialog before = ShadowDialog.getLatestDialog();
		v.findViewById(R.id.layouts_list_tx).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void withdrawalChecksWeChatMobilePasswordRealNameInThatOrder() {
		login("t2cash");
		Map<String, String> u = server.user("openid-t2cash");
		// An empty openid stops withdrawal at the first check: the dialog offers binding WeChat,
		// and OK sends a WeChat auth request, seen in the IWXAPI log.
		u.put("openid", "");
		View v = myTab(u).get().getWindow().getDecorView();

		ShadowLog.clear();
		Dialog d = withdraw(v);
		assertEquals("绑定微信", text(d, R.id.tv_title));
		d.findViewById(R.id.btn_ok).performClick();
		assertTrue(ShadowLog.getLogsForTag("IWXAPI").stream().anyMatch(l -> l.msg.endsWith("SendAuth$Req")));

		// Each step fills the field the previous check asked for (openid, then mobile, then
		// txpassword, then smrz); the last two checks start a screen directly, with no dialog.
		u.put("openid", "openid-t2cash");
		Dialog mobile = withdraw(v);
		assertEquals("绑定手机", text(mobile, R.id.tv_title));
		Intent i = after(() -> mobile.findViewById(R.id.btn_ok).performClick());
		assertEquals(MobileApproveActivity.class.getName(), cls(i));
		assertEquals("2", i.getStringExtra("type"));

		u.put("mobile", "13900000001");
		Dialog pwd = withdraw(v);
		assertTrue(pwd instanceof DialoghintSetingPassword);
		assertEquals(SetingWithdrawTWOActivity.class.getName(), cls(after(() -> pwd.findViewById(R.id.btn_ok).performClick())));

		u.put("txpassword", "1");
		assertEquals(CertificationActivity.class.getName(), cls(after(() -> v.findViewById(R.id.layouts_list_tx).performClick())));
		u.put("smrz", "1");
		assertEquals(WithdrawalActivity.class.getName(), cls(after(() -> v.findViewById(R.id.layouts_list_tx).performClick())));
	}
}
