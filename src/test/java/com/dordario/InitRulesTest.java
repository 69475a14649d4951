package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dordario.activity.SplashActivity;
import com.dordario.init.Common;
import com.dordario.init.Constant;
import com.dordario.init.DES;
import com.dordario.init.DownLoadManager;
import com.dordario.init.SP_Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Issue 4: the rules the init helpers carry. */
public class InitRulesTest extends AppTest {

	@Test
	public void mobileNumberRuleAndPreferenceDefaults() throws Exception {
		assertTrue(Common.isMobileNum("13800138000"));
		assertTrue(Common.isMobileNum("19912345678"));
		for (String bad : new String[] { null, "", "12800138000", "23800138000", "1380013800", "138001380001",
				"1380013800a" }) {
			assertFalse(bad, Common.isMobileNum(bad));
		}
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("", SP_Utils.readURL(app, "never_saved"));
		assertEquals(0, SP_Utils.readYD(app, "never_saved"));
	}

	@Test
	public void splashDecryptsTheServersAppid() throws Exception {
		// DES/ECB/PKCS5, key "YOUR_DES" (first 8 bytes), Base64: made with openssl enc -des-ecb
		assertEquals("wx-login-appid", new DES("YOUR_DES_KEY").decrypt("rRleKf1NZ4jQ8XYq6oQCrA=="));
		Constant.WEIXINAPPKEY = "";
		Robolectric.buildActivity(SplashActivity.class).setup();
		idleUntil(() -> !Constant.WEIXINAPPKEY.isEmpty());
		assertEquals("wx-login-appid", Constant.WEIXINAPPKEY);
	}

	@Test
	public void versionCheckMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<Integer> what = new ArrayList<Integer>();
		Object[] path = new Object[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				what.add(m.what);
				if (m.what == 0) {
					path[0] = m.obj;
				}
			}
		};
		// Settings' form, server newer (1.1 > 1.0): shown, answered (5), downloaded (0 with the path)
		TextView tv = new TextView(app);
		tv.setVisibility(View.GONE);
		DownLoadManager.getDefaultDownLoadManager(app).checkVersion(1, 1, tv, h);
		idleUntil(() -> what.size() == 2);
		assertEquals(Arrays.asList(5, 0), what);
		assertEquals(View.VISIBLE, tv.getVisibility());
		assertEquals("升级到：1.1", tv.getText().toString());
		assertTrue(new File(path[0].toString()).length() > 0);
		assertEquals(path[0], SP_Utils.readURL(app, "APP"));
		assertEquals("1.1", SP_Utils.readURL(app, "APP_New"));
		assertEquals("1.1", app.getSharedPreferences("displayversion", 0).getString("update", ""));

		// Splash / main form, the same version already downloaded: 1, then 5
		what.clear();
		DownLoadManager.getDefaultDownLoadManager(app).checkVersion(1, 0, null, h);
		idleUntil(() -> what.size() == 2);
		assertEquals(Arrays.asList(1, 5), what);

		// By hand with nothing newer: the toast, 3, then 5
		File settings = new File(app.getCacheDir(), "settings.json");
		Files.write(settings.toPath(), new String(Files.readAllBytes(new File("stubs/server/settings.json").toPath()),
				StandardCharsets.UTF_8).replace("\"version\": \"1.1\"", "\"version\": \"1.0\"").getBytes(StandardCharsets.UTF_8));
		AppServer same = new AppServer(0, settings);
		try {
			Constant.DOMAIN_NAME = "http://127.0.0.1:" + same.port() + "/";
			what.clear();
			tv = new TextView(app);
			tv.setVisibility(View.GONE);
			DownLoadManager.getDefaultDownLoadManager(app).checkVersion(1, 1, tv, h);
			idleUntil(() -> what.size() == 2);
			assertEquals(Arrays.asList(3, 5), what);
			assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, tv.getVisibility());
		} finally {
			same.stop();
		}
	}
}
