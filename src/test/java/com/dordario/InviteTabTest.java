/*
 * Tests the invite tab for logged-in users against the stub server. The first test registers a
 * pupil whose pid is the master's uid before opening the tab. It then checks the header link, the
 * how-to button and the disciple list, which should show that pupil. The second test opens the
 * share pop-up and clicks each choice on the same content view. Each click's started intent, log
 * line, dialog, toast or server-side counter is checked in turn. A content provider registered
 * under the contacts authority supplies the contacts that the SMS choice reads. `inviteTab` opens
 * tab 1 and waits for its header picture.
 */
package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.dordario.activity.*;
import com.dordario.fenleilan.DiscipleFragment;
import com.dordario.init.*;
import com.dordario.webactivity.*;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

public class InviteTabTest extends LoggedInTest {

	/** The phone's contacts: contact 7 has a number, contact 8 none. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Projection, selection and order are ignored, and every query returns one row. The row
		 * holds the same number, has_phone_number 0 only when the URI ends in "8", and the URI's
		 * last segment as _id.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "data1", "has_phone_number", "_id" });
			c.addRow(new Object[] { "13800138000", "8".equals(uri.getLastPathSegment()) ? 0 : 1, uri.getLastPathSegment() });
			return c;
		}
		public String getType(Uri uri) { return null; }
		/**
		 * Writes are not supported by this provider: they do nothing and report no rows changed.
		 */
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static ActivityController<InviteActivity> inviteTab() {
		ActivityController<InviteActivity> c = tab(1, InviteActivity.class);
		// Waiting for the header picture means the tab has loaded before a test clicks it.
		idleUntil(() -> ((ImageView) c.get().findViewById(R.id.img_toubu)).getDrawable() != null);
		return c;
	}

	@Test
	public void inviteTabShowsTopLinkHowToAndTheServersDisciples() throws Exception {
		login("t2master");
		// The server's users are looked up by openid; the master's uid becomes the pupil's pid.
		String uid = server.user("openid-t2master").get("uid");
		// Only the request's effect on the server matters, so the response stream is closed
		// unread. It must run before the tab opens so the disciple fetch sees the new pupil.
		new URL(Constant.DOMAIN_NAME + "index.php?s=/App/RegDevice/weixin&code=wx-t2pupil&device_id=t2pupil&pid=" + uid).openStream().close();
		InviteActivity a = inviteTab().get();

		Intent top = after(() -> a.findViewById(R.id.img_toubu).performClick());
		assertEquals(AgreementWebviewtActivity.class.getName(), cls(top));
		assertTrue(top.getStringExtra("url").endsWith("/Web/invite&uid=" + uid));
		assertEquals(InstructionsActivity.class.getName(), cls(after(() -> a.findViewById(R.id.btn_more).performClick())));

		a.findViewById(R.id.disciple_rl).performClick();
		// Tapping the disciple area moves the pager to its second page.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
		ListView lv = (ListView) a.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof DiscipleFragment).findFirst().get().getView();
		// The list fills only after the server answers.
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("t2pupil", text(row, R.id.tv_title));
		assertEquals("1.00金币", text(row, R.id.tv_money));
		assertEquals("带来0个徒孙", text(row, R.id.tv_tusun));
	}

	@Test
	public void eachShareChoiceStartsItsShare() {
		sharingPhone();
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		posters(login("t2sharer"));
		ActivityController<InviteActivity> c = inviteTab();
		InviteActivity a = c.get();
		a.findViewById(R.id.btn_share).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// All later choices click views inside this same content view; only the face-to-face
		// choice is checked to close the pop-up.
		View v = pop.getContentView();

		// WeChat friend (share way 0, no share app): title and invite link; the floating window leads to earnings
		Intent wx = after(() -> v.findViewById(R.id.layouts_list_wechat).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", cls(wx));
		assertEquals("邀请好友一起赚零花钱 " + SP_Utils.readURL(a, "daily_shoutu_url"), wx.getStringExtra(Intent.EXTRA_TEXT));
		ShadowWindowManagerImpl wm = Shadow.extract(a.getApplication().getSystemService(Context.WINDOW_SERVICE));
		// Searches every view added through the window manager for the floating picture; get()
		// fails if none was added.
		View floating = wm.getViews().stream().map(x -> x.<View>findViewById(R.id.floating_window_img)).filter(x -> x != null).findFirst().get();
		assertEquals(EarningsActivity.class.getName(), cls(after(floating::performClick)));
		// Pausing and resuming stands for coming back from the share app, which makes the tab show
		// its reward dialog.
		c.pause().resume();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_WXReward);

		// Moments (share way 1): the three poster pictures, counted
		Intent moments = after(() -> v.findViewById(R.id.layouts_list_friends).performClick());
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", cls(moments));
		assertEquals(3, moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		// The server's share counter is polled, since the app reports the share in the background.
		idleUntil(() -> "1".equals(server.user("openid-t2sharer").get("share_num")));

		// QQ (share way 0): through the QQ SDK with the QQ link; back: the reward dialog and toast
		v.findViewById(R.id.layouts_list_qq).performClick();
		String link = "shareToQQ " + SP_Utils.readURL(a, "qq_link");
		// The QQ choice starts no activity here, so the test waits for the "Tencent" log line
		// naming shareToQQ and the saved QQ link.
		idleUntil(() -> ShadowLog.getLogsForTag("Tencent").stream().anyMatch(l -> l.msg.equals(link)));
		c.pause().resume();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog_QQReward);
		idleUntil(() -> "分享QQ\n+0.05 元".equals(ShadowToast.getTextOfLatestToast()));

		// SMS: pick a contact, the invitation goes to its number; a contact without one leads to NOContactActivity
		Intent pick = after(() -> v.findViewById(R.id.layouts_list_posters).performClick());
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult answers the pick intent with contact 7, which runs the activity's result
		// handling and starts the SMS to that contact's number.
		Intent sms = after(() -> shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7"))));
		assertEquals("smsto:13800138000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith("/Web/invite&uid=" + server.user("openid-t2sharer").get("uid")));
		// Contact 8 reports has_phone_number 0.
		Intent none = after(() -> shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/8"))));
		assertEquals(NOContactActivity.class.getName(), cls(none));
		assertEquals("获取不到您的联系人", ShadowToast.getTextOfLatestToast());

		// face to face: the pop-up closes, tab 2 shows the saved QR code
		v.findViewById(R.id.layouts_list_face).performClick();
		assertFalse(pop.isShowing());
		// The face-to-face choice switches MainActivity's static tab host to tab 2.
		assertEquals(2, MainActivity.mTabHost.getCurrentTab());
		assertNotNull(((ImageView) tab(2, LocationActivity.class).get().findViewById(R.id.img_twocode)).getDrawable());
	}
}
