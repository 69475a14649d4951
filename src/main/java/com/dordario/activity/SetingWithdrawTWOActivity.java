/*
 * Opens the shared plain page titled 设置提现密码, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 设置提现密码
 */
public class SetingWithdrawTWOActivity extends PlainActivity {

	public SetingWithdrawTWOActivity() {
		super("设置提现密码");
	}
}
