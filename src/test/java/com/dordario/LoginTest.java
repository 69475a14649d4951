/*
 * Drives the phone-number login screen end to end against the test server. A new number registers
 * with a password plus an SMS code. A wrong password leads through the reset screen into the main
 * screen. Input checks and login statuses are expected to show their row, dialog or toast. Within
 * each test one New_LoginActivity is built lazily by open and reused by all helpers, so open
 * clears the number field and the toast history before typing each new number.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dordario.activity.MainActivity;
import com.dordario.activity.New_ChangePasswordActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.init.Constant;
import com.dordario.init.DialogForceQuit;
import com.dordario.init.Dialog_Password_Mistake;
import com.dordario.webactivity.AgreementWebviewtActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
	/**
	 * Built on a test's first open call and reused by every later open and helper; JUnit creates a
	 * fresh instance per test, so it starts null each time.
	 */
	private New_LoginActivity a;

	@Test
	public void newNumberRegistersAndReachesMain() {
		String m = "15920000001";
		// For an unknown number the code row is expected, and the password row too, since
		// registering also sets a password.
		open(m, R.id.rl_code);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_password).getVisibility());
		text(R.id.et_password, "secret1");
		Button send = a.findViewById(R.id.tv_code);
		send.performClick();
		// Sending the code starts a countdown whose label ends in 秒 (seconds); while it runs the
		// button takes no clicks.
		idleUntil(() -> send.getText().toString().endsWith("秒"));
		assertFalse(send.isClickable());
		// Advancing the main looper by 60 s runs the countdown to its end, after which the label
		// reads 重新获取 and the button is clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重新获取", send.getText().toString());
		assertTrue(send.isClickable());
		// The server records the code it sent to m, so the test can type the real one.
		text(R.id.et_code, server.lastCode(m));
		click(R.id.tv_login_phone);
		assertNotNull(follow(MainActivity.class));
		Map<String, String> u = server.user(m);
		// After login, Constant and the ZHUYUMING preferences are expected to hold the user id,
		// device id and domain the server knows.
		assertEquals(u.get("uid"), Constant.USER_ID);
		SharedPreferences d = a.getSharedPreferences(Constant.ZHUYUMING, 0);
		assertEquals(u.get("device_id"), d.getString(Constant.DEVICID, ""));
		assertEquals(Constant.DOMAIN_NAME, d.getString(Constant.DOMAIN, ""));
	}

	@Test
	public void wrongPasswordLeadsToResetThatLogsIn() {
		String m = "15920000002";
		registered(m, "secret1");
		// With the account already on the server, the password row is shown and the code row
		// hidden.
		open(m, R.id.rl_password);
		assertEquals(View.GONE, a.findViewById(R.id.rl_code).getVisibility());
		text(R.id.et_password, "wrong99");
		click(R.id.tv_login_phone);
		// A rejected password shows Dialog_Password_Mistake; its OK button leads on to the reset
		// screen.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Password_Mistake);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("登录密码错误", text(d, R.id.tv_msg));
		d.findViewById(R.id.btn_ok).performClick();
		New_ChangePasswordActivity r = follow(New_ChangePasswordActivity.class);
		// The reset screen masks the middle four digits: 15920000002 is shown as 159****0002.
		assertEquals("发送验证码到手机159****0002", text(r.getWindow().getDecorView(), R.id.tv_num));
		r.findViewById(R.id.btn_code).performClick();
		// Waiting for a stored code makes sure the request reached the server before the code is
		// typed.
		idleUntil(() -> server.lastCode(m) != null);
		((EditText) r.findViewById(R.id.et_code)).setText(server.lastCode(m));
		((EditText) r.findViewById(R.id.et_password)).setText("newpass1");
		r.findViewById(R.id.img_ok).performClick();
		// A successful reset finishes the reset screen, starts MainActivity and leaves the new
		// password on the server.
		idleUntil(r::isFinishing);
		assertEquals(MainActivity.class.getName(), cls(nextStarted()));
		assertEquals("newpass1", server.user(m).get("pwd"));
	}

	@Test
	public void statusesAndChecksShowTheirRowsAndToasts() {
		String m = "15920000003";
		registered(m, "secret1");
		// A number the screen does not accept passes row 0, so open waits for the toast instead of
		// a row.
		open("12345678901", 0);
		toast("请输入正确手机号码 ");
		// 1: password login
		open(m, R.id.rl_password);
		// Passwords shorter than six characters and empty ones are refused with their own toasts.
		text(R.id.et_password, "12345");
		click(R.id.tv_login_phone);
		toast("密码不能低于6位数");
		text(R.id.et_password, "");
		click(R.id.tv_login_phone);
		toast("请输入密码 ");
		// 2: code login for an account with no password
		server.user(m).put("pwd", "");
		open(m, R.id.rl_code);
		assertEquals(View.GONE, a.findViewById(R.id.rl_password).getVisibility());
		click(R.id.tv_login_phone);
		toast("请输入验证码");
		click(R.id.tv_code);
		idleUntil(() -> server.lastCode(m) != null);
		// 20: too many devices
		server.user(m).put("devices", "d1,d2,d3");
		open(m, 0);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogForceQuit);
		click(R.id.tv_login_phone);
		toast("您登录的手机设备过多，请使用原设备登陆，谢谢！");
		// 0: registering needs a password of six before the code, then the code
		open("15920000004", R.id.rl_code);
		click(R.id.tv_code);
		toast("请先输入密码 ");
		text(R.id.et_password, "12345");
		click(R.id.tv_code);
		toast("密码不能低于6位数");
		text(R.id.et_password, "secret1");
		click(R.id.tv_login_phone);
		toast("请输入验证码");
		// a reset for a number with no account offers the login screen
		click(R.id.tv_retrieve_password);
		New_ChangePasswordActivity r = follow(New_ChangePasswordActivity.class);
		r.findViewById(R.id.btn_code).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Password_Mistake);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(New_LoginActivity.class.getName(), cls(nextStarted()));
		// the agreement page and the QQ group
		click(R.id.tv_xy);
		WebView w = follow(AgreementWebviewtActivity.class).findViewById(R.id.webView1);
		// The agreement page loads from the configured domain; the QQ group link ends in QUN_KEY.
		assertTrue(shadowOf(w).getLastLoadedUrl().startsWith(Constant.DOMAIN_NAME + "index.php?s=/App/Web/agreement"));
		click(R.id.ll_kf);
		assertTrue(nextStarted().getDataString().endsWith(Constant.QUN_KEY));
	}

	/** Types the number on the login screen (a new one the first time) and waits for the row it needs. */
	private void open(String mobile, int row) {
		if (a == null) {
			a = Robolectric.buildActivity(New_LoginActivity.class).setup().get();
		}
		click(R.id.img_delete);
		ShadowToast.reset();
		text(R.id.et_phone, mobile);
		if (row != 0) {
			idleUntil(() -> a.findViewById(row).getVisibility() == View.VISIBLE);
		} else {
			idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != null);
		}
	}

	private void text(int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Only the latest toast is compared, so it must come from the click just before; trailing
	 * spaces in some expected messages are part of the text.
	 */
	private static void toast(String s) {
		assertEquals(s, ShadowToast.getTextOfLatestToast());
	}
}
