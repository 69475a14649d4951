package com.dordario;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;

import com.dordario.activity.*;
import com.dordario.init.Constant;
import com.dordario.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen's tabs, reached after a login. */
public abstract class LoggedInTest extends AppTest {

	/** WeChat login of a new user: WeChat answers, the login screen resumes and opens the main screen. */
	static MainActivity login(String name) {
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(IWXAPI.EXTRA_CODE, "wx-" + name)).setup();
		Robolectric.buildActivity(New_LoginActivity.class).setup();
		return follow(MainActivity.class);
	}

	/** Starts tab n of the main screen as its tab spec says. */
	static <T extends Activity> ActivityController<T> tab(int n, Class<T> cls) {
		return Robolectric.buildActivity(cls, shadowOf(shadowOf(MainActivity.mTabHost).getSpecByTag("" + n)).getContentAsIntent()).setup();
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

	/** WeChat and QQ installed, storage granted (GetData asks), no share app. */
	static void sharingPhone() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		for (String pkg : new String[] { "com.tencent.mm", "com.tencent.mobileqq" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(p);
		}
		Constant.APPNAME = "";
	}

	/** The activity the click starts. */
	static Intent after(Runnable click) {
		while (nextStarted() != null);
		click.run();
		Intent[] i = new Intent[1];
		idleUntil(() -> (i[0] = nextStarted()) != null);
		return i[0];
	}

	/** The main screen as the app opens it, and its My tab, from which the app reaches Settings and the school page. */
	static MyActivity openMy() {
		Robolectric.buildActivity(MainActivity.class).setup();
		return tab(4, MyActivity.class).get();
	}
}
