package com.dordario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.dordario.activity.New_LoginActivity;
import com.dordario.getdata.GetLoginData;
import com.dordario.init.Constant;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

/** Starts the stub server of stubs/ in-process once and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static AppServer server;

	@Before
	public void pointAtServer() throws IOException {
		if (server == null) {
			server = AppServer.start(0);
		}
		String base = "http://127.0.0.1:" + server.port() + "/";
		Constant.URL_INDEX = base + "index.php?s=/App/";
		Constant.DOMAIN_NAME = base;
		Constant.DOMAIN_CDN = base;
		Constant.RESP = null;
	}

	/** Runs the main looper (and its delayed tasks) until done holds, for at most ten seconds. */
	protected static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of that class and starts it as Android would. */
	protected static <T extends Activity> T follow(Class<T> cls) {
		Intent[] seen = new Intent[1];
		idleUntil(() -> {
			Intent i;
			while ((i = nextStarted()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
					seen[0] = i;
					return true;
				}
			}
			return false;
		});
		ActivityController<T> c = Robolectric.buildActivity(cls, seen[0]);
		return c.setup().get();
	}

	/** A number registered and logged in by the app's own GetLoginData, as an earlier run leaves it. */
	protected static void registered(String mobile, String pwd) {
		New_LoginActivity a = Robolectric.buildActivity(New_LoginActivity.class).setup().get();
		GetLoginData g = new GetLoginData(a, "reg");
		g.getsafecode(mobile, new Button(a), "reg");
		idleUntil(() -> server.lastCode(mobile) != null);
		g.ValiDate(server.lastCode(mobile), mobile, pwd);
		idleUntil(a::isFinishing);
		nextStarted();
	}
}
