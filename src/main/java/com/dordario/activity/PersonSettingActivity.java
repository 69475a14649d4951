/*
 * Opens the shared plain page titled 个人资料, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 个人资料
 */
public class PersonSettingActivity extends PlainActivity {

	public PersonSettingActivity() {
		super("个人资料");
	}
}
