/*
 * Follows app start from the splash screen. A first run shows the user guide and keeps what the
 * domain answer configures. Later starts open the login screen, or log in by themselves with
 * stored phone or WeChat credentials. With no network, a dialog appears whose OK retries and whose
 * cancel exits. ctx is the test application, used for preferences and system services.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordario.activity.MainActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.activity.RSplashActivity;
import com.dordario.activity.SplashActivity;
import com.dordario.activity.UserguideActivity;
import com.dordario.getdata.GetWeiXinInfo;
import com.dordario.init.Constant;
import com.dordario.init.SP_Utils;
import com.dordario.init.SplashNonetworkDialog;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunGoesToGuideThenToLogin() {
		assertTrue(EventBus.getDefault().isRegistered(ctx)); // MyApp.onCreate ran through
		Robolectric.buildActivity(SplashActivity.class).setup();
		// With nothing stored yet, the splash hands over to UserguideActivity.
		assertNotNull(follow(UserguideActivity.class));
		// getdomain's answer is kept: the domain, the limits, WeChat's app id decrypted
		assertEquals(Constant.DOMAIN_NAME, ctx.getSharedPreferences("Domain", 0).getString("domain", ""));
		assertEquals(10, SP_Utils.readYD(ctx, "LimitNumber"));
		assertEquals("wx-login-appid", Constant.WEIXINAPPKEY);
		// then the share app's id (decrypted), package and link
		idleUntil(() -> !Constant.APPLOADURL.isEmpty());
		assertEquals("wx-share-appid com.dordario " + Constant.DOMAIN_NAME + "files/app.apk",
				Constant.WX_SHAREAPPPID + " " + Constant.APPNAME + " " + Constant.APPLOADURL);
		// the alias list and the patch version are kept; the newer version is downloaded and notified
		assertEquals("com.dordario", ctx.getSharedPreferences("autograph_list", 0).getString("item_0", ""));
		assertEquals("1", SP_Utils.readURL(ctx, "patch_version"));
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 is expected for the new version, and APP_New then holds 1.1.
		idleUntil(() -> shadowOf(nm).getNotification(1) != null);
		assertEquals("1.1", SP_Utils.readURL(ctx, "APP_New"));
		// a later start, not logged in: the login screen
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertNotNull(follow(New_LoginActivity.class));
	}

	@Test
	public void nextStartLogsInByItself() {
		String m = "15910000001";
		registered(m, "secret1");
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(RSplashActivity.class);
		// With a registered account the splash goes through RSplashActivity to MainActivity, and
		// the server's login count for m is expected to reach 2.
		assertEquals(MainActivity.class.getName(), cls(nextStarted()));
		assertEquals("2", server.user(m).get("logins"));
		// the password was changed elsewhere: back to the login screen
		server.user(m).put("pwd", "changed1");
		Robolectric.buildActivity(SplashActivity.class).setup();
		New_LoginActivity login = follow(New_LoginActivity.class);
		// a WeChat login is renewed by WeChat's stored identity
		new GetWeiXinInfo(login, 1).getWeiXinInfo("wx-t1start");
		idleUntil(login::isFinishing);
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(RSplashActivity.class);
		assertEquals("2", server.user("openid-t1start").get("logins"));
	}

	@Test
	public void noNetworkDialogRetriesAndExits() {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager shadow = shadowOf(cm);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// The active NetworkInfo is kept for restoring; with none active, the splash shows
		// SplashNonetworkDialog.
		shadow.setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SplashNonetworkDialog && d.isShowing());
		d.findViewById(R.id.btn_ok).performClick();
		// OK with no network keeps the dialog up and toasts 无法连接至网络; with the network back, OK
		// goes on to the user guide.
		assertTrue(d.isShowing());
		assertEquals("无法连接至网络", ShadowToast.getTextOfLatestToast());
		shadow.setActiveNetworkInfo(net);
		d.findViewById(R.id.btn_ok).performClick();
		assertNotNull(follow(UserguideActivity.class));
		// Without a network again, cancel finishes the splash.
		shadow.setActiveNetworkInfo(null);
		SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertTrue(s.isFinishing());
	}
}
