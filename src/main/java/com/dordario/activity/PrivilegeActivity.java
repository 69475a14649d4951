/*
 * Opens the shared plain page titled 等级特权, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 等级特权
 */
public class PrivilegeActivity extends PlainActivity {

	public PrivilegeActivity() {
		super("等级特权");
	}
}
