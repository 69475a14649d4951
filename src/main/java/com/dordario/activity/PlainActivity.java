/*
 * Each subclass passes a fixed title to the constructor. onCreate then inflates activity_plain,
 * writes that title into tv_title and makes the back image finish the activity. Instances stay
 * registered with MyApp while alive.
 */
package com.dordario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dordario.R;
import com.dordario.init.MyApp;
import com.dordario.init.OpenWindow_Utils;

/**
 * 只有标题栏和返回键的简单页面，子类给出标题
 */
public abstract class PlainActivity extends Activity {

	private String mTitle;

	/**
	 * The system creates activities through a public no-arg constructor, which is why each
	 * subclass supplies its title by calling this one.
	 */
	protected PlainActivity(String title) {
		mTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OpenWindow_Utils.openImmerseStatasBarMode(this);
		MyApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plain);
		((TextView) findViewById(R.id.tv_title)).setText(mTitle);
		findViewById(R.id.title_imag_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp.getInstance().removeActivity(this);
	}
}
