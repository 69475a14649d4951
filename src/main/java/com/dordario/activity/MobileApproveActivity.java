/*
 * Opens the shared plain page titled 绑定手机, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 绑定手机
 */
public class MobileApproveActivity extends PlainActivity {

	public MobileApproveActivity() {
		super("绑定手机");
	}
}
