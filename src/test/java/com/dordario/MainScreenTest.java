/*
 * Checks the main screen after a WeChat login: its five tabs and their titles, the first-launch
 * pop-ups and message count, and the saved posters. It also checks the app update, which is
 * downloaded, notified, offered in a banner and installed. A second launch is expected to show
 * none of the pop-ups or notifications again. shown searches every dialog Robolectric has recorded
 * for one of the given class that is still showing.
 */
package com.dordario;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.dordario.activity.*;
import com.dordario.init.*;
import com.dordario.opensourse.HomePageDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends LoggedInTest {

	static boolean shown(Class<?> cls) {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> cls.isInstance(d) && d.isShowing());
	}

	@Test
	public void mainScreenHasTabsPopUpsPostersAndUpdate() {
		// ISNATION starts true; the wait below expects the message count to turn it false.
		Constant.ISNATION = true;
		MainActivity m = login("t2main");
		assertNotNull(shadowOf(m).getLastRequestedPermission());
		Class<?>[] tabs = { HomePageActivity.class, InviteActivity.class, LocationActivity.class, TaskActivity.class, MyActivity.class };
		String[] names = m.getResources().getStringArray(R.array.tab_host);
		// Tab tags are the strings 0 to 4; each spec's intent names the tab's activity, and its
		// indicator shows the matching tab_host title.
		for (int i = 0; i < 5; i++) {
			TabHost.TabSpec spec = shadowOf(MainActivity.mTabHost).getSpecByTag("" + i);
			assertEquals(tabs[i].getName(), cls(shadowOf(spec).getContentAsIntent()));
			assertEquals(names[i], text(shadowOf(spec).getIndicatorAsView(), R.id.choice_tab_title));
		}
		// pop-ups, and the message count clears the no-message flag
		idleUntil(() -> shown(HomePageDialog.class) && shown(Dialog_Guide.class) && !Constant.ISNATION);
		assertTrue(shown(Dialog_Guide_demo.class));
		assertEquals(1, SP_Utils.readYD(m, "message_num"));
		posters(m);

		// 1.1 on the server is newer than 1.0: downloaded, notified, offered in the banner, installed from it
		idleUntil(() -> m.findViewById(R.id.v1).isShown());
		assertEquals("V1.1新版本来了，99%的用户已升级", text(m.findViewById(R.id.v1), R.id.version));
		assertNotNull(shadowOf((NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
		Intent install = after(() -> m.findViewById(R.id.v1).performClick());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the APK path saved under APP, and a file exists there.
		assertEquals(SP_Utils.readURL(m, "APP"), install.getData().getPath());
		assertTrue(new File(install.getData().getPath()).exists());
		assertFalse(m.findViewById(R.id.v1).isShown());

		m.findViewById(R.id.img_pop).performClick();
		// img_pop switches to tab 2, whose activity is LocationActivity.
		assertEquals(2, MainActivity.mTabHost.getCurrentTab());
	}

	@Test
	public void secondLaunchRepeatsNoPopUpAndOffersTheDownloadedVersion() {
		MainActivity first = login("t2again");
		// The banner plus four shown dialogs mark the first launch as done; notifications and the
		// dialog record are cleared so the second launch's counts start at zero.
		idleUntil(() -> first.findViewById(R.id.v1).isShown() && ShadowDialog.getShownDialogs().size() >= 4);
		NotificationManager nm = (NotificationManager) first.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		ShadowDialog.reset();

		// An empty messages entry gives the second launch a message with no number.
		server.user("openid-t2again").put("messages", ""); // a message entry without a number
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> m.findViewById(R.id.v1).isShown());
		// Idling on for 1.5 s of wall time gives late dialogs or notifications a chance to appear
		// before counting zero.
		long end = System.currentTimeMillis() + 1500;
		idleUntil(() -> System.currentTimeMillis() > end);
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertEquals(0, shadowOf(nm).size());
	}
}
