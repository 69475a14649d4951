/*
 * Checks the app's helper classes without opening any screen: Encryption's codes, GsonUtils'
 * response check, GetLevel's member labels, IsNetworkAvailable, LogUtils and ImageManager. The
 * encryption checks never rebuild a code. They remove the interleaved letters with strip and
 * compare what is left to plain Base64 of the input. `network` sets the shadow
 * ConnectivityManager's info for one network type.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.u1city.common.image.FileNameRuleImageUrl;
import com.dordario.getdata.GetLevel;
import com.dordario.init.Constant;
import com.dordario.init.Encryption;
import com.dordario.init.GsonUtils;
import com.dordario.init.ImageManager;
import com.dordario.init.IsNetworkAvailable;
import com.dordario.init.LogUtils;

import java.io.File;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LibraryCallsTest extends AppTest {

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Takes the letters at 1, 3, .. out of code, checks them, and returns the rest. */
	private static String strip(String code, String letters) {
		StringBuilder rest = new StringBuilder(code);
		// Deletes from the last letter back, so earlier positions don't shift. Example: letters
		// "ab" in "XaYbZ": i=1 checks 'b' at 3, leaving "XaYZ"; then i=0 checks 'a' at 1, leaving
		// "XYZ".
		for (int i = letters.length() - 1; i >= 0; i--) {
			// A missing or different letter fails the assertion; a code too short throws
			// StringIndexOutOfBoundsException.
			assertEquals(letters.charAt(i), rest.charAt(2 * i + 1));
			rest.deleteCharAt(2 * i + 1);
		}
		return rest.toString();
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes());
	}

	@Test
	public void encryptionBuildsTheDeviceCodeAndMoneyCode() {
		// A fixed ANDROID_ID makes the device code predictable.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// The device code is not returned; it is read back from Constant.SMI and
		// Constant.BASE64_SMI.
		Encryption.getPhontCode(app());
		assertEquals(b64("a1b2c3d4e5f60718"), strip(Constant.SMI, "weizuanzuan"));
		assertEquals(Constant.SMI + ".html", Constant.BASE64_SMI);

		assertEquals(b64("13800000000"), strip(Encryption.getPhontCodes("13800000000"), "weizuanz"));

		// Two layers: unLockMoney's result is decoded from Base64 first, and the stripped
		// remainder is Base64 of the input.
		String inner = new String(Base64.getDecoder().decode(Encryption.unLockMoney("uid=10001&money=12.50")));
		assertEquals(b64("uid=10001&money=12.50"), strip(inner, "EqOn6oIMCnMGorMa"));
	}

	private static void network(int type, NetworkInfo.DetailedState state) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null state removes that network type's info. The info reports connected only for
		// CONNECTED and is always marked available.
		shadowOf(cm).setNetworkInfo(type, state == null ? null : ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
	}

	@Test
	public void gsonUtilsLevelsNetworkAndLog() throws Exception {
		GsonUtils g = GsonUtils.getDefaultGsonUtils();
		// With succeed "1", the result is the response's data object.
		JSONObject data = g.isSucceedObject(app(), "{\"status\":{\"succeed\":\"1\"},\"data\":{\"body\":{\"uid\":\"7\"}}}");
		assertEquals("7", data.getJSONObject("body").getString("uid"));
		// With succeed "0", the result is null and data.body is shown as a toast.
		assertNull(g.isSucceedObject(app(), "{\"status\":{\"succeed\":\"0\"},\"data\":{\"body\":\"登录密码错误\"}}"));
		assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
		// A body that is not JSON also yields null.
		assertNull(g.isSucceedObject(app(), "<html>502</html>"));

		TextView tv = new TextView(app());
		ImageView img = new ImageView(app());
		GetLevel.setLevel("3", tv, img);
		assertEquals("黄金会员", tv.getText().toString());
		assertEquals(R.drawable.members_hj, shadowOf(img.getDrawable()).getCreatedFromResId());
		// Null views are tolerated: with "6" only the picture changes, and "7" leaves the text
		// that "3" set.
		GetLevel.setLevel("6", null, img);
		GetLevel.setLevel("7", tv, null);
		assertEquals("黄金会员", tv.getText().toString());
		assertEquals(R.drawable.members_hg, shadowOf(img.getDrawable()).getCreatedFromResId());

		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED);
		assertTrue(IsNetworkAvailable.isNetworkAvailable(app())); // mobile data alone
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.DISCONNECTED);
		assertFalse(IsNetworkAvailable.isNetworkAvailable(app()));
		// Mobile info removed while Wi-Fi connects, as on a device without a mobile radio.
		network(ConnectivityManager.TYPE_MOBILE, null); // Wi-Fi only, no mobile radio
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED);
		assertTrue(IsNetworkAvailable.isNetworkAvailable(app()));

		LogUtils.getInstance(app()).Log("logged");
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("SFS ===").get(0);
		// LogUtils logs at error level under the tag "SFS ===".
		assertEquals(Log.ERROR + " logged", item.type + " " + item.msg);
	}

	@Test
	public void imageManagerShowsAServerPictureThroughTheSdCardCache() {
		// The CDN base points at the stub server, set before each test in AppTest.
		String url = Constant.DOMAIN_CDN + "pic/art1.png";
		ImageView first = new ImageView(app());
		assertTrue(ImageManager.getInstance().show(first, url));
		idleUntil(() -> first.getDrawable() != null);
		assertEquals(240, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth()); // a view of no size: full size
		// The downloaded file is cached under the name FileNameRuleImageUrl gives the URL.
		assertTrue(new File(ImageManager.CACHE_DIR, new FileNameRuleImageUrl().getFileName(url)).isFile());

		// from the cache now; a view tagged for another picture keeps its own
		ImageView reused = new ImageView(app());
		reused.setTag(Constant.DOMAIN_CDN + "pic/art2.png");
		ImageView second = new ImageView(app());
		assertTrue(ImageManager.getInstance().show(reused, url));
		assertTrue(ImageManager.getInstance().show(second, url));
		idleUntil(() -> second.getDrawable() != null);
		// Drains any remaining main-looper tasks, so the check on reused runs after every pending
		// delivery.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(reused.getDrawable());
		// An empty URL is refused with false.
		assertFalse(ImageManager.getInstance().show(second, ""));
	}
}
