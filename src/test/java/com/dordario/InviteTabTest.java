package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dordario.activity.*;
import com.dordario.fenleilan.DiscipleFragment;
import com.dordario.init.Constant;
import com.dordario.init.Dialog_WXReward;
import com.dordario.init.SP_Utils;
import com.dordario.webactivity.AgreementWebviewtActivity;
import com.dordario.webactivity.EarningsActivity;
import com.dordario.webactivity.InstructionsActivity;

import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class InviteTabTest extends AppTest {

	/** The phone's contacts: contact 7 has a number, contact 8 none. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "data1", "has_phone_number", "_id" });
			c.addRow(new Object[] { "13800138000", "8".equals(uri.getLastPathSegment()) ? 0 : 1, uri.getLastPathSegment() });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** WeChat and QQ installed, storage granted (GetData asks for it before sharing). */
	static void sharingPhone() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		for (String pkg : new String[] { "com.tencent.mm", "com.tencent.mobileqq" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(p);
		}
		Constant.APPNAME = "";
	}

	static ActivityController<InviteActivity> inviteTab() {
		Intent tab = shadowOf(shadowOf(MainActivity.mTabHost).getSpecByTag("1")).getContentAsIntent();
		ActivityController<InviteActivity> c = Robolectric.buildActivity(InviteActivity.class, tab).setup();
		idleUntil(() -> ((ImageView) c.get().findViewById(R.id.img_toubu)).getDrawable() != null);
		return c;
	}

	@Test
	public void inviteTabShowsTopLinkHowToAndTheServersDisciples() throws Exception {
		MainScreenTest.login("master");
		String uid = server.user("openid-master").get("uid");
		new URL(Constant.DOMAIN_NAME + "index.php?s=/App/RegDevice/weixin&code=wx-pupil&device_id=pupil&pid=" + uid).openStream().close();
		InviteActivity a = inviteTab().get();

		Intent top = MainScreenTest.after(() -> a.findViewById(R.id.img_toubu).performClick());
		assertEquals(AgreementWebviewtActivity.class.getName(), top.getComponent().getClassName());
		assertTrue(top.getStringExtra("url").endsWith("/Web/invite&uid=" + uid));
		Intent how = MainScreenTest.after(() -> a.findViewById(R.id.btn_more).performClick());
		assertEquals(InstructionsActivity.class.getName(), how.getComponent().getClassName());

		a.findViewById(R.id.disciple_rl).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
		Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof DiscipleFragment).findFirst().get();
		ListView lv = (ListView) f.getView();
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("pupil", HomeTabTest.text(row, R.id.tv_title));
		assertEquals("1.00金币", HomeTabTest.text(row, R.id.tv_money));
		assertEquals("带来0个徒孙", HomeTabTest.text(row, R.id.tv_tusun));
	}

	@Test
	public void eachShareChoiceStartsItsShare() {
		sharingPhone();
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		MainActivity m = MainScreenTest.login("sharer");
		MainScreenTest.posters(m);
		ActivityController<InviteActivity> c = inviteTab();
		InviteActivity a = c.get();
		a.findViewById(R.id.btn_share).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = pop.getContentView();

		// WeChat friend (share way 0, no share app): title and invite link to WeChat; the floating window leads to earnings
		Intent wx = MainScreenTest.after(() -> v.findViewById(R.id.layouts_list_wechat).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().getClassName());
		assertEquals("邀请好友一起赚零花钱 " + SP_Utils.readURL(a, "daily_shoutu_url"), wx.getStringExtra(Intent.EXTRA_TEXT));
		ShadowWindowManagerImpl wm = Shadow.extract(a.getApplication().getSystemService(Context.WINDOW_SERVICE));
		View floating = wm.getViews().stream().filter(x -> x.findViewById(R.id.floating_window_img) != null).findFirst().get();
		Intent earn = MainScreenTest.after(() -> floating.findViewById(R.id.floating_window_img).performClick());
		assertEquals(EarningsActivity.class.getName(), earn.getComponent().getClassName());
		c.pause().resume();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_WXReward);

		// Moments (share way 1): the three poster pictures, counted
		Intent moments = MainScreenTest.after(() -> v.findViewById(R.id.layouts_list_friends).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
		assertEquals(3, moments.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		idleUntil(() -> "1".equals(server.user("openid-sharer").get("share_num")));

		// QQ (share way 0): through the QQ SDK with the QQ link
		v.findViewById(R.id.layouts_list_qq).performClick();
		idleUntil(() -> ShadowLog.getLogsForTag("Tencent").stream().anyMatch(l -> l.msg.equals("shareToQQ " + SP_Utils.readURL(a, "qq_link"))));

		// SMS: pick a contact, the invitation goes to its number; a contact without one leads to NOContactActivity
		Intent pick = MainScreenTest.after(() -> v.findViewById(R.id.layouts_list_posters).performClick());
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Intent sms = MainScreenTest.after(() -> shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7"))));
		assertEquals("smsto:13800138000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith("/Web/invite&uid=" + server.user("openid-sharer").get("uid")));
		Intent none = MainScreenTest.after(() -> shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/contacts/8"))));
		assertEquals(NOContactActivity.class.getName(), none.getComponent().getClassName());
		assertEquals("获取不到您的联系人", ShadowToast.getTextOfLatestToast());

		// face to face: the pop-up closes, tab 2 shows the saved QR code
		v.findViewById(R.id.layouts_list_face).performClick();
		assertFalse(pop.isShowing());
		assertEquals(2, MainActivity.mTabHost.getCurrentTab());
		Intent face = shadowOf(shadowOf(MainActivity.mTabHost).getSpecByTag("2")).getContentAsIntent();
		LocationActivity l = Robolectric.buildActivity(LocationActivity.class, face).setup().get();
		assertNotNull(((ImageView) l.findViewById(R.id.img_twocode)).getDrawable());
	}
}
