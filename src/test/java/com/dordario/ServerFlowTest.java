package com.dordario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dordario.activity.MainActivity;
import com.dordario.activity.MyActivity;
import com.dordario.activity.New_LoginActivity;
import com.dordario.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 3: a new number registers, logs out, logs in again with its password, and the My tab shows its record. */
public class ServerFlowTest extends AppTest {
	private static final String PHONE = "13900000301", PWD = "secret301";

	@Test
	public void registerLogOutLogInShowsOwnRecord() {
		New_LoginActivity login = Robolectric.buildActivity(New_LoginActivity.class).setup().get();
		phone(login);
		text(login, R.id.et_password, PWD);
		login.findViewById(R.id.tv_code).performClick();
		idleUntil(() -> server.lastCode(PHONE) != null);
		text(login, R.id.et_code, server.lastCode(PHONE));
		login.findViewById(R.id.tv_login_phone).performClick();

		MyActivity my = myTab(follow(MainActivity.class));
		my.findViewById(R.id.img_shezhi).performClick();
		SettingActivity settings = follow(SettingActivity.class);
		settings.findViewById(R.id.layout_exitlogn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

		login = follow(New_LoginActivity.class);
		phone(login);
		assertEquals(View.GONE, login.findViewById(R.id.rl_code).getVisibility());
		server.user(PHONE).put("money", "30.01");
		server.user(PHONE).put("level", "3");
		text(login, R.id.et_password, PWD);
		login.findViewById(R.id.tv_login_phone).performClick();

		my = myTab(follow(MainActivity.class));
		TextView balance = my.findViewById(R.id.tv_banlance);
		idleUntil(() -> "30.01".equals(balance.getText().toString()));
		assertEquals("黄金会员", ((TextView) my.findViewById(R.id.tv_members_my)).getText().toString());
		assertEquals("0", ((TextView) my.findViewById(R.id.tv_incomes)).getText().toString());
	}

	private static void phone(Activity login) {
		text(login, R.id.et_phone, PHONE);
		idleUntil(() -> login.findViewById(R.id.rl_password).getVisibility() == View.VISIBLE);
	}

	private static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static MyActivity myTab(MainActivity main) {
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		return Robolectric.buildActivity(MyActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("4")).getContentAsIntent()).setup().get();
	}
}
