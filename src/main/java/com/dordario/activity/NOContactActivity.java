/*
 * Opens the shared plain page titled 获取不到联系人, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 获取不到联系人
 */
public class NOContactActivity extends PlainActivity {

	public NOContactActivity() {
		super("获取不到联系人");
	}
}
