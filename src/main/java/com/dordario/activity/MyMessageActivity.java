/*
 * Opens the shared plain page titled 我的消息, with only a title bar and a back button.
 */
package com.dordario.activity;

/**
 * 我的消息
 */
public class MyMessageActivity extends PlainActivity {

	public MyMessageActivity() {
		super("我的消息");
	}
}
