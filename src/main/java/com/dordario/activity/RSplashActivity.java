/*
 * Starts MainActivity and finishes at once, so this page never stays on the back stack.
 */
package com.dordario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 自动登录之后的过渡页：打开主页面并关闭自己
 */
public class RSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
