/*
 * Opens the shared plain page titled 提现, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 提现
 */
public class WithdrawalActivity extends PlainActivity {

	public WithdrawalActivity() {
		super("提现");
	}
}
