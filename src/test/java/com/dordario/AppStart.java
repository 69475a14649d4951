/*
 * Launches the app under Robolectric and follows it from screen to screen, printing what each
 * screen shows. The loop moves the main looper forward, prints each newly shown dialog once, and
 * takes the next started activity off the application's queue. It builds that activity from the
 * started intent and makes it the current screen in `shown`. `quiet` is the shared deadline, and
 * each new screen pushes it forward. The walk of a screen's views prints each visible view's text,
 * each pager's page count and each named picture.
 */
package com.dordario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start: under Robolectric, Android creates MyApp and the launcher SplashActivity; every screen the app
 * starts is started in turn until nothing new happens for eight seconds. It talks to the stub server that the start
 * command runs on 127.0.0.1:8686 (Constant's default). Run only by name: mvn surefire:test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("== MyApp created: " + RuntimeEnvironment.getApplication().getClass().getName());
		ActivityController<? extends Activity> shown = Robolectric.buildActivity(SplashActivity.class).setup();
		print(shown.get());
		Dialog dialog = null;
		// Deadline in wall-clock time, so the loop also counts real time spent outside the
		// simulated looper.
		long quiet = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < quiet) {
			// Runs main-looper tasks due within the next 100 ms of simulated time. The short real
			// sleep lets work finishing off the main thread post its results before the next pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			Dialog d = ShadowDialog.getLatestDialog();
			// The latest dialog stays the same object across passes, so comparing it with the last
			// printed one prints each dialog once. A dialog that is already dismissed is not
			// printed.
			if (d != null && d != dialog && d.isShowing()) {
				dialog = d;
				System.out.println("== dialog: " + d.getClass().getSimpleName());
				texts(d.getWindow().getDecorView());
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Started intents with no component name no activity class that could be built, so
			// they are dropped and the wait goes on.
			if (next == null || next.getComponent() == null) {
				continue;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// The old screen is paused and stopped as Android would when another covers it. It is
			// destroyed only if it called finish; otherwise it stays stopped but is no longer
			// driven.
			shown.pause().stop();
			if (shown.get().isFinishing()) {
				shown.destroy();
			}
			// Built with the started intent so the new screen sees its extras.
			shown = Robolectric.buildActivity(cls, next).setup();
			print(shown.get());
			// Each new screen gives the app another eight seconds to start the next one.
			quiet = System.currentTimeMillis() + 8000;
		}
		System.out.println("== settled on " + shown.get().getClass().getSimpleName());
		texts(shown.get().getWindow().getDecorView());
	}

	private static void print(Activity a) {
		System.out.println("== screen: " + a.getClass().getSimpleName());
		texts(a.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk of the view tree. A view that is not visible is skipped together with
	 * everything under it, so gone or invisible parts print nothing. Each view prints at most one
	 * line: its text if non-empty, else a pager's page count, else the resource name of a picture
	 * that has an id.
	 */
	private static void texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Newlines become spaces so each text stays on one output line.
			System.out.println("   " + ((TextView) v).getText().toString().replace('\n', ' '));
		} else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			System.out.println("   [" + ((ViewPager) v).getAdapter().getCount() + " pages]");
		} else if (v instanceof ImageView && v.getId() != View.NO_ID) {
			System.out.println("   [picture " + v.getResources().getResourceEntryName(v.getId()) + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
