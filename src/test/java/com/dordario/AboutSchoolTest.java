/*
 * Robolectric tests, run as a logged-in user, for the about screen and the school web screen. The
 * first opens about from settings, checks the version and QQ text, and checks that each number
 * button's dialog copies its number to the clipboard. The second checks that the school page loads
 * with the session cookie and that Back and the title back button return home before closing. It
 * also checks that a load error shows the retry layout, and that one redraw thread runs and stops
 * when the screen is destroyed.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dordario.activity.OboutMeActivity;
import com.dordario.init.Constant;
import com.dordario.webactivity.School_WebActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class AboutSchoolTest extends LoggedInTest {

	/**
	 * Reads the current clipboard text, so it assumes something has been copied.
	 */
	private static String clip() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString();
	}

	@Test
	public void aboutShowsVersionAndQqAndCopiesNumbers() {
		// Set before the screen opens, since the screen shows it and the second copy button must
		// copy it.
		Constant.KF_QQ = "800100200";
		SettingsTest.openSettings(openMy()).findViewById(R.id.layout_about_me).performClick();
		OboutMeActivity about = follow(OboutMeActivity.class);
		assertEquals("V1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
		assertEquals("800100200", text(about.getWindow().getDecorView(), R.id.tv_QQ));

		// Buttons and expected numbers pair up by index; the middle number is the QQ set above.
		int[] buttons = { R.id.btn_sy, R.id.btn_q1, R.id.btn_q2 };
		String[] numbers = { "100000001", "800100200", "100000002" };
		for (int i = 0; i < buttons.length; i++) {
			about.findViewById(buttons[i]).performClick();
			// The dialog just opened by the click, whose message must be the number and whose OK
			// copies it and closes it.
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(numbers[i], text(d, R.id.tv_msg));
			d.findViewById(R.id.btn_ok).performClick();
			assertEquals(numbers[i], clip());
			assertFalse(d.isShowing());
		}
		// The VIP button copies at once without a dialog and confirms with a toast.
		about.findViewById(R.id.btn_vip).performClick();
		assertEquals("100000003", clip());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.title_imag_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void schoolLoadsWithCookieGoesBackHomeThenClosesAndShowsRetryOnError() {
		Constant.mCookie = "PHPSESSID=school1";
		openMy().findViewById(R.id.layouts_list_xiaoxi).performClick();
		School_WebActivity school = follow(School_WebActivity.class);
		String home = Constant.DOMAIN_NAME + "extend/xuetang/";
		WebView web = school.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(home, shadow.getLastLoadedUrl());
		// The cookie must already be in the WebView store for the home address before the page is
		// used.
		assertTrue(CookieManager.getInstance().getCookie(home).contains("PHPSESSID=school1"));

		// a lesson link loads in the view; Back returns to the home page, a second Back closes
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, home + "0.html"));
		assertEquals(home + "0.html", shadow.getLastLoadedUrl());
		// Back arrives as a key-down event; from a lesson the screen reloads home instead of
		// finishing.
		school.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home, shadow.getLastLoadedUrl());
		assertFalse(school.isFinishing());

		// a load error shows the retry layout; tapping it loads the home page again
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, home + "1.html");
		// Error code -2 with the failing URL mimics a network failure on that lesson page.
		shadow.getWebViewClient().onReceivedError(web, -2, "net error", home + "1.html");
		View retry = school.findViewById(R.id.layout_noinfo);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(View.INVISIBLE, web.getVisibility());
		retry.performClick();
		assertEquals(home, shadow.getLastLoadedUrl());

		// The page is already home, so the first title-back click reloads home and keeps the
		// screen; only the second finishes it.
		school.findViewById(R.id.title_imag_back).performClick();
		assertEquals(home, shadow.getLastLoadedUrl());
		assertFalse(school.isFinishing());
		school.findViewById(R.id.title_imag_back).performClick();
		assertTrue(school.isFinishing());

		// however many loads finish, one redraw thread runs, and it ends with the screen
		shadow.getWebViewClient().onPageFinished(web, home);
		shadow.getWebViewClient().onPageFinished(web, home);
		// Waits for the thread to appear, then sleeps so any second thread has time to start
		// before counting.
		idleUntil(() -> redrawThreads() > 0);
		SystemClock.sleep(300);
		assertEquals(1, redrawThreads());
		// Destroying through Instrumentation runs onDestroy, after which the redraw thread must
		// end.
		new Instrumentation().callActivityOnDestroy(school);
		idleUntil(() -> redrawThreads() == 0);
	}

	/**
	 * Counts live threads whose stack holds a frame of the nested RedrawThread class, matched by
	 * class-name suffix.
	 */
	private static long redrawThreads() {
		return Thread.getAllStackTraces().values().stream()
				.filter(t -> Arrays.stream(t).anyMatch(e -> e.getClassName().endsWith("School_WebActivity$RedrawThread"))).count();
	}
}
