package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordario.activity.*;
import com.dordario.init.Constant;
import com.dordario.init.Dialog_Guide;
import com.dordario.init.Dialog_Guide_demo;
import com.dordario.init.SP_Utils;
import com.dordario.opensourse.HomePageDialog;
import com.dordario.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

	/** Logs a new WeChat user in as the app does: WeChat answers, the login screen resumes and opens the main screen. */
	static MainActivity login(String name) {
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(IWXAPI.EXTRA_CODE, "wx-" + name)).setup();
		Robolectric.buildActivity(New_LoginActivity.class).setup();
		return follow(MainActivity.class);
	}

	/** Waits until the posters and QR codes the main screen builds are saved. */
	static void posters(Context c) {
		idleUntil(() -> {
			for (String n : new String[] { "sdk_bitmap", "daily_shoutu_bitmap", "twocode", "twocode_sys", "mrp1", "mrp2", "mrp3", "sys.png" }) {
				if (!new File(c.getFilesDir(), n).exists()) return false;
			}
			return true;
		});
	}

	/** Drops the activities started so far, runs the click and returns the next activity it starts. */
	static Intent after(Runnable click) {
		while (nextStarted() != null);
		click.run();
		Intent[] i = new Intent[1];
		idleUntil(() -> (i[0] = nextStarted()) != null);
		return i[0];
	}

	static boolean shown(Class<?> cls, List<Dialog> dialogs) {
		return dialogs.stream().anyMatch(d -> cls.isInstance(d) && d.isShowing());
	}

	@Test
	public void mainScreenHasTabsPopUpsPostersAndUpdate() {
		Constant.ISNATION = true;
		MainActivity m = login("main");
		Class<?>[] tabs = { HomePageActivity.class, InviteActivity.class, LocationActivity.class, TaskActivity.class, MyActivity.class };
		String[] names = m.getResources().getStringArray(R.array.tab_host);
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = shadowOf(MainActivity.mTabHost).getSpecByTag("" + i);
			assertEquals(tabs[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
			assertEquals(names[i], ((TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.choice_tab_title)).getText());
		}
		idleUntil(() -> shown(HomePageDialog.class, ShadowDialog.getShownDialogs())
				&& shown(Dialog_Guide.class, ShadowDialog.getShownDialogs()) && !Constant.ISNATION);
		assertTrue(shown(Dialog_Guide_demo.class, ShadowDialog.getShownDialogs()));
		assertEquals(1, SP_Utils.readYD(m, "message_num"));
		posters(m);

		// 服务器上的 1.1 比 1.0 新：下载、通知、横幅，点横幅安装
		idleUntil(() -> m.findViewById(R.id.v1).isShown());
		assertEquals("V1.1新版本来了，99%的用户已升级", ((TextView) m.findViewById(R.id.version)).getText().toString());
		assertNotNull(shadowOf((NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
		Intent install = after(() -> m.findViewById(R.id.v1).performClick());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(SP_Utils.readURL(m, "APP"), install.getData().getPath());
		assertTrue(new File(install.getData().getPath()).exists());
		assertFalse(m.findViewById(R.id.v1).isShown());

		// the face-to-face button switches to tab 2
		m.findViewById(R.id.img_pop).performClick();
		assertEquals(2, MainActivity.mTabHost.getCurrentTab());
	}

	@Test
	public void secondLaunchRepeatsNoPopUpAndOffersTheDownloadedVersion() {
		MainActivity first = login("again");
		idleUntil(() -> first.findViewById(R.id.v1).isShown() && ShadowDialog.getShownDialogs().size() >= 4);
		NotificationManager nm = (NotificationManager) first.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		ShadowDialog.reset();

		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> m.findViewById(R.id.v1).isShown());
		long end = System.currentTimeMillis() + 1500;
		idleUntil(() -> System.currentTimeMillis() > end);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertEquals(0, shadowOf(nm).size());
	}
}
