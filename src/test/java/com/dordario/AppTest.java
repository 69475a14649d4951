package com.dordario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.activity.New_LoginActivity;
import com.dordario.getdata.GetLoginData;
import com.dordario.init.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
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
	private static final List<AppServer> others = new ArrayList<AppServer>();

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

	@After
	public void stopOthers() {
		others.forEach(AppServer::stop);
		others.clear();
	}

	/** Another stub server, on settings.json with key set to value, to which the app's domain points until the test ends. */
	protected static void serverWith(String key, Object value) throws Exception {
		File f = File.createTempFile("settings", ".json");
		f.deleteOnExit();
		JSONObject set = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/settings.json")), StandardCharsets.UTF_8));
		Files.write(f.toPath(), set.put(key, value).toString().getBytes(StandardCharsets.UTF_8));
		AppServer s = new AppServer(0, f);
		others.add(s);
		Constant.DOMAIN_NAME = "http://127.0.0.1:" + s.port() + "/";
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

	static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return text(d.getWindow().getDecorView(), id);
	}

	/** Waits for the app to start an activity of that class and starts it as Android would. */
	protected static <T extends Activity> T follow(Class<T> cls) {
		Intent[] seen = new Intent[1];
		idleUntil(() -> {
			Intent i;
			while ((i = nextStarted()) != null) {
				if (i.getComponent() != null && cls(i).equals(cls.getName())) {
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
