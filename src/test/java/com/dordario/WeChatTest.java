/*
 * Robolectric tests of WeChat sign-in and WeChat binding. Each test opens a page, presses its
 * WeChat button, then pauses and stops that page as if the user had left for WeChat. It then sends
 * WeChat's answer by starting WXEntryActivity with a code and an error code, and restarts and
 * resumes the first page so it acts on that answer. Constant.RESP carries the answer from
 * WXEntryActivity to the resumed page. The assertions expect the server to map code wx-X to openid
 * openid-X.
 */
package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordario.activity.MainActivity;
import com.dordario.activity.New_BangWeChatActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.init.Constant;
import com.dordario.init.SP_Utils;
import com.dordario.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTest {

	@Test
	public void answerToWXEntryLogsIn() {
		ActivityController<New_LoginActivity> c = Robolectric.buildActivity(New_LoginActivity.class).setup();
		New_LoginActivity a = c.get();
		// The switch must hide the phone-number form before the WeChat button is pressed, and the
		// next line checks that.
		a.findViewById(R.id.rl_switch).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.ll_phone).getVisibility());
		a.findViewById(R.id.rl_wx).performClick();
		// The page is stopped before the answer arrives, so it has to pick the answer up when it
		// resumes.
		c.pause().stop();
		// a cancelled answer logs in nobody
		assertTrue(answer("wx-t1cancel", -2).isFinishing());
		assertNull(Constant.RESP);
		// A success answer (error code 0) is only stored in Constant.RESP until the login page
		// resumes.
		answer("wx-t1login", 0);
		assertNotNull(Constant.RESP);
		// Resuming takes the stored answer, so RESP is null again and the page goes on to
		// MainActivity.
		c.restart().resume();
		assertNull(Constant.RESP);
		assertNotNull(follow(MainActivity.class));
		assertEquals(server.user("openid-t1login").get("uid"), Constant.USER_ID);
		assertTrue(a.getSharedPreferences("WeiXin", 0).getBoolean("login", false));
		assertEquals("openid-t1login", SP_Utils.readURL(a, "openid"));
	}

	@Test
	public void bangWeChatBindsTheAnswerOnce() {
		registered("15930000001", "secret1");
		New_BangWeChatActivity b = bind("wx-t1bind");
		// The test waits for the page to finish, because binding is not done by the time resume
		// returns.
		idleUntil(b::isFinishing);
		assertEquals("openid-t1bind", server.user("15930000001").get("openid"));
		assertEquals("绑定微信成功", ShadowToast.getTextOfLatestToast());
		// that WeChat is taken: another account can't bind it
		registered("15930000002", "secret1");
		New_BangWeChatActivity other = bind("wx-t1bind");
		// The refusal is only a toast, and the bind page stays open.
		idleUntil(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(other.isFinishing());
	}

	private static New_BangWeChatActivity bind(String code) {
		ActivityController<New_BangWeChatActivity> c = Robolectric.buildActivity(New_BangWeChatActivity.class).setup();
		c.get().findViewById(R.id.img_bangwx).performClick();
		c.pause().stop();
		answer(code, 0);
		return c.restart().resume().get();
	}

	/**
	 * IWXAPI.handleIntent turns these two extras into a SendAuth.Resp with this code and errCode,
	 * and passes it to WXEntryActivity. The activity is returned so callers can check isFinishing.
	 */
	private static Activity answer(String code, int err) {
		Intent i = new Intent().putExtra(IWXAPI.EXTRA_CODE, code).putExtra(IWXAPI.EXTRA_ERRCODE, err);
		return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
	}
}
