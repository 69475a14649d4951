/*
 * Checks the settings screen reached from the My tab. The push switch turns the push agent off and
 * on and shows that state again after reopening. Clearing the cache empties the cache folder and
 * the stored pictures. Logging out clears the login data and brings back the device id saved
 * before login. The remaining rows open feedback and the agreement, and tapping the version checks
 * the server by hand. openSettings taps the gear on My and returns the settings activity it
 * starts; shownSwitch reads the resource id of the drawable the push switch shows.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.activity.MainActivity;
import com.dordario.activity.MyActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.activity.SettingActivity;
import com.dordario.init.Constant;
import com.dordario.init.MyVolley;
import com.dordario.webactivity.ActuallySeeFeedbackActivity;
import com.dordario.webactivity.AgreementWebviewtActivity;
import com.umeng.message.PushAgent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends LoggedInTest {

	static SettingActivity openSettings(MyActivity my) {
		my.findViewById(R.id.img_shezhi).performClick();
		return follow(SettingActivity.class);
	}

	private static int shownSwitch(SettingActivity s) {
		ImageView v = s.findViewById(R.id.image_push);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pushSwitchTurnsTheAgentOffAndOnAndIsRemembered() {
		PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
		assertTrue(agent.isEnabled());
		MyActivity my = openMy();
		SettingActivity s = openSettings(my);
		// Each fresh settings screen shows the agent's current state: on at first, off after the
		// tap and finish.
		assertEquals(R.drawable.switch_on, shownSwitch(s));
		s.findViewById(R.id.image_push).performClick();
		assertFalse(agent.isEnabled());
		s.finish();

		s = openSettings(my);
		assertEquals(R.drawable.switch_off, shownSwitch(s));
		s.findViewById(R.id.image_push).performClick();
		assertTrue(agent.isEnabled());
		assertEquals(R.drawable.switch_on, shownSwitch(s));
	}

	@Test
	public void clearCacheEmptiesTheCacheAndStoredPictures() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Files.write(new File(app.getCacheDir(), "c.bin").toPath(), new byte[4096]);
		File picture = new File(app.getExternalCacheDir(), "poster.png");
		Files.write(picture.toPath(), new byte[2048]);
		// tupian stores a count under shuliang and each picture path under its index, here one
		// picture under key 1; clearing is expected to delete the file and set the count to 0.
		app.getSharedPreferences("tupian", 0).edit().putInt("shuliang", 1).putString("1", picture.getPath()).commit();

		SettingActivity s = openSettings(openMy());
		// every answer the screens asked for is in (Volley keeps them in the cache folder) before clearing
		idleUntil(() -> {
			int[] open = { 0 };
			MyVolley.getRequestQueue().cancelAll(r -> open[0]++ < 0);
			return open[0] == 0;
		});
		TextView size = s.findViewById(R.id.tv_cache);
		// Some cache must exist before clearing, so the size shown does not start with 0.
		assertFalse(size.getText().toString().startsWith("0"));
		s.findViewById(R.id.layout_clear_cache).performClick();
		assertFalse(picture.exists());
		assertEquals(0, app.getSharedPreferences("tupian", 0).getInt("shuliang", -1));
		idleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0.00KB", size.getText().toString());
		assertEquals(0, app.getCacheDir().list().length);
	}

	@Test
	public void logOutClearsLoginDataAndRestoresTheDeviceId() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("PhoneLogin", 0).edit().putBoolean("login", true).commit();
		app.getSharedPreferences("WeiXin", 0).edit().putBoolean("login", true).commit();
		app.getSharedPreferences(Constant.PERSONAL, 0).edit().putString("nickname", "x").commit();
		// DEVICID2 holds the device id from before login, while SMI holds the account's; logging
		// out is expected to put the former back into SMI.
		app.getSharedPreferences(Constant.ZHUYUMING, 0).edit().putString(Constant.DEVICID2, "device-before-login").commit();
		Constant.SMI = "device-of-the-account";

		MyActivity my = openMy();
		SettingActivity s = openSettings(my);
		s.findViewById(R.id.layout_exitlogn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok).performClick();

		// Logging out is expected to empty PhoneLogin, WeiXin and PERSONAL, finish both the
		// settings and main screens, and start the login screen.
		assertEquals("成功退出登录", ShadowToast.getTextOfLatestToast());
		for (String name : new String[] { "PhoneLogin", "WeiXin", Constant.PERSONAL }) {
			assertTrue(name, app.getSharedPreferences(name, 0).getAll().isEmpty());
		}
		assertEquals("device-before-login", Constant.SMI);
		assertTrue(s.isFinishing());
		assertTrue(MainActivity.mainActivity.isFinishing());
		follow(New_LoginActivity.class);
	}

	@Test
	public void rowsOpenFeedbackAndAgreementAndCheckTheVersionByHand() throws Exception {
		SettingActivity s = openSettings(openMy());
		s.findViewById(R.id.layout_actually_see_feedback).performClick();
		follow(ActuallySeeFeedbackActivity.class);
		s.findViewById(R.id.layout_agreement).performClick();
		follow(AgreementWebviewtActivity.class);

		TextView current = s.findViewById(R.id.tv_up_version), newer = s.findViewById(R.id.tv_http_ver);
		assertEquals("V1.0", current.getText().toString());
		// Emptying tv_http_ver first means the wait can only end on text produced by this tap.
		newer.setText("");
		current.performClick();
		idleUntil(() -> "升级到：1.1".equals(newer.getText().toString()));
		assertEquals(View.VISIBLE, newer.getVisibility());
		// nothing newer on the server: the toast (a second tap within a second is ignored)
		serverWith("version", "1.0");
		// The pause is measured with System.currentTimeMillis, so real time must pass, not only
		// looper time.
		long later = System.currentTimeMillis() + 1000;
		idleUntil(() -> System.currentTimeMillis() > later);
		current.performClick();
		idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
